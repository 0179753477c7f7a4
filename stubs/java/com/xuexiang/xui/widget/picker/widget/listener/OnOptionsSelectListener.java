// Stand-in for XUI's picker listener: returning true keeps the picker open. Written from the app's calls.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
