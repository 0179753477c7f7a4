// Stand-in for XUI's DialogAction. Written from the app's calls.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE
}
