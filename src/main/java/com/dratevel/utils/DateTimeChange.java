package com.dratevel.utils;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Message times in the device's language: the day relative to now ("Today", "Yesterday",
 * "3 days ago", then the date) followed by the time of day.
 */
public class DateTimeChange {
    private final Context context;

    public DateTimeChange(Context context) {
        this.context = context;
    }

    public String getTimePoint(long millis) {
        CharSequence day = DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
        return day + " " + DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME);
    }
}
