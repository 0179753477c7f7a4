package com.dratevel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "display over other apps" permission the floating call window needs.
 */
public class FloatWindowPermissionCheck {
    private static final FloatWindowPermissionCheck instance = new FloatWindowPermissionCheck();

    public static FloatWindowPermissionCheck getInstance() {
        return instance;
    }

    /**
     * True when the app may already draw over other apps (always below Android 6).
     */
    public boolean hasFloatWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user grants it to this app.
     */
    public void applyPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
