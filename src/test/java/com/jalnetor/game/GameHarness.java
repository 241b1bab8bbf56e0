/*
 * Base of the game tests: each test starts with a new launcher activity under Robolectric and
 * waits until the game has loaded and switched to its PlayScreen. It then reaches into that screen
 * by reflection. Helpers find actors and fields by their declared names and turn an actor's centre
 * into screen coordinates, which they press, drag and tap through the driver. They read what a
 * button shows by matching its region against an atlas. Sounds are checked against
 * RecordingSoundPool's list of plays, which is cleared at every launch.
 */
package com.jalnetor.game;

import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalvetec.manager.AssetsManager;
import com.zalvetec.render.Models;
import com.zalvetec.screen.MenuScreen;
import com.zalvetec.screen.PlayScreen;
import com.zalvetec.utils.DialogueBox;
import com.zalvetec.utils.GameUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;

import standin.GLThreadDriver;

/** Starts the game from its launcher, touches its actors as a player would and reads what shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected AndroidLauncher launcher;
    protected GLThreadDriver driver;
    /**
     * True when the first screen set at launch was the MenuScreen, the one BaseClass opens while
     * assets load.
     */
    protected boolean loadingShown;

    @Before
    public void launch() {
        // The game's singletons outlive a launch in this JVM, as they would in one process.
        GameUtils.getInstance().nullInstance();
        // The list is static, so plays left over from a previous test would otherwise satisfy
        // played().
        RecordingSoundPool.PLAYED.clear();
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        driver = new GLThreadDriver(launcher);
        loadingShown = screen() instanceof MenuScreen;
        // The game moves on from the MenuScreen once loading ends, and the menu actors belong to
        // the PlayScreen. Up to 10000 frames therefore run until the PlayScreen is current, then
        // one more on it before any test touches it.
        for (int frame = 0; frame < 10000 && !(screen() instanceof PlayScreen); frame++) {
            driver.frames(1);
        }
        assertTrue(screen() instanceof PlayScreen);
        driver.frames(1);
    }

    protected Object screen() {
        return ((Game) Gdx.app.getApplicationListener()).getScreen();
    }

    protected GameUtils state() {
        return GameUtils.getInstance();
    }

    @SuppressWarnings("unchecked")
    protected <T> T field(Object owner, String name) {
        // This walks from the owner's class up through its superclasses, so fields declared in a
        // base screen are found too, and the first declaring class wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // The cast is unchecked, so a wrong T fails only where the caller assigns the
                // result, with a ClassCastException.
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares that name.
        throw new IllegalArgumentException(name);
    }

    /** The play screen's 3D models. */
    protected Models models() {
        return field(field(screen(), "render"), "models");
    }

    /** The play screen's own actor of that field name. */
    protected <T extends Actor> T actor(String name) {
        return field(screen(), name);
    }

    protected Stage stage() {
        return field(screen(), "stage");
    }

    protected boolean shown(String name) {
        // The check compares by identity, so the actor itself must be on the stage.
        return stage().getActors().contains(actor(name), true);
    }

    /** The atlas region a button shows, by name ("" for none). */
    protected String picture(TextButton button, String atlas) {
        // A button with no up drawable shows nothing, which is reported as "".
        if (button.getStyle().up == null) {
            return "";
        }
        TextureRegion shown = ((TextureRegionDrawable) button.getStyle().up).getRegion();
        // Regions are matched by identity against the atlas held by AssetsManager. An up drawable
        // that is not a TextureRegionDrawable throws, and one whose region is not in the atlas
        // gives "?".
        for (TextureAtlas.AtlasRegion region : AssetsManager.getInstance().get(atlas, TextureAtlas.class).getRegions()) {
            if (region == shown) {
                return region.name;
            }
        }
        return "?";
    }

    protected String sign() {
        return picture(actor("messageButton"), "sprites/signui");
    }

    protected boolean played(String sound) {
        // Sounds are told apart by where the asset file lies in the apk: a file at offset 4096
        // with length 20000 is "4096+20000" in both places. An asset that cannot be opened raises
        // IllegalStateException.
        try (AssetFileDescriptor file = launcher.getAssets().openFd("sounds/" + sound)) {
            return RecordingSoundPool.PLAYED.contains(RecordingSoundPool.place(file));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Vector2 centre(Actor actor) {
        // The centre is taken in the actor's own coordinates, moved to stage coordinates, and then
        // to screen coordinates, whose y grows downwards.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().stageToScreenCoordinates(point);
    }

    protected void tap(Actor actor) {
        Vector2 at = centre(actor);
        driver.tap(at.x, at.y);
        // One frame runs after the tap so the game has handled it before the caller checks.
        driver.frames(1);
    }

    protected void press(Actor actor) {
        Vector2 at = centre(actor);
        // Press and release run no frame, which leaves it to the caller to decide when frames
        // pass.
        driver.press(at.x, at.y);
    }

    protected void release(Actor actor) {
        Vector2 at = centre(actor);
        driver.release(at.x, at.y);
    }

    protected DialogueBox dialog(String name) {
        return field(screen(), name);
    }

    /** The dialog's button at that place (0 the first). */
    protected void tapButton(DialogueBox dialog, int index) {
        // Children are counted in the order the button table holds them, and an index out of range
        // throws.
        tap(dialog.getButtonTable().getChildren().get(index));
    }

    /** From the menu: Play, then a touch on the demo picture if it shows. */
    protected void play() {
        tap(actor("playButton"));
        // The demo picture is tapped away only while the launcher reports it as not yet shown.
        if (!launcher.getDemoShown()) {
            tap(actor("DemoImage"));
        }
        driver.frames(1);
    }

    /** Pushes the throttle slider to the top and lets it go. */
    protected void throttle() {
        Slider slider = actor("speedSlider");
        press(slider);
        // The target is one slider height above the centre in screen coordinates, which lies
        // beyond the slider's top end.
        Vector2 top = centre(slider).sub(0, slider.getHeight());
        // The 40 drags all go to the same point, with no frame run between them.
        for (int i = 0; i < 40; i++) {
            driver.drag(top.x, top.y);
        }
        driver.release(top.x, top.y);
    }

    /** Throttles once and coasts until the train stands in the first station. */
    protected void stopInStation() {
        throttle();
        // The loop gives up after 1000 frames even if the train never halts, and the assert then
        // fails.
        for (int frame = 0; frame < 1000 && !(state().isTrainStoppedAtStation && state().carRace >= 0); frame++) {
            driver.frames(1);
        }
        assertTrue(state().isTrainStoppedAtStation);
    }

    /** Drives on through the first station without stopping. */
    protected void missStation() {
        // The train is throttled again up to 10 times, so it never comes to a halt before it has
        // passed the station.
        for (int i = 0; i < 10 && !state().isGameOver; i++) {
            throttle();
        }
        assertTrue(state().isGameOver);
    }
}
