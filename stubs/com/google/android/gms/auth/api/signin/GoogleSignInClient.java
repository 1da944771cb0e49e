package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google's sign-in client: the sign-in screen's intent, and sign-out.
 */
public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /**
     * Forgets the local account, then runs onComplete.
     */
    public void signOut(Runnable onComplete) {
        GoogleSignIn.signOut(context);
        onComplete.run();
    }
}
