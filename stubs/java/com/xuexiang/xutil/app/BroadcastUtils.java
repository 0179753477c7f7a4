// Stand-in for XUtil's BroadcastUtils: in-process broadcasts to the receivers registered here,
// delivered on the main thread. Written from the app's calls.
package com.xuexiang.xutil.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BroadcastUtils {
    private static final Map<BroadcastReceiver, List<String>> ACTIONS = new LinkedHashMap<>();
    private static final Map<BroadcastReceiver, Context> CONTEXTS = new LinkedHashMap<>();

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        ACTIONS.put(receiver, Arrays.asList(actions));
        CONTEXTS.put(receiver, context);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        ACTIONS.remove(receiver);
        CONTEXTS.remove(receiver);
    }

    public static void sendBroadCast(String action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BroadcastReceiver r : new ArrayList<>(ACTIONS.keySet())) {
                List<String> actions = ACTIONS.get(r);
                if (actions != null && actions.contains(action)) r.onReceive(CONTEXTS.get(r), new Intent(action));
            }
        });
    }
}
