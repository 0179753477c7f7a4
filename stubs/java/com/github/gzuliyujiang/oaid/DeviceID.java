// Stand-in for Android_CN_OAID's DeviceID: no OAID provider here; the unique id is ANDROID_ID and the
// GUID a random UUID kept in private preferences. Written from the app's calls.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceID {

    public static boolean supportedOAID(Context context) {
        return false;
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }

    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("oaid_guid", Context.MODE_PRIVATE);
        String guid = sp.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            sp.edit().putString("guid", guid).commit();
        }
        return guid;
    }
}
