package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a Google sign-in account (sign-in is not rebuilt): the one local account that
 * GoogleSignIn signs in.
 */
public class GoogleSignInAccount {

    private final String displayName;
    private final String email;

    GoogleSignInAccount(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
