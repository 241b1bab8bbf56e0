/*
 * Drives into the first station and checks the signs on the way in and the door cycle on the gate
 * button, with its boarding and coin score. It also checks that leaving without a full cycle ends
 * the run, and that mission messages appear as the passenger count passes each target.
 */
package com.jalnetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class StationTest extends GameHarness {

    private String missionText() {
        return ((TextButton) actor("missionButton")).getText().toString();
    }

    /** Runs frames until the mission panel shows that text, at most the given number. */
    private void waitForMission(String text, int frames) {
        // Waits up to the given number of frames for the text, then fails showing the text last
        // seen.
        for (int frame = 0; frame < frames && !missionText().equals(text); frame++) {
            driver.frames(1);
        }
        assertEquals(text, missionText());
    }

    @Test
    public void stationStopOpensClosesTheDoorAndBoards() {
        play();
        Set<String> signs = new HashSet<>();
        throttle();
        // The sign is sampled every frame of the approach, because each sign shows for only part
        // of it.
        for (int frame = 0; frame < 1000 && !(state().isTrainStoppedAtStation && state().carRace >= 0); frame++) {
            driver.frames(1);
            signs.add(sign());
        }
        driver.frames(1);
        assertTrue(signs.contains("stophere"));
        assertTrue(signs.contains("stop"));
        assertEquals("openDoor", sign());

        TextButton gate = actor("gateButton");
        // The first tap opens the door and plays its sound, the second closes it and boards
        // passengers, and the third changes nothing.
        tap(gate);
        assertEquals("closeDoor", sign());
        assertEquals("dooropen", picture(gate, "sprites/menuui"));
        assertTrue(played("openDoor.mp3"));
        tap(gate);
        int boarded = state().passengerCount;
        // Boarding adds between 1 and 10 passengers to the 0 that each launch starts with.
        assertTrue(boarded >= 1 && boarded <= 10);
        // The coin panel shows the passengers and twice as many coins, so 3 boarded reads "3\n
        // \n6".
        assertEquals(boarded + "\n \n" + boarded * 2, ((TextButton) actor("coinScoreButton")).getText().toString());
        assertEquals("doorclose", picture(gate, "sprites/menuui"));
        tap(gate);
        assertEquals(boarded, state().passengerCount);

        driver.frames(240);
        for (int i = 0; i < 3; i++) {
            throttle();
        }
        assertFalse(state().isGameOver);
        // After departure, the station's z is more than 10 units further along -z than the
        // train's, and the gate count is back to 0.
        assertTrue(models().getStation().getTranslation().z < models().getPlayerTrain().getTranslation().z - 10);
        assertEquals(0, state().gateButtonClickCount);
    }

    @Test
    public void leavingWithTheDoorCycleUnfinishedIsGameOver() {
        play();
        stopInStation();
        // Only the opening tap is made, so the door is never closed before leaving and the run
        // ends as a missed station.
        tap(actor("gateButton"));
        driver.frames(240);
        missStation();
        assertEquals("missed", sign());
    }

    @Test
    public void missionsNeed25ThenEach15More() {
        play();
        assertEquals("Pick 25 passengers to complete this mission", missionText());
        // 24 plus at least one boarded passenger reaches the first target of 25.
        state().passengerCount = 24;
        stopInStation();
        tap(actor("gateButton"));
        tap(actor("gateButton"));
        waitForMission("Mission 1 Completed \n Pick 40 Passengers to complete next mission", 400);
        // The completed message clears by itself within 400 frames.
        waitForMission("", 400);

        state().passengerCount = 39;
        // With isNextStationTextShown set, 39 brings no message. 40 (25 plus 15) completes mission
        // 2 at once and names 55 as the next target.
        state().isNextStationTextShown = true;
        driver.frames(2);
        assertEquals("", missionText());
        state().passengerCount = 40;
        waitForMission("Mission 2 Completed \n Pick 55 Passengers to complete next mission", 2);
    }
}
