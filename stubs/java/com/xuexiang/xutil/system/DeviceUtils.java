// Stand-in for XUtil's DeviceUtils. Written from the app's calls.
package com.xuexiang.xutil.system;

import android.os.Build;

import java.util.Locale;

public final class DeviceUtils {

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
