/*
 * Starts the libGDX game on Android and serves as the game's CallbackManager, so game code reaches
 * the platform through this activity. Score and demo-flag calls pass straight to PrefUtils. One
 * interstitial ad object is created in onCreate and shared by all the ad methods. Any load that
 * completes shows the ad through its listener, so loading and showing are linked.
 */
package com.jalnetor.game;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zalvetec.BaseClass;
import com.zalvetec.manager.CallbackManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements CallbackManager{
    private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Requests an OpenGL ES 3.0 context for the game instead of the default ES 2.0.
        config.useGL30 = true;
        // The ad is built before initialize hands this launcher to BaseClass, so the field is
        // already set if the game calls an ad method right away.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
        // The listener shows the ad whenever any load completes, so a load started by loadAd or
        // loadInterstitialAd ends with the ad on screen.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it has finished loading.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {

            }
        });

        initialize(new BaseClass(this), config);

    }

    @Override
    public void saveHighScore(int highScore) {
        // The score persists across launches because PrefUtils commits it to SharedPreferences.
        PrefUtils.setHighScore(highScore, this);
    }

    @Override
    public int getHighScore() {
        return PrefUtils.getHighScore(this);
    }

    @Override
    public boolean getMusicSetting() {
        return false;
    }

    @Override
    public void saveMusicSetting(boolean music) {

    }

    @Override
    public boolean getSoundSetting() {
        return false;
    }

    @Override
    public void saveSoundSetting(boolean sound) {

    }


    @Override
    public void showInterstitialAd() {


        try {
            // The ad is touched only on the UI thread, because callers may be on the libGDX render
            // thread. When no ad is loaded yet, this starts a load, and the listener shows the ad
            // later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        loadInterstitialAd();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    private void loadInterstitialAd() {
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
    }


    @Override
    public void loadAd() {
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
    }

    @Override
    public void exitGame() {
        // Ends the process at once, so onPause and onDestroy do not run first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
    public void setDemoShown(boolean v) {
        // A true value stays saved, so getDemoShown returns true on later launches.
        PrefUtils.setIsDemoShown(v, this);
    }

    @Override
    public boolean getDemoShown() {
        return PrefUtils.getDemoShown(this);
    }
}
