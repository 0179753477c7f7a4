// Stand-in for XUI's OptionsPickerBuilder. setDividerColor has no effect (NumberPicker offers no divider colour).
// Written from the app's calls.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;
import android.graphics.Color;

import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title, submitText, cancelText;
    private int textColorCenter = Color.BLACK, textSize = 18, selectOption;
    private boolean isDialog;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        title = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int sizeSp) {
        textSize = sizeSp;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option) {
        selectOption = option;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, title, cancelText, submitText, isDialog, textColorCenter, textSize,
                selectOption, listener);
    }
}
