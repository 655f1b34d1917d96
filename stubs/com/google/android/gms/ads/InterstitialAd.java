package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for a full-screen ad (no ad network here): it is loaded once loadAd is called, and
 * showing it closes it at once, telling the listener.
 */
public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /**
     * Whether an ad is loaded.
     */
    public boolean a() {
        return loaded;
    }

    /**
     * Shows the ad, which closes at once.
     */
    public void b() {
        loaded = false;
        if (listener != null) {
            listener.c();
        }
    }
}
