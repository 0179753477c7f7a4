/*
 * Formats elapsed time as a minutes and seconds label. Minutes are not capped at 59, so 3,600,000
 * ms gives "60:00".
 */
package com.dratevel.utils;

import java.util.Locale;

public class ProgressTextUtils {
    /**
     * Elapsed milliseconds as mm:ss, e.g. 65000 gives "01:05".
     */
    public static String getProgressText(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
