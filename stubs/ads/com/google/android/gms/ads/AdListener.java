/*
 * Stand-in for the ad service's AdListener (no ad service is reachable here): the callbacks that
 * InterstitialAd gives, all empty until overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
