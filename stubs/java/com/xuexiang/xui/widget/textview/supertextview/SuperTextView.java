// Stand-in for XUI's SuperTextView: a row with a left label (layout: android:text) and a right text that can
// carry a drawable on its left. Written from the app's calls.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class SuperTextView extends LinearLayout {
    private final TextView right;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView left = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        left.setText(a.getText(0));
        a.recycle();
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = new TextView(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setCompoundDrawablePadding(DensityUtils.dp2px(8));
        addView(right);
    }

    public SuperTextView setRightString(String text) {
        right.setText(text);
        return this;
    }

    public SuperTextView setRightTvDrawableLeft(Drawable drawable) {
        int size = DensityUtils.dp2px(40);
        if (drawable != null) drawable.setBounds(0, 0, size, size);
        right.setCompoundDrawables(drawable, null, null, null);
        return this;
    }
}
