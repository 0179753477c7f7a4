// Stand-in for XUI's OptionsPickerView: one NumberPicker column; submit reports the index and closes unless
// the listener returns true. Written from the app's calls.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Unlike XUI's, this picker always reports 0 as the second and third index, and applies the text
 * colour and size only on Android 10 or later.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker picker;
    private final OnOptionsSelectListener listener;
    private final int selectOption;

    public OptionsPickerView(Context context, String title, String cancelText, String submitText, boolean isDialog,
                             int textColorCenter, int textSizeSp, int selectOption, OnOptionsSelectListener listener) {
        super(context, title, cancelText, submitText, isDialog);
        this.listener = listener;
        this.selectOption = selectOption;
        picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    context.getResources().getDisplayMetrics()));
        }
        root.addView(picker);
    }

    public void setPicker(List<T> items) {
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (values.length > 0) {
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            picker.setValue(selectOption);
        }
    }

    @Override
    protected void onSubmit(View submit) {
        if (!listener.onOptionsSelect(submit, picker.getValue(), 0, 0)) dismiss();
    }
}
