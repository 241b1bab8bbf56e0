/*
 * Pauses a run and checks what the pause dialog's two buttons do: one resumes the run and the
 * other runs it again from the menu.
 */
package com.jalnetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetec.utils.DialogueBox;

import org.junit.Test;

public class PauseTest extends GameHarness {

    private DialogueBox pause() {
        play();
        tap(actor("pauseButton"));
        assertTrue(state().isGamePaused);
        DialogueBox paused = dialog("dialogueBoxPaused");
        // While the game is paused, the dialog is the stage's only actor.
        assertEquals(1, stage().getActors().size);
        assertTrue(stage().getActors().contains(paused, true));
        return paused;
    }

    @Test
    public void resumeBringsTheHudBack() {
        tapButton(pause(), 1);
        assertFalse(state().isGamePaused);
        // Resuming puts all 14 driving actors back on the stage.
        assertEquals(14, stage().getActors().size);
        assertTrue(shown("speedSlider"));
        assertTrue(shown("pauseButton"));
    }

    @Test
    public void runAgainStartsAfresh() {
        DialogueBox paused = pause();
        state().passengerCount = 9;
        // Run again resets the passenger count, 9 here, to 0 and returns to the menu.
        tapButton(paused, 0);
        assertFalse(state().isGamePaused);
        assertEquals(0, state().passengerCount);
        assertTrue(shown("playButton"));
    }
}
