// Stand-in for Android_CN_OAID's DeviceIdentifier: register creates the stored GUID. Written from the app's calls.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {

    public static void register(Application application) {
        DeviceID.getGUID(application);
    }
}
