package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener; with no ad loaded, no event comes.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
