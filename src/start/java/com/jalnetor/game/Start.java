package com.jalnetor.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.zalvetec.screen.PlayScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GLThreadDriver;

/**
 * Starts the game as Android would, under Robolectric: the launcher activity is created, and its
 * frames run until the loading screen has loaded every asset and the menu is up, then one second
 * more. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        GLThreadDriver driver = new GLThreadDriver(launcher);
        // The launcher's listener is a Game, so the current screen can be read from it.
        Game game = (Game) Gdx.app.getApplicationListener();
        // The loop is capped at 10000 frames. If PlayScreen never comes, the run still ends and
        // only the printed screen shows it.
        for (int frame = 0; frame < 10000 && !(game.getScreen() instanceof PlayScreen); frame++) {
            driver.frames(1);
        }
        // This is one second at 60 frames per second.
        driver.frames(60);
        System.out.println("Screen: " + game.getScreen().getClass().getSimpleName());
    }
}
