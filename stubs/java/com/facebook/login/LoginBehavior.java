// Stand-in for the Facebook SDK; no service behind it. Written from the app's calls.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
