// Stand-in for XUI's TimePickerView: a year/month/day DatePicker; submit reports the date and closes.
// Written from the app's calls.
package com.xuexiang.xui.widget.picker.widget;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * XUI's picker can add hour, minute and second columns; this one cannot, so each reported Date
 * falls at local midnight of the picked day.
 */
public class TimePickerView extends BasePickerView {
    private final DatePicker picker;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, String title, String cancelText, String submitText, Calendar start,
                          Calendar end, Calendar date, OnTimeSelectListener listener,
                          OnTimeSelectChangeListener changeListener) {
        super(context, title, cancelText, submitText, false);
        this.listener = listener;
        picker = new DatePicker(context);
        picker.setMinDate(start.getTimeInMillis());
        picker.setMaxDate(end.getTimeInMillis());
        picker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                (view, y, m, d) -> changeListener.onTimeSelectChanged(getDate()));
        root.addView(picker);
    }

    private Date getDate() {
        return new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTime();
    }

    @Override
    protected void onSubmit(View submit) {
        listener.onTimeSelected(getDate(), submit);
        dismiss();
    }
}
