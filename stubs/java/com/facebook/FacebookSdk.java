// Stand-in for the Facebook SDK; no service behind it. Written from the app's calls.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
