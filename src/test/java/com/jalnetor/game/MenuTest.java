/*
 * Checks the menu on the play screen: loading before it, its three buttons and their pictures, the
 * sound toggle, the rate button's view intent, and the first Play, which shows the demo over the
 * driving controls.
 */
package com.jalnetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

public class MenuTest extends GameHarness {

    @Test
    public void startShowsLoadingThenMenu() {
        assertTrue(loadingShown);
        assertTrue(state().MenuUI);
        // The menu stage holds exactly three actors: the play, sound and rate buttons.
        assertEquals(3, stage().getActors().size);
        assertEquals("play", picture(actor("playButton"), "sprites/menuui"));
        assertEquals("sound", picture(actor("soundButton"), "sprites/menuui"));
        assertEquals("rateus", picture(actor("rateUs"), "sprites/menuui"));
    }

    @Test
    public void soundButtonTurnsGameSoundOffAndOn() {
        TextButton sound = actor("soundButton");
        tap(sound);
        assertFalse(state().isGameSoundPlay);
        // The toggle swaps the button's region between sound and soundoff as well as flipping the
        // flag.
        assertEquals("soundoff", picture(sound, "sprites/menuui"));
        tap(sound);
        assertTrue(state().isGameSoundPlay);
        assertEquals("sound", picture(sound, "sprites/menuui"));
    }

    @Test
    public void rateUsOpensTheStorePage() {
        tap(actor("rateUs"));
        // The tap starts an activity through the application, and Robolectric's shadow hands that
        // activity's intent back.
        Intent intent = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", intent.getDataString());
    }

    @Test
    public void playShowsTheDemoOnceThenTheDrivingScreen() {
        tap(actor("playButton"));
        assertFalse(state().MenuUI);
        // The first Play shows the demo picture on top of the driving controls, which are already
        // on the stage.
        assertTrue(shown("DemoImage"));
        assertTrue(shown("speedSlider"));
        assertTrue(shown("breakButton"));
        tap(actor("DemoImage"));
        // Tapping the demo away stores the flag in preferences, so the demo is not shown again at
        // the next launch.
        assertTrue(PrefUtils.getDemoShown(launcher));
        assertFalse(shown("DemoImage"));
        assertTrue(shown("speedButton"));
        assertTrue(state().isDemoImageHide);
    }
}
