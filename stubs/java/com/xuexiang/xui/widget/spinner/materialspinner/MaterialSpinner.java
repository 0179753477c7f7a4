// Stand-in for XUI's MaterialSpinner: shows the picked entry (entries from the layout's android:entries) and
// lists them in a dropdown. Written from the app's calls.
package com.xuexiang.xui.widget.spinner.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

public class MaterialSpinner extends TextView {
    private final CharSequence[] items;
    private OnItemSelectedListener<CharSequence> listener;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        items = entries == null ? new CharSequence[0] : entries;
        if (items.length > 0) setText(items[0]);
        setOnClickListener(v -> {
            ListPopupWindow popup = new ListPopupWindow(context);
            popup.setAnchorView(this);
            popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            popup.setOnItemClickListener((parent, view, position, id) -> {
                setText(items[position]);
                popup.dismiss();
                if (listener != null) listener.onItemSelected(this, position, id, items[position]);
            });
            popup.show();
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<CharSequence> listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
