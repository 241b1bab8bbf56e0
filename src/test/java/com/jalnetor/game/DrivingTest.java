/*
 * Drives the play screen through the harness: throttle and brake, the horn, the camera button, the
 * models' starting places, and the other train coming round again. Each test reads the shared game
 * state, the models' cached translations, HUD actors and the recorded sound plays.
 */
package com.jalnetor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zalvetec.manager.SoundManager;
import com.zalvetec.model.Player;
import com.zalvetec.render.Models;
import com.zalvetec.render.Render;

import org.junit.Test;

public class DrivingTest extends GameHarness {

    private Player train() {
        return models().getPlayerTrain();
    }

    @Test
    public void throttleMovesTheTrainAndBrakeStopsIt() {
        play();
        float start = train().getTranslation().z;
        RecordingSoundPool.PLAYED.clear();
        throttle();
        driver.frames(20);
        // After a full throttle and 20 frames the train has speed, carRace is negative, and the
        // train's z has fallen because travel runs along -z.
        assertTrue(state().speed > 0);
        assertTrue(state().carRace < 0);
        assertTrue(train().getTranslation().z < start);
        // The speed label is the number padded by two spaces on each side, for example "  42 Km/h
        // ", with no leading zero and never 0.
        assertTrue(((TextButton) actor("speedButton")).getText().toString().matches("  [1-9][0-9]* Km/h  "));
        assertTrue(played("car_engine.mp3"));
        Slider slider = actor("speedSlider");
        float value = slider.getValue();
        driver.frames(10);
        // Once released, the slider sinks by exactly 1 per frame, so 10 frames take it from 80 to
        // 70.
        assertEquals(value - 10, slider.getValue(), 0);

        // Holding the brake drops the slider to 0 at once, and no frame runs between the press and
        // this check.
        press(actor("breakButton"));
        assertEquals(0, slider.getValue(), 0);
        // This allows up to 200 frames until carRace is no longer negative, then runs one more
        // frame before speed and gameSpeed are read as 0.
        for (int frame = 0; frame < 200 && state().carRace < 0; frame++) {
            driver.frames(1);
        }
        driver.frames(1);
        assertEquals(0, state().speed);
        assertEquals(0, state().gameSpeed);
        assertTrue(played("brake_sound.mp3"));
        float stopped = train().getTranslation().z;
        driver.frames(10);
        // Standing still means the cached z stays the same across 10 more frames.
        assertEquals(stopped, train().getTranslation().z, 0);
    }

    @Test
    public void hornSoundsWhileHeld() {
        play();
        press(actor("hornButton"));
        driver.frames(2);
        assertTrue(played("train_horn.mp3"));
        Render render = field(screen(), "render");
        SoundManager sound = render.sound;
        assertTrue(sound.isHornSoundPlaying);
        release(actor("hornButton"));
        // The flag reads false right after the release, with no frame run in between.
        assertFalse(sound.isHornSoundPlaying);
    }

    @Test
    public void cameraCyclesCentreRightLeft() {
        play();
        // The camera starts centred with the player's train hidden. Each tap moves its target
        // right, then left, then back to centre, and the train shows only off centre.
        assertTrue(state().hideTrainModel);
        tap(actor("cameraButton"));
        assertEquals(state().CAMERA_RIGHT, state().CAMERA_TARGETPOSITION);
        assertFalse(state().hideTrainModel);
        tap(actor("cameraButton"));
        assertEquals(state().CAMERA_LEFT, state().CAMERA_TARGETPOSITION);
        assertFalse(state().hideTrainModel);
        tap(actor("cameraButton"));
        assertEquals(state().CAMERA_CENTER, state().CAMERA_TARGETPOSITION);
        assertTrue(state().hideTrainModel);
    }

    @Test
    public void modelsKnowWhereTheyStand() {
        // This Models is built outside any screen, so the starting translations are read straight
        // after initializeAllModels().
        Models models = new Models();
        models.initializeAllModels();
        assertEquals(-0.9f, models.getPlayerTrain().getTranslation().z, 0);
        assertEquals(0.152f, models.getPlayerCar().getTranslation().x, 0);
        assertEquals(-5f, models.getEnemy1().getTranslation().z, 0);
    }

    @Test
    public void passedTrainComesBackFromAhead() {
        play();
        Player enemy = models().getEnemy1();
        float last = enemy.getTranslation().z;
        // Frames run while the enemy's z keeps growing, towards and past the camera, and the first
        // drop in z means it has been placed ahead again.
        for (int frame = 0; frame < 1000 && enemy.getTranslation().z >= last; frame++) {
            last = enemy.getTranslation().z;
            driver.frames(1);
        }
        // It comes back 100 units further along -z, within 1: a last z of 3.2 gives about -96.8.
        assertEquals(last - 100, enemy.getTranslation().z, 1);
    }
}
