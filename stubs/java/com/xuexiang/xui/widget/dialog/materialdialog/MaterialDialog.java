// Stand-in for XUI's MaterialDialog: icon+title, content, optional progress bar and buttons, built in code.
// Written from the app's calls.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class MaterialDialog extends Dialog {
    private final boolean autoDismiss;
    private ProgressBar bar;
    private TextView minMax;

    private MaterialDialog(Builder b) {
        super(b.context);
        Context c = b.context;
        autoDismiss = b.autoDismiss;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int p = DensityUtils.dp2px(16);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(p, p, p, p / 2);
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setCompoundDrawablesWithIntrinsicBounds(b.iconRes, 0, 0, 0);
        title.setCompoundDrawablePadding(p / 2);
        root.addView(title);
        TextView content = new TextView(c);
        content.setText(b.content);
        content.setPadding(0, p / 2, 0, p / 2);
        root.addView(content);
        if (b.progress) {
            bar = new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(b.indeterminate);
            bar.setMax(b.max);
            root.addView(bar);
            minMax = new TextView(c);
            minMax.setGravity(Gravity.END);
            minMax.setText("0/" + b.max);
            if (b.showMinMax) root.addView(minMax);
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        if (b.negativeText != null) addButton(buttons, b.negativeText, null);
        if (b.positiveText != null) addButton(buttons, b.positiveText, b.onPositive);
        root.addView(buttons);
        setContentView(root);
        setCancelable(b.cancelable);
        setOnShowListener(b.showListener);
    }

    private void addButton(LinearLayout parent, CharSequence text, SingleButtonCallback callback) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(this, DialogAction.POSITIVE);
            if (autoDismiss) dismiss();
        });
        parent.addView(button);
    }

    // Called from a worker thread by the app; the views are changed on the UI thread.
    public void setProgress(int progress) {
        bar.post(() -> {
            bar.setProgress(progress);
            minMax.setText(progress + "/" + bar.getMax());
        });
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private int iconRes;
        private CharSequence title, content, positiveText, negativeText;
        private SingleButtonCallback onPositive;
        private boolean cancelable = true, autoDismiss = true, progress, indeterminate, showMinMax;
        private int max;
        private DialogInterface.OnShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            this.showMinMax = showMinMax;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
