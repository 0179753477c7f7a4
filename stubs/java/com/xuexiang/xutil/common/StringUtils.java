// Stand-in for XUtil's StringUtils. Written from the app's calls.
package com.xuexiang.xutil.common;

public final class StringUtils {

    public static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().isEmpty();
    }
}
