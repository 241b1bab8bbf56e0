/*
 * Stand-in for the ad service's InterstitialAd: it fetches and shows nothing. A load tells the
 * listener onAdLoaded and leaves the ad loaded; show() logs that an interstitial was shown, drops
 * the loaded ad and tells onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored and the ad loads at once; the real InterstitialAd loads
     * asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Log.i("InterstitialAd", "interstitial shown: " + adUnitId + " in " + context.getPackageName());
        loaded = false;
        listener.onAdClosed();
    }
}
