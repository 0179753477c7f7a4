// Stand-in for XUtil's BarUtils. Written from the app's calls.
package com.xuexiang.xutil.display;

import android.app.Activity;
import android.view.WindowManager;

public final class BarUtils {

    public static void setStatusBarVisibility(Activity activity, boolean visible) {
        if (visible) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
