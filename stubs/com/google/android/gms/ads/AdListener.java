package com.google.android.gms.ads;

/**
 * Stand-in for an ad's listener.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
