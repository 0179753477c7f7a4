// Stand-in for the Facebook SDK; no service behind it. Written from the app's calls.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Events are kept in memory (LOGGED) and go nowhere. */
public class AppEventsLogger {
    public static final List<String> LOGGED = Collections.synchronizedList(new ArrayList<>());

    public static void activateApp(Application application) {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        LOGGED.add(eventName);
    }
}
