// Stand-in for XUtil's DateUtils. Written from the app's calls.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static final ThreadLocal<DateFormat> yyyyMMdd =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static Date string2Date(String s, DateFormat format) {
        try {
            return format.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date nDaysBeforeToday(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -n);
        return c.getTime();
    }

    public static Date getNowDate() {
        return new Date();
    }
}
