// Stand-in for XUI's TitleBar: a back arrow with left text on the left and a centred title (layout: android:title).
// Written from the app's calls.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class TitleBar extends FrameLayout {
    private final TextView left, title;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = new TextView(context);
        left.setText("\u2190");
        left.setTextSize(16);
        left.setGravity(Gravity.CENTER_VERTICAL);
        int p = DensityUtils.dp2px(12);
        left.setPadding(p, 0, p, 0);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        title = new TextView(context);
        title.setTextSize(18);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        title.setText(a.getText(0));
        a.recycle();
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftText(CharSequence text) {
        // The arrow is text here, so it prefixes the left text; XUI's TitleBar shows the back
        // arrow as an image.
        left.setText("\u2190 " + text);
        return this;
    }

    public TitleBar setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }
}
