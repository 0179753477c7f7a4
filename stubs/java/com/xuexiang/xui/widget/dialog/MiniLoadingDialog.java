// Stand-in for XUI's MiniLoadingDialog: a spinner with a message under it. Written from the app's calls.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class MiniLoadingDialog extends Dialog {
    private final TextView message;

    public MiniLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int p = DensityUtils.dp2px(16);
        root.setPadding(p, p, p, p);
        root.addView(new ProgressBar(context));
        message = new TextView(context);
        root.addView(message);
        setContentView(root);
    }

    public void updateMessage(int resId) {
        message.setText(resId);
    }
}
