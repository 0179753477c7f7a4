// Stand-in for XUtil's XUtil: keeps the application context and the open activities. Written from the app's calls.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class XUtil {
    private static Application sApp;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void init(Application app) {
        sApp = app;
        ACTIVITIES.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { ACTIVITIES.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { ACTIVITIES.remove(a); ACTIVITIES.add(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { ACTIVITIES.remove(a); }
        });
    }

    public static Context getContext() {
        return sApp;
    }

    /** Open activities, the most recently resumed last. */
    public static List<Activity> getActivities() {
        return new ArrayList<>(ACTIVITIES);
    }
}
