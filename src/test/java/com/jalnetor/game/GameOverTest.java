/*
 * Checks the end of a run when the first station is missed: the missed sign, the result dialog
 * with score and high score, the saved high score, and what each of the dialog's two buttons leads
 * to.
 */
package com.jalnetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvetec.utils.DialogueBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameOverTest extends GameHarness {

    /** Misses the first station with that many passengers aboard and waits for the result dialog. */
    private DialogueBox gameOver(int passengers) {
        play();
        // The passenger count is written straight into the game state and becomes the score the
        // dialog reports.
        state().passengerCount = passengers;
        missStation();
        assertEquals("missed", sign());
        assertTrue(shown("gameOverButton"));
        DialogueBox result = dialog("dialogueBox");
        // The dialog exists at once but joins the stage later, and up to 200 frames are allowed
        // for that.
        for (int frame = 0; frame < 200 && result.getStage() == null; frame++) {
            driver.frames(1);
        }
        assertTrue(result.getStage() != null);
        return result;
    }

    @Test
    public void missedStationShowsResultSavesHighScoreAndRestarts() {
        DialogueBox result = gameOver(5);
        // By the time the dialog shows, exactly one entry has been logged under the InterstitialAd
        // tag.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(5, PrefUtils.getHighScore(launcher));
        assertEquals("Score : 5 \nHigh Score : 5", result.label.getText().toString());

        // Button 1 starts driving again, while button 0 in the next test goes back to the menu.
        tapButton(result, 1);
        assertFalse(state().MenuUI);
        assertFalse(state().isGameOver);
        assertTrue(shown("speedSlider"));
    }

    @Test
    public void lowerScoreKeepsHighScoreAndRunAgainOpensMenu() {
        launcher.saveHighScore(50);
        DialogueBox result = gameOver(5);
        assertEquals(50, PrefUtils.getHighScore(launcher));
        assertEquals("Score : 5 \nHigh Score : 50", result.label.getText().toString());

        tapButton(result, 0);
        assertTrue(state().MenuUI);
        assertTrue(shown("playButton"));
    }
}
