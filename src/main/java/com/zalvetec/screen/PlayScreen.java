/*
 * Runs the play screen of a driving game with stations and passengers, and the same screen doubles
 * as the start menu. show() builds scene2d buttons, a vertical throttle slider and, until the demo
 * flag is set, a full-screen demo image, while render(delta) drives everything each frame. Most
 * game state lives in the GameUtils singleton: the listeners write speed, brake, horn, gate clicks
 * and pause into it, and render reads it back to choose sign images, add passengers, track
 * missions, ease the camera and show the pause and game-over dialogs. The MenuUI value at the time
 * show() runs decides whether the menu buttons or the driving controls go on the stage. Leaving
 * the menu, dismissing the demo and restarting all call createScreen(PLAYSCREEN) to build the
 * screen again.
 */
package com.zalvetec.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.zalvetec.BaseClass;
import com.zalvetec.manager.AssetsManager;
import com.zalvetec.manager.CallbackManager;
import com.zalvetec.manager.Screen3DManager;
import com.zalvetec.manager.ScreenManager;
import com.zalvetec.render.Render;
import com.zalvetec.utils.DialogueBox;
import com.zalvetec.utils.GameUtils;

import java.util.Random;

public class PlayScreen extends Screen3DManager {

    /**
     * Local copy of the brake press. It drives only the press-shrink effect in render, while the
     * slider listeners read GameUtils.isBreakButtonPressed instead.
     */
    private boolean isBreakPressed = false;
    /**
     * Mirrors GameUtils.isGameSoundPlay. show() loads it on the menu, and each touch on the sound
     * button flips it.
     */
    private boolean isSoundOn = true;
    /**
     * Press flags for the menu buttons. Each is set on touchDown and cleared on touchUp, and
     * render shrinks the button by 10 pixels while its flag is true.
     */
    private boolean isPlayButtonPressed;
    private boolean isSoundButtonPressed;
    private boolean isRateButtonPressed;
    /**
     * Set on touchDown only when the game is not already paused, so pressing the pause button
     * inside the pause state does not shrink it.
     */
    private boolean isPausedButtonPressed = false;
    /**
     * Becomes true once the one-time game-over setup has run (stage cleared, interstitial ad
     * requested, banner added), so that setup happens in a single frame.
     */
    private boolean isGameOverAnimationEnded = false;
    /**
     * X position of the sliding game-over banner. It starts at -5 and grows by 12 each game-over
     * frame, and the score dialog opens once it passes the right edge.
     */
    private float gameOverTextPositionX = -5;
    /**
     * Guards the game-over dialog so its label and buttons are added only once.
     */
    private boolean isGameOverShown = false;
    /**
     * Direction of the pulse animation: false while growing, true while shrinking. It is shared
     * with numOfScale by the gate-button pulse and the play-button pulse, and MenuUI decides which
     * of the two runs in a frame.
     */
    private boolean scale = false;
    /**
     * Each scaled flag records whether the 10-pixel press shrink is currently applied, so render
     * shrinks a button once on press and restores it once on release instead of every frame.
     */
    private boolean isRaceButtonScaled = false, isBreakButtonScaled = false;
    /**
     * True while the pause dialog is up. Resume clears it, so the dialog is built once per pause.
     */
    private boolean isPausedMenuShown = false;
    private boolean isPlayButtonScaled = false;
    private boolean isSoundButtonScaled = false;
    private boolean isRateButtonScaled = false;
    private boolean isPauseButtonScaled = false;
    private boolean isHornButtonPressed;
    private boolean isGateButtonScaled = false;
    /**
     * Per-frame growth step for the pulse, not an absolute scale. At 60 fps it rises by about
     * 0.008 a frame from 1 to 1.5 in roughly one second, adding about 75 pixels in total to the
     * button's size. It then falls back to 1 over about the same time, taking those pixels off
     * again.
     */
    float numOfScale = 1;
    /**
     * Counts the frames rendered while the game is over and not paused.
     */
    private int GameOverTime = 0;
    /**
     * Size of the last random passenger batch, from 1 to 10.
     */
    private int rand1 = 0;
    int firstMissionPassengers = 0;
    /**
     * Passengers counted above the current mission base, recomputed each time a later mission is
     * checked.
     */
    int otherPassengers = 0;
    /**
     * True until the opening mission banner has been shown for 300 frames.
     */
    private boolean isGameStart = true;
    /**
     * True while a mission-complete banner is on screen. It blocks further mission checks until
     * the banner clears.
     */
    private boolean showMessage = false;
    private String messageForMission = "";
    /**
     * Passenger total that the current mission counts from. It is 25 after mission one and grows
     * by 15 with each later mission.
     */
    private int previousPassengersAdded = 0;
    /**
     * Mission state: 0 during the opening banner, 1 for the first mission, then one more for each
     * mission completed.
     */
    private int missionNumber = 0;

    /**
     * Draws the 3D world each frame through startRendering, using the batches, camera, lights and
     * stage inherited from the base screen.
     */
    private Render render;
    /**
     * Vertical throttle from 0 to 200. Its value is copied into GameUtils.speed, and render lets
     * it fall back toward zero once released.
     */
    private Slider speedSlider;
    private TextButton.TextButtonStyle breakButtonStyle, playButtonStyle, soundButtonStyle, rateUsButtonStyle,
            coinScoreButtonStyle, missionButtonStyle, gateButtonStyle, closeCallButtonStyle, hornButtonStyle,
            scoreButtonStyle, speedButtonStyle, pauseButtonStyle, gameOverButtonStyle, messageButtonStyle, cameraButtonStyle;
    private TextButton breakButton, playButton, soundButton, rateUs, coinScoreButton, missionButton, cameraButton, gateButton,
            closeCallButton1, closeCallButton2,closeCallButton11, closeCallButton22, hornButton, scoreButton, speedButton, pauseButton, gameOverButton,
            messageButton;

    /**
     * dialogueBox is the game-over dialog, created empty in show() and filled in render.
     * dialogueBoxPaused is rebuilt each time the game is paused.
     */
    DialogueBox dialogueBox, dialogueBoxPaused;
    private TextureAtlas gamePlayUI;
    private Texture pauseBackground;
    private TextureAtlas signUI;
    /**
     * Frame counter for the mission banners. Each banner stays up for 300 frames, after which the
     * counter goes back to 0.
     */
    private int showMissionNumber = 0;
    /**
     * Counts frames in which no sign is showing, and is reset to 0 by the close-door sign.
     * isNextStationTextShown turns true only at exactly 300, and starting at 300 means the first
     * increment reaches 301 and sets nothing before any stop.
     */
    private int showNextStation = 300;
    /**
     * Scratch value for the throttle fall-back in render: the slider value minus one.
     */
    private float speedVal = 0;
    /**
     * Y positions of the four rising close-call labels. Each starts at half the screen height and
     * returns there once its label passes three quarters of the height.
     */
    private float closeCallPositionY1 = Gdx.graphics.getHeight() / 2;
    private float closeCallPositionY11 = Gdx.graphics.getHeight() / 2;
    private float closeCallPositionY2 = Gdx.graphics.getHeight() / 2;
    private float closeCallPositionY22 = Gdx.graphics.getHeight() / 2;
    /**
     * Platform callbacks used here for the demo-shown flag, the high score and interstitial ads.
     */
    private CallbackManager cbManager;
    /**
     * Full-screen demo image. It is built and added only while the callbacks report that the demo
     * has not been shown.
     */
    private TextButton DemoImage;
    private TextButton.TextButtonStyle DemoImageButtonStyle;


    /**
     * Only stores the callbacks. All actors are built later in show().
     */
    public PlayScreen(CallbackManager callbackManager) {
        cbManager = callbackManager;
    }

    @Override
    public void show() {
        // The base setup runs before anything here reads the inherited stage, camera, lights and
        // batches.
        super.show();
        AssetsManager.getInstance().loadAssets();
        // Clears the collision flag and the score on every build of the screen, so a rebuilt
        // screen starts a fresh run.
        Render.isCollided = false;
        GameUtils.getInstance().gameScore = 0;
        render = new Render(modelBatch, camera, stage, lights, decalBatch);
        gamePlayUI = AssetsManager.getInstance().get("sprites/menuui");
        pauseBackground = AssetsManager.getInstance().get("images/gradientbackground.png");
        signUI = AssetsManager.getInstance().get("sprites/signui");
        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = new TextureRegionDrawable(gamePlayUI.findRegion("speedbar"));
        sliderStyle.knob = new TextureRegionDrawable(gamePlayUI.findRegion("speedpdl"));
        // Minimum 0, maximum 200, step 1, vertical.
        speedSlider = new Slider(0, 200, 1, true, sliderStyle);
        // A quarter of the width by a third of the height, placed in the bottom-right corner. On
        // 1920x1080 it is 480x360 at x 1440.
        speedSlider.setSize(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 3);
        speedSlider.setPosition(Gdx.graphics.getWidth() - speedSlider.getWidth(), 0);

        // The demo image covers the whole screen and is added last in the driving branch, so it
        // sits on top and takes touches first.
        if (!cbManager.getDemoShown()) {
            DemoImageButtonStyle = new TextButton.TextButtonStyle();
            DemoImageButtonStyle.font = AssetsManager.getInstance().font;
            DemoImageButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/demo.png")));
            DemoImageButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/demo.png")));
            DemoImage = new TextButton("", DemoImageButtonStyle);
            DemoImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            DemoImage.setPosition(0, 0);
            DemoImage.getLabel().setColor(Color.YELLOW);
            // touchDown marks the demo as shown, and touchUp rebuilds the screen. The rebuilt
            // show() then finds the flag set and leaves the demo out.
            DemoImage.addListener(new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    cbManager.setDemoShown(true);
                    BaseClass.getManagerScreen().createScreen(ScreenManager.PLAYSCREEN);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    cbManager.setDemoShown(true);
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }


        speedSlider.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                // The slider runs from 0 to 200 in steps of 1. Any value above 0 counts as
                // accelerating, and 0 means coasting. While the brake is held neither changes,
                // as in drag() below.
                if (GameUtils.getInstance().isBreakButtonPressed) {
                    return;
                }
                GameUtils.getInstance().speed = (int) speedSlider.getValue();
                if (speedSlider.getValue() > 0) {
                    GameUtils.getInstance().isRaceButtonPressed = true;
                } else {
                    GameUtils.getInstance().isRaceButtonPressed = false;
                }
            }
        });
        // Every touch hook below copies the slider value into speed, so speed follows the knob
        // even on frames where no change event fires.
        speedSlider.addListener(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GameUtils.getInstance().speed = (int) speedSlider.getValue();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                GameUtils.getInstance().speed = (int) speedSlider.getValue();
            }

            // Reading the touch-down Y here also refreshes speed as a side effect.
            @Override
            public float getStageTouchDownY() {
                GameUtils.getInstance().speed = (int) speedSlider.getValue();
                return super.getStageTouchDownY();
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // Uses the same brake rule as the change listener. While the brake is held,
                // dragging neither changes speed nor sets the race flag.
                super.drag(event, x, y, pointer);
                if (!GameUtils.getInstance().isBreakButtonPressed) {
                    GameUtils.getInstance().speed = (int) speedSlider.getValue();
                    if (speedSlider.getValue() > 0) {
                        GameUtils.getInstance().isRaceButtonPressed = true;
                    } else {
                        GameUtils.getInstance().isRaceButtonPressed = false;
                    }
                }
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                super.dragStart(event, x, y, pointer);
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                super.dragStop(event, x, y, pointer);
            }
        });

        // Brake pedal. It holds the race flag off and the slider at zero for as long as it is
        // pressed.
        breakButtonStyle = new TextButton.TextButtonStyle();
        breakButtonStyle.font = AssetsManager.getInstance().font;
        breakButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/break_pdl.png")));
        breakButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/break_pdl.png")));
        breakButton = new TextButton("", breakButtonStyle);
        // Both sides use the width, so the pedal is a square one tenth of the screen width.
        breakButton.setSize(Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
        // Sits just left of the slider, raised by half its own height.
        breakButton.setPosition(Gdx.graphics.getWidth() - speedSlider.getWidth() - breakButton.getWidth(), breakButton.getHeight() / 2);
        // Label scale follows screen density: a density of 2 gives 1.2, and a density of 1 gives
        // 0.6.
        breakButton.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        breakButton.getLabel().setColor(Color.YELLOW);

        // Mission banner. render swaps its background in and out and sets its text.
        missionButtonStyle = new TextButton.TextButtonStyle();
        missionButtonStyle.font = AssetsManager.getInstance().font;
        missionButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/station.png")));
        missionButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/station.png")));
        missionButton = new TextButton("", missionButtonStyle);
        missionButton.setSize(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 5);
        // Centred horizontally, with its bottom edge half its own height above the middle. On
        // 1920x1080 it is 960x216 at x 480, y 648.
        missionButton.setPosition(Gdx.graphics.getWidth() / 2 - missionButton.getWidth() / 2, (Gdx.graphics.getHeight() / 2) + missionButton.getHeight() / 2);
        missionButton.getLabel().setFontScale(0.9f * Gdx.graphics.getDensity() / 2);
        missionButton.getLabel().setColor(Color.WHITE);

        // Camera button on the right edge at half height. Each release moves the view to the next
        // target position.
        cameraButtonStyle = new TextButton.TextButtonStyle();
        cameraButtonStyle.font = AssetsManager.getInstance().font;
        cameraButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/cameraButton.png")));
        cameraButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/cameraButton.png")));
        cameraButton = new TextButton("", cameraButtonStyle);
        cameraButton.setSize(Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
        cameraButton.setPosition(Gdx.graphics.getWidth() - cameraButton.getWidth(), Gdx.graphics.getHeight() / 2);
        cameraButton.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        cameraButton.getLabel().setColor(Color.YELLOW);
        cameraButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {


                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Clearing setZ lets render apply its one-time depth shift for the new target on
                // the next frame.
                GameUtils.getInstance().setZ = false;
                // Cycle camera view: left -> center -> right -> left
                if (GameUtils.getInstance().CAMERA_TARGETPOSITION == GameUtils.getInstance().CAMERA_LEFT) {
                    GameUtils.getInstance().CAMERA_TARGETPOSITION = GameUtils.getInstance().CAMERA_CENTER;
                } else if (GameUtils.getInstance().CAMERA_TARGETPOSITION == GameUtils.getInstance().CAMERA_RIGHT) {
                    GameUtils.getInstance().CAMERA_TARGETPOSITION = GameUtils.getInstance().CAMERA_LEFT;
                } else if (GameUtils.getInstance().CAMERA_TARGETPOSITION == GameUtils.getInstance().CAMERA_CENTER) {
                    GameUtils.getInstance().CAMERA_TARGETPOSITION = GameUtils.getInstance().CAMERA_RIGHT;
                }
            }
        });
        // Sign for station prompts. render picks its image from showMessageNumber and clears it
        // when no sign is due.
        messageButtonStyle = new TextButton.TextButtonStyle();
        messageButtonStyle.font = AssetsManager.getInstance().font;
        messageButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/stop.png")));
        messageButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/stop.png")));
        messageButton = new TextButton("", messageButtonStyle);
        messageButton.setSize(Gdx.graphics.getWidth() / 8f, Gdx.graphics.getHeight() / 7f);
        // Centred, then nudged left by a tenth of its own width, and raised by its own height.
        messageButton.setPosition(Gdx.graphics.getWidth() / 2 - messageButton.getWidth() / 2 - messageButton.getWidth() / 10, messageButton.getHeight());
        messageButton.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        messageButton.getLabel().setColor(Color.YELLOW);

        coinScoreButtonStyle = new TextButton.TextButtonStyle();
        coinScoreButtonStyle.font = AssetsManager.getInstance().font;
        coinScoreButtonStyle.up = new TextureRegionDrawable(signUI.findRegion("score"));
        coinScoreButtonStyle.down = new TextureRegionDrawable(signUI.findRegion("score"));
        // Shows coinMessage. It gets no explicit size, so its placement in the top-right corner
        // uses its default size.
        coinScoreButton = new TextButton(GameUtils.getInstance().coinMessage, coinScoreButtonStyle);
        coinScoreButton.setPosition(Gdx.graphics.getWidth() - coinScoreButton.getWidth(), Gdx.graphics.getHeight() - coinScoreButton.getHeight());
        coinScoreButton.getLabel().setFontScale(0.8f * Gdx.graphics.getDensity() / 2);
        coinScoreButton.getLabel().setColor(Color.YELLOW);

        hornButtonStyle = new TextButton.TextButtonStyle();
        hornButtonStyle.font = AssetsManager.getInstance().font;
        hornButtonStyle.up = new TextureRegionDrawable(gamePlayUI.findRegion("hornoff"));
        hornButtonStyle.down = new TextureRegionDrawable(gamePlayUI.findRegion("hornon"));
        hornButton = new TextButton("", hornButtonStyle);
        hornButton.setSize(Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
        hornButton.setPosition(0, Gdx.graphics.getHeight() / 2);
        hornButton.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        hornButton.getLabel().setColor(Color.YELLOW);
        // The horn flag is true only between touchDown and touchUp, so the horn plays only while
        // the button is held.
        hornButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GameUtils.getInstance().playHorn = true;

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                GameUtils.getInstance().playHorn = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });

        // Door button in the bottom-left corner, one seventh of the width by a quarter of the
        // height.
        gateButtonStyle = new TextButton.TextButtonStyle();
        gateButtonStyle.font = AssetsManager.getInstance().font;
        gateButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/doorclose.png")));
        gateButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/doorclose.png")));
        gateButton = new TextButton("", gateButtonStyle);
        gateButton.setSize(Gdx.graphics.getWidth() / 7, Gdx.graphics.getHeight() / 4);
        gateButton.setPosition(0, 0);
        gateButton.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        gateButton.getLabel().setColor(Color.YELLOW);

        gameOverButtonStyle = new TextButton.TextButtonStyle();
        gameOverButtonStyle.font = AssetsManager.getInstance().font;
        gameOverButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/game_over.png")));
        gameOverButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/game_over.png")));
        // Game-over banner. It starts off the left edge, and render slides it across from
        // gameOverTextPositionX.
        gameOverButton = new TextButton("", gameOverButtonStyle);
        gameOverButton.setPosition(-10, Gdx.graphics.getHeight() / 2 - gameOverButton.getHeight() / 2);
        gameOverButton.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        gameOverButton.getLabel().setColor(Color.YELLOW);

        // This style has only a font and no drawables, so the four close-call labels draw as bare
        // text. All four buttons share this one style.
        closeCallButtonStyle = new TextButton.TextButtonStyle();
        closeCallButtonStyle.font = AssetsManager.getInstance().font;
        closeCallButton1 = new TextButton("", closeCallButtonStyle);
        closeCallButton1.setPosition(Gdx.graphics.getWidth() / 2 - closeCallButton1.getWidth() / 2, Gdx.graphics.getHeight() / 2 - closeCallButton1.getWidth() / 2);
        closeCallButton1.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        closeCallButton1.getLabel().setColor(Color.WHITE);

        closeCallButton11 = new TextButton("", closeCallButtonStyle);
        closeCallButton11.setPosition(Gdx.graphics.getWidth() / 2 - closeCallButton11.getWidth() / 2, Gdx.graphics.getHeight() / 2 - closeCallButton11.getWidth() / 2);
        closeCallButton11.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        closeCallButton11.getLabel().setColor(Color.WHITE);

        closeCallButton2 = new TextButton("", closeCallButtonStyle);
        closeCallButton2.setPosition(Gdx.graphics.getWidth() / 2 - closeCallButton2.getWidth() / 2, Gdx.graphics.getHeight() / 2 - closeCallButton2.getWidth() / 2);
        closeCallButton2.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        closeCallButton2.getLabel().setColor(Color.WHITE);
        closeCallButton22 = new TextButton("", closeCallButtonStyle);
        closeCallButton22.setPosition(Gdx.graphics.getWidth() / 2 - closeCallButton22.getWidth() / 2, Gdx.graphics.getHeight() / 2 - closeCallButton22.getWidth() / 2);
        closeCallButton22.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
        closeCallButton22.getLabel().setColor(Color.WHITE);
        // Speed readout at the top centre, one sixth of the width by one seventh of the height.
        speedButtonStyle = new TextButton.TextButtonStyle();
        speedButtonStyle.font = AssetsManager.getInstance().font;
        speedButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/score_bg.png")));
        speedButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/score_bg.png")));
        speedButton = new TextButton("", speedButtonStyle);
        speedButton.setSize(Gdx.graphics.getWidth() / 6, Gdx.graphics.getHeight() / 7);
        speedButton.setPosition(Gdx.graphics.getWidth() / 2 - speedButton.getWidth() / 2, Gdx.graphics.getHeight() - speedButton.getHeight());
        speedButton.getLabel().setFontScale(0.9f * Gdx.graphics.getDensity() / 2);
        speedButton.getLabel().setColor(Color.WHITE);

        // Score readout. Its text is set in render from gameScore, or from passengerCount after
        // the game ends.
        scoreButtonStyle = new TextButton.TextButtonStyle();
        scoreButtonStyle.font = AssetsManager.getInstance().font;
        scoreButtonStyle.up = new TextureRegionDrawable(gamePlayUI.findRegion("score"));
        scoreButtonStyle.down = new TextureRegionDrawable(gamePlayUI.findRegion("score"));
        scoreButton = new TextButton("", scoreButtonStyle);
        scoreButton.setPosition(Gdx.graphics.getWidth() - scoreButton.getWidth(), Gdx.graphics.getHeight() - scoreButton.getHeight());
        scoreButton.getLabel().setFontScale(0.7f * Gdx.graphics.getDensity() / 2);
        scoreButton.getLabel().setColor(Color.WHITE);

        pauseButtonStyle = new TextButton.TextButtonStyle();
        pauseButtonStyle.font = AssetsManager.getInstance().font;
        pauseButtonStyle.up = new TextureRegionDrawable(gamePlayUI.findRegion("pause"));
        pauseButtonStyle.down = new TextureRegionDrawable(gamePlayUI.findRegion("pause"));
        pauseButton = new TextButton("", pauseButtonStyle);
        // A square one tenth of the screen width, in the top-left corner.
        pauseButton.setSize(Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
        pauseButton.setPosition(0, Gdx.graphics.getHeight() - pauseButton.getHeight());
        pauseButton.getLabel().setFontScale(0.7f * Gdx.graphics.getDensity() / 2);
        pauseButton.getLabel().setColor(Color.WHITE);
        // touchDown only drives the press effect. touchUp sets isGamePaused, and render then
        // clears the stage and shows the pause dialog.
        pauseButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!GameUtils.getInstance().isGamePaused) {
                    isPausedButtonPressed = true;
                }
                return super.touchDown(event, x, y, pointer, button);

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                GameUtils.getInstance().isGamePaused = true;
                isPausedButtonPressed = false;


            }
        });
        gateButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Gate presses count only while the train is stopped at a station. Each press
                // raises the shared click count; the first two ask for the close-door state (4),
                // later ones clear it, so passengers board once a stop.
                if (GameUtils.getInstance().isTrainStoppedAtStation) {
                    // gateClicked also stops render from showing the open-door prompt (3) for the
                    // rest of this stop.
                    GameUtils.getInstance().gateButtonClickCount++;
                    GameUtils.getInstance().gateClicked = true;
                    // First press: the count becomes 1 and the sign is set to 4, but render only
                    // shows the open door while the count is 1. Second press: the count becomes 2
                    // and the sign is still 4, so render adds passengers and clears it. A third or
                    // later press sets 0 directly, so no more passengers are added.
                    if (GameUtils.getInstance().gateButtonClickCount > 2) {
                        GameUtils.getInstance().showMessageNumber = 0;
                    } else {
                        GameUtils.getInstance().showMessageNumber = 4;
                    }
                }
                return super.touchDown(event, x, y, pointer, button);

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });
        breakButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Pressing the brake clears the race flag and zeroes the slider.
                GameUtils.getInstance().isBreakButtonPressed = true;
                GameUtils.getInstance().isRaceButtonPressed = false;
                isBreakPressed = true;
                // The brake flag is set before the slider is zeroed. The change event that
                // setValue fires therefore hits the early return in the change listener and leaves
                // the race flag alone.
                speedSlider.setValue(0f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // On release the race flag stays off, so driving again needs the slider to move.
                isBreakPressed = false;
                GameUtils.getInstance().isBreakButtonPressed = false;
                GameUtils.getInstance().isRaceButtonPressed = false;
            }
        });
        // Driving controls go on the stage only when the screen was built outside the menu. The
        // order of adding sets the draw order, with later actors on top.
        if (!GameUtils.getInstance().MenuUI) {
            stage.addActor(breakButton);
            stage.addActor(speedButton);
            stage.addActor(speedSlider);
            stage.addActor(pauseButton);
            stage.addActor(closeCallButton1);
            stage.addActor(closeCallButton11);
            stage.addActor(closeCallButton2);
            stage.addActor(closeCallButton22);
            stage.addActor(hornButton);
            stage.addActor(coinScoreButton);
            stage.addActor(gateButton);
            stage.addActor(messageButton);
            stage.addActor(cameraButton);
            stage.addActor(missionButton);
            if (!cbManager.getDemoShown()) {
                stage.addActor(DemoImage);
            }
        }


        // Menu branch: play, sound and rate buttons, plus the pulsing play button in render.
        if (GameUtils.getInstance().MenuUI) {
            playButtonStyle = new TextButton.TextButtonStyle();
            playButtonStyle.font = AssetsManager.getInstance().font;
            playButtonStyle.up = new TextureRegionDrawable(gamePlayUI.findRegion("play"));
            playButtonStyle.down = new TextureRegionDrawable(gamePlayUI.findRegion("play"));
            playButton = new TextButton("", playButtonStyle);
            playButton.setSize(Gdx.graphics.getWidth() / 5, Gdx.graphics.getHeight() / 10);
            // Placed two of its own widths from the right edge and centred vertically.
            playButton.setPosition(Gdx.graphics.getWidth() - playButton.getWidth() - playButton.getWidth(), (Gdx.graphics.getHeight() / 2) - playButton.getHeight() / 2);
            playButton.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
            playButton.getLabel().setColor(Color.YELLOW);
            stage.addActor(playButton);
            // touchDown clears MenuUI and touchUp rebuilds the screen, so the next show() runs
            // with MenuUI false and builds the driving controls.
            playButton.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    GameUtils.getInstance().MenuUI = false;
                    isPlayButtonPressed = true;
                    return super.touchDown(event, x, y, pointer, button);

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    GameUtils.getInstance().MenuUI = false;
                    isPlayButtonPressed = false;
                    BaseClass.getManagerScreen().createScreen(ScreenManager.PLAYSCREEN);
                }
            });

            soundButtonStyle = new TextButton.TextButtonStyle();
            soundButtonStyle.font = AssetsManager.getInstance().font;
            soundButtonStyle.up = new TextureRegionDrawable(gamePlayUI.findRegion("sound"));
            soundButtonStyle.down = new TextureRegionDrawable(gamePlayUI.findRegion("sound"));
            soundButton = new TextButton("", soundButtonStyle);
            soundButton.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
            soundButton.setSize(Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
            soundButton.setPosition(Gdx.graphics.getWidth() - soundButton.getWidth(), Gdx.graphics.getHeight() - soundButton.getHeight() - soundButton.getHeight() / 2);
            soundButton.getLabel().setColor(Color.YELLOW);
            stage.addActor(soundButton);
            // Starts from the shared sound flag and picks the matching icon, so the button agrees
            // with a setting made earlier.
            isSoundOn = GameUtils.getInstance().isGameSoundPlay;
            if (GameUtils.getInstance().isGameSoundPlay) {
                soundButton.getStyle().up = new TextureRegionDrawable(gamePlayUI.findRegion("sound"));
            } else {
                soundButton.getStyle().up = new TextureRegionDrawable(gamePlayUI.findRegion("soundoff"));
            }
            soundButton.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The sound setting flips on touchDown, not on click, so a press that slides
                    // off the button still toggles it. Both the up and the down images are
                    // replaced to match the new state.
                    isSoundButtonPressed = true;
                    if (isSoundOn) {
                        isSoundOn = false;
                        soundButton.getStyle().up = new TextureRegionDrawable(gamePlayUI.findRegion("soundoff"));
                        soundButton.getStyle().down = new TextureRegionDrawable(gamePlayUI.findRegion("soundoff"));
                        GameUtils.getInstance().isGameSoundPlay = false;
                    } else {
                        isSoundOn = true;
                        soundButton.getStyle().up = new TextureRegionDrawable(gamePlayUI.findRegion("sound"));
                        soundButton.getStyle().down = new TextureRegionDrawable(gamePlayUI.findRegion("sound"));
                        GameUtils.getInstance().isGameSoundPlay = true;
                    }
                    return super.touchDown(event, x, y, pointer, button);

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    isSoundButtonPressed = false;
                }
            });
            rateUsButtonStyle = new TextButton.TextButtonStyle();
            rateUsButtonStyle.font = AssetsManager.getInstance().font;
            rateUsButtonStyle.up = new TextureRegionDrawable(gamePlayUI.findRegion("rateus"));
            rateUsButtonStyle.down = new TextureRegionDrawable(gamePlayUI.findRegion("rateus"));
            rateUs = new TextButton("", rateUsButtonStyle);
            rateUs.setSize(Gdx.graphics.getWidth() / 7, Gdx.graphics.getHeight() / 12);
            rateUs.setPosition(Gdx.graphics.getWidth() - rateUs.getWidth(), rateUs.getHeight());
            rateUs.getLabel().setFontScale(1.2f * Gdx.graphics.getDensity() / 2);
            rateUs.getLabel().setColor(Color.YELLOW);
            // touchUp ends the press effect and opens the store page through Gdx.net.openURI.
            rateUs.addListener(new ClickListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    isRateButtonPressed = false;
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    isRateButtonPressed = true;
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
            stage.addActor(rateUs);
        }
        // Built empty here. render adds the score text and buttons once the game-over banner has
        // crossed the screen.
        dialogueBox = new DialogueBox("", 0, 0f, 0f);
    }

    @Override
    public void render(float delta) {
        // The base render runs first, then this screen's updates, the 3D render and the stage
        // draw.
        super.render(delta);
        // Mirrors the demo flag into isDemoImageHide every frame for code that reads GameUtils.
        if (cbManager.getDemoShown()) {
            GameUtils.getInstance().isDemoImageHide = true;
        } else {
            GameUtils.getInstance().isDemoImageHide = false;
        }
        // Opening banner: for 300 frames (about five seconds at 60 fps) it shows the first mission
        // text on the score_bg background. It then clears, sets missionNumber to 1 and ends the
        // opening phase.
        if (isGameStart && !GameUtils.getInstance().MenuUI) {
            if (showMissionNumber < 300) {
                showMissionNumber++;
                missionButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/score_bg.png")));
                missionButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/score_bg.png")));
                missionButton.setText("Pick 25 passengers to complete this mission");
            } else {
                // A null background and empty text hide the banner while it stays on the stage.
                missionButtonStyle.up = null;
                missionButtonStyle.down = null;
                missionButton.setText("");
                showMissionNumber = 0;
                missionNumber = 1;
                isGameStart = false;
            }
        } else if (!isGameStart && GameUtils.getInstance().isNextStationTextShown) {
            // The first mission is a fixed 25 passengers. After it, previousPassengersAdded is
            // set to 25 and missionNumber to 2, so later missions measure from that base.
            if (missionNumber == 1 && GameUtils.getInstance().passengerCount >= 25 && !showMessage) {
                missionNumber = 2;
                showMissionNumber = 0;
                // The next target is written out as 40, which is the base of 25 plus the 15 every
                // later mission adds.
                messageForMission = "Mission " + 1 + " Completed" + " \n Pick " + 40 + " Passengers to complete next mission";
                previousPassengersAdded = 25;
                showMessage = true;
            } else if (missionNumber > 1 && !showMessage) {
                // Later missions each need 15 more than the stored base. With a base of 25 and
                // passengerCount at 42, otherPassengers is 17, which is at least 15, so the base
                // moves to 40 and the mission number goes up by one.
                otherPassengers = GameUtils.getInstance().passengerCount - previousPassengersAdded;
                System.out.println("OTHER PASSENGERS ==========!!!!!!!!!!!!!!!!!!!============== " + otherPassengers);
                // True when at least 15 passengers are above the base.
                if (otherPassengers - 15 >= 0) {
                    // The base moves by exactly 15, so any extra passengers carry into the next
                    // mission. With 42 passengers the base goes from 25 to 40, and only 13 more
                    // are needed to reach 55.
                    previousPassengersAdded += 15;
                    showMessage = true;
                    missionNumber += 1;

                    // missionNumber was already raised, so missionNumber minus 1 names the mission
                    // just completed. The new base plus 15 is the next target; with a base of 40
                    // the text asks for 55.
                    messageForMission = "Mission " + (missionNumber - 1) + " Completed" + " \n Pick " + (previousPassengersAdded + 15) + " Passengers to complete next mission";
                }
            }
            // The banner stays up for 300 frames. Clearing isNextStationTextShown at the end makes
            // the next mission check wait for another close-door sign and 300 more sign-free
            // frames.
            if (showMessage) {
                if (showMissionNumber < 300) {
                    showMissionNumber++;
                    missionButtonStyle.up = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/score_bg.png")));
                    missionButtonStyle.down = new TextureRegionDrawable(new TextureRegion((Texture) AssetsManager.getInstance().get("images/score_bg.png")));
                    missionButton.setText(messageForMission);
                } else {
                    missionButtonStyle.up = null;
                    missionButtonStyle.down = null;
                    missionButton.setText("");
                    showMessage = false;
                    showMissionNumber = 0;
                    GameUtils.getInstance().isNextStationTextShown = false;
                }
            }
        }

        // Each frame the camera moves up to 0.01 in x and y toward the target view. Centre aims at
        // x 0.4, y 0.01, and left and right aim at x 0.25 and 0.5 with y 0.1. Going from x 0.25 to
        // 0.4 takes about 15 frames.
        if (GameUtils.getInstance().CAMERA_TARGETPOSITION == GameUtils.getInstance().CAMERA_CENTER) {
            if (camera.position.x < 0.4f) {
                camera.position.x = camera.position.x + 0.01f;
            }
            if (camera.position.x > 0.4f) {
                camera.position.x = camera.position.x - 0.01f;
            }
            if (camera.position.y > 0.01f) {
                camera.position.y = camera.position.y - 0.01f;
            }
            if (camera.position.y < 0.01f) {
                camera.position.y = camera.position.y + 0.01f;
            }

            // The depth shift happens once per switch, because the camera button clears setZ. Left
            // to centre moves z by -0.35 and centre to right moves it by +0.35. Right to left
            // changes nothing, so a full cycle brings z back to where it began.
            if (!GameUtils.getInstance().setZ) {
                GameUtils.getInstance().setZ = true;
                camera.position.z = (camera.position.z - 0.35f);
            }

            // The centre view hides the train model, and the side views show it.
            GameUtils.getInstance().hideTrainModel = true;

        } else if (GameUtils.getInstance().CAMERA_TARGETPOSITION == GameUtils.getInstance().CAMERA_LEFT) {
            GameUtils.getInstance().hideTrainModel = false;
            if (camera.position.x < 0.25f) {
                camera.position.x = camera.position.x + 0.01f;
            }
            if (camera.position.x > 0.25f) {
                camera.position.x = camera.position.x - 0.01f;
            }
            if (camera.position.y > 0.1f) {
                camera.position.y = camera.position.y - 0.01f;
            }
            if (camera.position.y < 0.1f) {
                camera.position.y = camera.position.y + 0.01f;
            }

            if (!GameUtils.getInstance().setZ) {
                GameUtils.getInstance().setZ = true;
            }

        } else if (GameUtils.getInstance().CAMERA_TARGETPOSITION == GameUtils.getInstance().CAMERA_RIGHT) {
            GameUtils.getInstance().hideTrainModel = false;
            if (camera.position.x < 0.5f) {
                camera.position.x = camera.position.x + 0.01f;
            }
            if (camera.position.x > 0.5f) {
                camera.position.x = camera.position.x - 0.01f;
            }
            if (camera.position.y > 0.1f) {
                camera.position.y = camera.position.y - 0.01f;
            }
            if (camera.position.y < 0.1f) {
                camera.position.y = camera.position.y + 0.01f;
            }

            if (!GameUtils.getInstance().setZ) {
                GameUtils.getInstance().setZ = true;
                camera.position.z = (camera.position.z + 0.35f);
            }

        }
        // When released, the throttle slider slowly falls back toward zero
        if (!speedSlider.isDragging()) {
            // A released slider at 120 drops by 1 each frame and reaches 0 after 120 frames. At 0
            // the result would be -1, so no value is set and the slider stays at 0.
            speedVal = speedSlider.getValue() - 1;
            if (speedVal >= 0) {
                speedSlider.setValue(speedVal);
            }
        }
        // render copies the slider into speed every frame after the listeners have run, so speed
        // always ends up matching the slider, which the brake holds at 0.
        GameUtils.getInstance().speed = (int) speedSlider.getValue();
        System.out.println("****************** " + GameUtils.getInstance().speed + " ************************");

        // The open-door image shows only while the count is exactly 1. The branch below runs at
        // every other count, and that is where the second gate press turns sign 4 into boarding
        // passengers.
        if (GameUtils.getInstance().gateButtonClickCount == 1) {
            gateButton.getStyle().up = new TextureRegionDrawable(gamePlayUI.findRegion("dooropen"));
            gateButton.getStyle().down = new TextureRegionDrawable(gamePlayUI.findRegion("dooropen"));

        } else {
            // Clearing showMessageNumber back to 0 here means each gate press that set it to 4
            // adds passengers once, not once per frame.
            if (GameUtils.getInstance().showMessageNumber == 4) {
                GameUtils.getInstance().showMessageNumber = 0;
                // Adds 1 to 10 passengers. coinMessage holds the count and twice the count on
                // separate lines, so 7 passengers give "7", a blank line and "14".
                rand1 = new Random().nextInt(10) + 1;
                GameUtils.getInstance().passengerCount += rand1;
                GameUtils.getInstance().coinMessage = GameUtils.getInstance().passengerCount + "\n \n" + GameUtils.getInstance().passengerCount * 2;
            }
            gateButton.getStyle().up = new TextureRegionDrawable(gamePlayUI.findRegion("doorclose"));
            gateButton.getStyle().down = new TextureRegionDrawable(gamePlayUI.findRegion("doorclose"));

        }
        coinScoreButton.setText(GameUtils.getInstance().coinMessage);

        // While pressed, the pause button is 10 pixels smaller and moved 5 pixels so its centre
        // stays put. On release the same amounts are added back once.
        if (isPausedButtonPressed && !isPauseButtonScaled) {
            isPauseButtonScaled = true;
            pauseButton.setWidth(pauseButton.getWidth() - 10);
            pauseButton.setHeight(pauseButton.getHeight() - 10);
            pauseButton.setPosition(pauseButton.getX() + 5, pauseButton.getY() + 5);
        } else if (!isPausedButtonPressed && isPauseButtonScaled) {
            isPauseButtonScaled = false;
            pauseButton.setWidth(pauseButton.getWidth() + 10);
            pauseButton.setHeight(pauseButton.getHeight() + 10);
            pauseButton.setPosition(pauseButton.getX() - 5, pauseButton.getY() - 5);
        }

        // While stopped at a station without a gate press, the open-door prompt (3) is requested
        // whenever carRace is at least -0.02.
        if (!GameUtils.getInstance().MenuUI)
            if (GameUtils.getInstance().isTrainStoppedAtStation) {
                if (!GameUtils.getInstance().gateClicked) {
                    if (GameUtils.getInstance().carRace >= -0.02f) {
                        GameUtils.getInstance().showMessageNumber = 3;
                    }
                }

            // The gate button pulses only while the train is stopped at a station. Each frame the
            // growing or shrinking step is added to or taken from its size, and half of it from
            // its position to keep it centred.
            if (numOfScale < 1.5f && !scale) {
                numOfScale += 0.5f * Gdx.graphics.getDeltaTime();
                gateButton.setWidth(gateButton.getWidth() + numOfScale);
                gateButton.setHeight(gateButton.getHeight() + numOfScale);
                gateButton.setPosition(gateButton.getX() - numOfScale / 2, gateButton.getY() - numOfScale / 2);
            } else {
                scale = true;
                numOfScale -= 0.5f * Gdx.graphics.getDeltaTime();
                gateButton.setWidth(gateButton.getWidth() - numOfScale);
                gateButton.setHeight(gateButton.getHeight() - numOfScale);
                gateButton.setPosition(gateButton.getX() + numOfScale / 2, gateButton.getY() + numOfScale / 2);
                if (numOfScale <= 1) {
                    scale = false;
                }
            }
        }
        if (!GameUtils.getInstance().MenuUI) {


            // Picks the sign from showMessageNumber. Values 1 to 4 show only before game over and
            // 5 only after it, and any other case hides the sign and advances the sign-free frame
            // counter.
            if (GameUtils.getInstance().showMessageNumber == 1 && !GameUtils.getInstance().isGameOver) {
                messageButton.getStyle().up = new TextureRegionDrawable(signUI.findRegion("stophere"));
                messageButton.getStyle().down = new TextureRegionDrawable(signUI.findRegion("stophere"));

            } else if (GameUtils.getInstance().showMessageNumber == 2 && !GameUtils.getInstance().isGameOver) {
                messageButton.getStyle().up = new TextureRegionDrawable(signUI.findRegion("stop"));
                messageButton.getStyle().down = new TextureRegionDrawable(signUI.findRegion("stop"));

            } else if (GameUtils.getInstance().showMessageNumber == 3 && !GameUtils.getInstance().isGameOver) {
                messageButton.getStyle().up = new TextureRegionDrawable(signUI.findRegion("openDoor"));
                messageButton.getStyle().down = new TextureRegionDrawable(signUI.findRegion("openDoor"));

            } else if (GameUtils.getInstance().showMessageNumber == 4 && !GameUtils.getInstance().isGameOver) {

                messageButton.getStyle().up = new TextureRegionDrawable(signUI.findRegion("closeDoor"));
                messageButton.getStyle().down = new TextureRegionDrawable(signUI.findRegion("closeDoor"));
                // Resetting the counter here starts the 300-frame wait that leads to the next
                // mission check.
                showNextStation = 0;
            } else if (GameUtils.getInstance().showMessageNumber == 5 && GameUtils.getInstance().isGameOver) {
                messageButton.getStyle().up = new TextureRegionDrawable(signUI.findRegion("missed"));
                messageButton.getStyle().down = new TextureRegionDrawable(signUI.findRegion("missed"));
            } else {
                messageButton.getStyle().up = null;
                messageButton.getStyle().down = null;
                showNextStation++;
                // Frames 1 to 299 after the close-door sign hold the flag false, and frame 300
                // sets it true. After that the counter passes 300, and the flag keeps whatever
                // value was last set.
                if (showNextStation < 300) {
                    GameUtils.getInstance().isNextStationTextShown = false;
                } else if (showNextStation == 300) {
                    GameUtils.getInstance().isNextStationTextShown = true;
                }
            }
        }
        // Same press-shrink pattern as the pause button: 10 pixels smaller and 5 pixels inward
        // while pressed, restored once on release.
        if (isRateButtonPressed && !isRateButtonScaled) {
            isRateButtonScaled = true;
            rateUs.setWidth(rateUs.getWidth() - 10);
            rateUs.setHeight(rateUs.getHeight() - 10);
            rateUs.setPosition(rateUs.getX() + 5, rateUs.getY() + 5);
        } else if (!isRateButtonPressed && isRateButtonScaled) {
            isRateButtonScaled = false;
            rateUs.setWidth(rateUs.getWidth() + 10);
            rateUs.setHeight(rateUs.getHeight() + 10);
            rateUs.setPosition(rateUs.getX() - 5, rateUs.getY() - 5);
        }
        // Sound button press effect, using the same 10-pixel shrink and restore.
        if (isSoundButtonPressed && !isSoundButtonScaled) {

            isSoundButtonScaled = true;
            soundButton.setWidth(soundButton.getWidth() - 10);
            soundButton.setHeight(soundButton.getHeight() - 10);
            soundButton.setPosition(soundButton.getX() + 5, soundButton.getY() + 5);
        } else if (!isSoundButtonPressed && isSoundButtonScaled) {
            isSoundButtonScaled = false;
            soundButton.setWidth(soundButton.getWidth() + 10);
            soundButton.setHeight(soundButton.getHeight() + 10);
            soundButton.setPosition(soundButton.getX() - 5, soundButton.getY() - 5);
        }

        // Play button press effect. It runs alongside the pulse below, which also resizes this
        // button.
        if (isPlayButtonPressed && !isPlayButtonScaled) {
            isPlayButtonScaled = true;
            playButton.setWidth(playButton.getWidth() - 10);
            playButton.setHeight(playButton.getHeight() - 10);
            playButton.setPosition(playButton.getX() + 5, playButton.getY() + 5);
        } else if (!isPlayButtonPressed && isPlayButtonScaled) {
            isPlayButtonScaled = false;
            playButton.setWidth(playButton.getWidth() + 10);
            playButton.setHeight(playButton.getHeight() + 10);
            playButton.setPosition(playButton.getX() - 5, playButton.getY() - 5);
        }

        // Brake pedal press effect, driven by the local isBreakPressed flag.
        if (isBreakPressed && !isBreakButtonScaled) {
            isBreakButtonScaled = true;
            breakButton.setWidth(breakButton.getWidth() - 10);
            breakButton.setHeight(breakButton.getHeight() - 10);
            breakButton.setPosition(breakButton.getX() + 5, breakButton.getY() + 5);
        } else if (!isBreakPressed && isBreakButtonScaled) {
            isBreakButtonScaled = false;
            breakButton.setWidth(breakButton.getWidth() + 10);
            breakButton.setHeight(breakButton.getHeight() + 10);
            breakButton.setPosition(breakButton.getX() - 5, breakButton.getY() - 5);
        }


        // On the menu the play button pulses, using the same growing and shrinking steps as the
        // gate button.
        if (GameUtils.getInstance().MenuUI) {
            if (numOfScale < 1.5f && !scale) {
                numOfScale += 0.5f * Gdx.graphics.getDeltaTime();
                playButton.setWidth(playButton.getWidth() + numOfScale);
                playButton.setHeight(playButton.getHeight() + numOfScale);
                playButton.setPosition(playButton.getX() - numOfScale / 2, playButton.getY() - numOfScale / 2);
            } else {
                scale = true;
                numOfScale -= 0.5f * Gdx.graphics.getDeltaTime();
                playButton.setWidth(playButton.getWidth() - numOfScale);
                playButton.setHeight(playButton.getHeight() - numOfScale);
                playButton.setPosition(playButton.getX() + numOfScale / 2, playButton.getY() + numOfScale / 2);
                if (numOfScale <= 1) {
                    scale = false;
                }
            }
        }

        // Runs once per pause: it empties the stage, so every driving control disappears, and
        // shows a dialog with Run again and Resume.
        if (GameUtils.getInstance().isGamePaused && !isPausedMenuShown) {
            isPausedMenuShown = true;
            stage.clear();

            dialogueBoxPaused = new DialogueBox("", 2, 0f, 0f);

            dialogueBoxPaused.label.setText("");

            dialogueBoxPaused.button("Run again", new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Drops the shared GameUtils state before the screen is rebuilt.
                    GameUtils.getInstance().nullInstance();
                    BaseClass.getManagerScreen().createScreen(ScreenManager.PLAYSCREEN);
                }
            }).button("Resume", new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Resume clears the pause and puts the driving controls back. The demo image
                    // is not among them.
                    GameUtils.getInstance().isGamePaused = false;
                    isPausedMenuShown = false;
                    stage.clear();
                    stage.addActor(speedSlider);

                    stage.addActor(breakButton);
                    stage.addActor(speedButton);
                    stage.addActor(closeCallButton1);
                    stage.addActor(closeCallButton11);
                    stage.addActor(closeCallButton2);
                    stage.addActor(closeCallButton22);
                    stage.addActor(pauseButton);
                    stage.addActor(hornButton);
                    stage.addActor(gateButton);
                    stage.addActor(coinScoreButton);
                    stage.addActor(messageButton);
                    stage.addActor(cameraButton);
                    stage.addActor(missionButton);
                }
            }).show(stage);

            // Turns off keeping the dialog inside the stage, so its position is not clamped to the
            // screen edges.
            dialogueBoxPaused.setKeepWithinStage(false);
        }

        // The 3D world is drawn after the frame's UI updates and before the overlay and stage, so
        // the buttons draw on top of it.
        render.startRendering(delta);
        // The stage is made the input processor on every frame.
        Gdx.input.setInputProcessor(stage);
        // HUD text and close-call labels update only during active play.
        if (!GameUtils.getInstance().isGameOver && !GameUtils.getInstance().isGamePaused) {
            scoreButton.setText("Score: " + GameUtils.getInstance().gameScore);
            // The speed readout shows previousSpeedVal, and any value at or below 0 shows as 0.
            if (GameUtils.getInstance().previousSpeedVal > 0) {
                speedButton.setText("  " + (GameUtils.getInstance().previousSpeedVal) + " Km/h  ");
            } else {
                speedButton.setText("  " + 0 + " Km/h  ");
            }

            // Each close-call label rises at its own speed (2, 3.5, 3 or 2.5 pixels a frame) until
            // it passes three quarters of the height, then clears its flag and returns to the
            // middle. At 1080 pixels high and 2 pixels a frame it takes 136 frames to pass 810.
            if (GameUtils.getInstance().isCloseCall1) {
                closeCallButton1.getLabel().setText("CloseCall +" + 10);
                closeCallPositionY1 = (closeCallPositionY1 + 2f);
                closeCallButton1.setText("CloseCall +" + 10);
                closeCallButton1.setPosition(Gdx.graphics.getWidth() / 2 - closeCallButton1.getWidth() / 2, closeCallPositionY1);
                if (closeCallPositionY1 > Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 4) {
                    GameUtils.getInstance().isCloseCall1 = false;
                    closeCallPositionY1 = Gdx.graphics.getHeight() / 2;
                }
            } else {
                closeCallButton1.setText("");
            }
            if (GameUtils.getInstance().isCloseCall2) {
                closeCallButton11.getLabel().setText("CloseCall +" + 10);
                closeCallPositionY11 = (closeCallPositionY11 + 3.5f);
                closeCallButton11.setText("CloseCall +" + 10);
                closeCallButton11.setPosition(Gdx.graphics.getWidth() / 2 - closeCallButton11.getWidth() / 2, closeCallPositionY11);
                if (closeCallPositionY11 > Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 4) {
                    GameUtils.getInstance().isCloseCall2 = false;
                    closeCallPositionY11 = Gdx.graphics.getHeight() / 2;
                }
            } else {
                closeCallButton11.setText("");
            }
            if (GameUtils.getInstance().isCloseCall3) {
                closeCallButton2.getLabel().setText("CloseCall +" + 10);
                closeCallPositionY2 = (closeCallPositionY2 + 3f);
                closeCallButton2.setText("CloseCall +" + 10);
                closeCallButton2.setPosition(Gdx.graphics.getWidth() / 2 - closeCallButton2.getWidth() / 2, closeCallPositionY2);
                if (closeCallPositionY2 > Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 4) {
                    GameUtils.getInstance().isCloseCall3 = false;
                    closeCallPositionY2 = Gdx.graphics.getHeight() / 2;
                }
            } else {
                closeCallButton2.setText("");
            }
            if (GameUtils.getInstance().isCloseCall4) {
                closeCallButton22.getLabel().setText("CloseCall +" + 10);
                closeCallPositionY22 = (closeCallPositionY22 + 2.5f);
                closeCallButton22.setText("CloseCall +" + 10);
                closeCallButton22.setPosition(Gdx.graphics.getWidth() / 2 - closeCallButton22.getWidth() / 2, closeCallPositionY22);
                if (closeCallPositionY22 > Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 4) {
                    GameUtils.getInstance().isCloseCall4 = false;
                    closeCallPositionY22 = Gdx.graphics.getHeight() / 2;
                }
            } else {
                closeCallButton22.setText("");
            }

        }
        // A gradient is drawn over the whole screen at half alpha, after the 3D render and before
        // the stage, to dim the game while it is over or paused.
        if (GameUtils.getInstance().isGameOver || GameUtils.getInstance().isGamePaused) {
            batch.begin();
            Color c = batch.getColor();
            batch.setColor(c.r, c.g, c.b, 0.5f);
            batch.draw(pauseBackground, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            batch.end();
        }
        // After the game ends, speed is held at 0 and the score shown is passengerCount. It is
        // saved as the high score only when it beats the stored value.
        if (GameUtils.getInstance().isGameOver && !GameUtils.getInstance().isGamePaused) {
            GameUtils.getInstance().speed = 0;
            scoreButton.setText("Score: " + GameUtils.getInstance().passengerCount);
            speedButton.setText("" + GameUtils.getInstance().speed);

            if (cbManager.getHighScore() < GameUtils.getInstance().passengerCount) {
                cbManager.saveHighScore(GameUtils.getInstance().passengerCount);
            }
            // Runs on the first game-over frame: only the sign and the banner stay on the stage,
            // and one interstitial ad is requested.
            if (!isGameOverAnimationEnded) {
                stage.clear();
                stage.addActor(messageButton);
                cbManager.showInterstitialAd();
                isGameOverAnimationEnded = true;
                stage.addActor(gameOverButton);
            }
            // The banner moves 12 pixels a frame. On a 1920-pixel screen with a 400-pixel banner,
            // going from -5 past 2120 takes 178 frames.
            gameOverTextPositionX = gameOverTextPositionX + 12f;
            gameOverButton.setPosition(gameOverTextPositionX, Gdx.graphics.getHeight() / 2 - gameOverButton.getHeight() / 2);
            GameOverTime++;
            // The dialog appears once the banner has passed the right edge by half its width,
            // showing this run's passengers and the stored high score.
            if (!isGameOverShown && gameOverTextPositionX > Gdx.graphics.getWidth() + gameOverButton.getWidth() / 2) {
                stage.clear();
                isGameOverShown = true;
                dialogueBox.label.setText("Score : " + GameUtils.getInstance().passengerCount + " \nHigh Score : " + cbManager.getHighScore());
                dialogueBox.button("Run again", new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        GameUtils.getInstance().nullInstance();
                        // Setting MenuUI before the screen is built again makes the new screen
                        // open on the menu. Restart clears it instead, so a new game starts at once.
                        GameUtils.getInstance().MenuUI = true;
                        BaseClass.getManagerScreen().createScreen(ScreenManager.PLAYSCREEN);
                    }
                }).button("Restart", new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Restart also drops the shared state first, so both buttons start the
                        // next run from a reset GameUtils.
                        GameUtils.getInstance().nullInstance();
                        GameUtils.getInstance().MenuUI = false;
                        BaseClass.getManagerScreen().createScreen(ScreenManager.PLAYSCREEN);
                    }
                }).show(stage);

                dialogueBox.setKeepWithinStage(false);
                // The stage takes input again right after the dialog is shown, so its buttons
                // respond on this same frame.
                Gdx.input.setInputProcessor(stage);
            }
        }
        // The stage is drawn last, over the 3D world and the dimming overlay.
        stage.draw();

    }

    /**
     * Adds nothing to the base fixed-step update.
     */
    @Override
    public void fixUpdate(double delta) {
        super.fixUpdate(delta);
    }

    /**
     * Releases nothing of its own and leaves all cleanup to the base screen.
     */
    @Override
    public void dispose() {
        super.dispose();
    }
}
