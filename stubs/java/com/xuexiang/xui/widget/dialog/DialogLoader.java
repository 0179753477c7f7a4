// Stand-in for XUI's DialogLoader: a two-button confirm dialog that closes after a tap. Written from the app's calls.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogLoader {
    private static final DialogLoader INSTANCE = new DialogLoader();

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    public Dialog showConfirmDialog(Context context, String content, String positiveText,
                                    DialogInterface.OnClickListener onPositive, String negativeText) {
        return showConfirmDialog(context, content, positiveText, onPositive, negativeText, null);
    }

    public Dialog showConfirmDialog(Context context, String content, String positiveText,
                                    DialogInterface.OnClickListener onPositive, String negativeText,
                                    DialogInterface.OnClickListener onNegative) {
        return new AlertDialog.Builder(context).setMessage(content)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, onNegative)
                .show();
    }
}
