/*
 * Checks the launcher's own side: preferences that persist across a launch, PrefUtils defaults,
 * the ad calls, the sound and music setters, and exiting the process.
 */
package com.jalnetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class LauncherTest extends GameHarness {

    @Test
    public void highScoreAndDemoFlagOutliveTheLaunch() {
        launcher.saveHighScore(7);
        launcher.setDemoShown(true);
        // launch() runs a second time within the test and builds a new activity, yet the values
        // saved earlier are still read back.
        launch();
        assertEquals(7, launcher.getHighScore());
        tap(actor("playButton"));
        // With the demo already marked as shown, Play never creates the demo picture, so the field
        // stays null.
        assertNull(actor("DemoImage"));
        assertTrue(state().isDemoImageHide);
    }

    @Test
    public void prefUtilsDefaultsAndOverwrites() {
        assertEquals(0, PrefUtils.getHighScore(launcher));
        assertFalse(PrefUtils.getDemoShown(launcher));
        assertTrue(PrefUtils.getSoundSetting(launcher));
        assertTrue(PrefUtils.getMusicSetting(launcher));
        // A lower score replaces a higher one, because PrefUtils keeps whatever value was written
        // last.
        PrefUtils.setHighScore(12, launcher);
        PrefUtils.setHighScore(5, launcher);
        assertEquals(5, PrefUtils.getHighScore(launcher));
        PrefUtils.setSoundSetting(false, launcher);
        PrefUtils.setMusicSetting(false, launcher);
        assertFalse(PrefUtils.getSoundSetting(launcher));
        assertFalse(PrefUtils.getMusicSetting(launcher));
    }

    @Test
    public void adsExitAndSettingsAsWritten() {
        launcher.loadAd();
        // Each ad call adds one entry under the InterstitialAd log tag.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        launcher.showInterstitialAd();
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());

        launcher.saveSoundSetting(true);
        launcher.saveMusicSetting(true);
        // These assertions pin what the getters return right after true has been saved.
        assertFalse(launcher.getSoundSetting());
        assertFalse(launcher.getMusicSetting());

        launcher.exitGame();
        // exitGame kills this process, which ShadowProcess records instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
