package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Stand-in for Google sign-in (the service is not rebuilt). Signing in gives one local account,
 * kept in the app's preferences until sign-out; no Google server is asked.
 */
public final class GoogleSignIn {

    /** The action of the sign-in screen's intent; no activity answers it. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    private static final String PREFERENCES = "google_sign_in";
    private static final String SIGNED_IN = "signed_in";
    private static final String LOCAL_NAME = "Local account";
    private static final String LOCAL_EMAIL = "local@localhost";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context) {
        return new GoogleSignInClient(context.getApplicationContext());
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return preferences(context).getBoolean(SIGNED_IN, false)
                ? new GoogleSignInAccount(LOCAL_NAME, LOCAL_EMAIL) : null;
    }

    /**
     * The account the sign-in screen returned; null when it was cancelled (no data).
     */
    public static GoogleSignInAccount getSignedInAccountFromIntent(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        preferences(context).edit().putBoolean(SIGNED_IN, true).commit();
        return getLastSignedInAccount(context);
    }

    static void signOut(Context context) {
        preferences(context).edit().remove(SIGNED_IN).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
