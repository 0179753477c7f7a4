// Stand-in for XUI's DensityUtils. Written from the app's calls.
package com.xuexiang.xui.utils;

import com.xuexiang.xui.XUI;

public final class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * XUI.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
