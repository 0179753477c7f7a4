// Stand-in for Google Sign-In (Play services); no service behind it. Written from the app's calls.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}
