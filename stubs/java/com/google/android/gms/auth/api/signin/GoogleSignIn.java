// Stand-in for Google Sign-In (Play services); no service behind it. Written from the app's calls.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * The sign-in Intent has action ACTION_SIGN_IN (nothing answers it but a test); only a reply
 * carrying EXTRA_SERVER_AUTH_CODE yields an account, any other fails with SIGN_IN_FAILED.
 */
public class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.stub.SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";
    public static final String EXTRA_SERVER_AUTH_CODE = "server_auth_code";
    public static final int SIGN_IN_FAILED = 12500;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(EXTRA_SERVER_AUTH_CODE);
        if (code == null) return new Task<>(null, new ApiException(SIGN_IN_FAILED));
        return new Task<>(new GoogleSignInAccount(code), null);
    }
}
