// Stand-in for XUtil's PermissionUtils: expands permission groups, answers from the granted state at
// request time and asks Android (through the top activity) for what is missing. Written from the app's calls.
package com.xuexiang.xutil.system;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xuexiang.xutil.XUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PermissionUtils {
    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private final List<String> permissions = new ArrayList<>();
    private SimpleCallback callback;

    public static boolean isGranted(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(XUtil.getContext(), p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static PermissionUtils permission(String... groups) {
        PermissionUtils p = new PermissionUtils();
        for (String g : groups) Collections.addAll(p.permissions, expand(g));
        return p;
    }

    private static String[] expand(String group) {
        switch (group) {
            case Manifest.permission_group.CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case Manifest.permission_group.STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Manifest.permission_group.MICROPHONE:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            default:
                return new String[]{group};
        }
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) if (!isGranted(p)) missing.add(p);
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        List<Activity> activities = XUtil.getActivities();
        if (!activities.isEmpty()) {
            ActivityCompat.requestPermissions(activities.get(activities.size() - 1), missing.toArray(new String[0]), 0);
        }
        // onDenied runs as soon as the system request is sent, before the user answers, and also
        // when no activity is open; XUtil's class calls back only after the user has answered.
        callback.onDenied();
    }
}
