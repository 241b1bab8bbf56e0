/*
 * Holds one shared, mutable bag of game state, reached through a lazily created static instance.
 * Other classes read and write its public fields directly. For example, the shader checks
 * isGameOver, isGamePaused and speed before it moves its uniforms. nullInstance() drops the
 * instance, so the next getInstance() returns a fresh object with every field back at its default.
 */
package com.zalvetec.utils;

public class GameUtils {

    private static GameUtils instance;

    public int trainInitialSpeed = 5;
    public int numOfGreens = 5;
    public int numberOfBrowns = 0;

    public boolean isGameOver = false, isRaceButtonPressed = false , isBreakButtonPressed = false;
    public float carRace = 0f  ;

    public boolean MenuUI = true;
    public boolean isGameSoundPlay = true;

    public int gameScore = 0;
    public int speed = 0;
    public boolean isNumberAdded1 = false;
    public boolean isNumberAdded2 = false;
    public boolean isNumberAdded3 = false;
    public boolean isNumberAdded4 = false;
    public boolean isCloseCall1 = false;
    public boolean isCloseCall2 = false;
    public boolean isCloseCall3 = false;
    public boolean isCloseCall4 = false;
    public boolean isGamePaused = false;
    public boolean isTrainStoppedAtStation = false;
    public boolean isNextStationTextShown = false;
    public int gateButtonClickCount = 0;
    public boolean gateClicked = false;
    public int sliderValue = 0;
    public int showMessageNumber = 0;
    public String coinMessage = " 0 \n 0";
    public int passengerCount = 0;
    public int gameSpeed = 0;
    public boolean playHorn = false;
    public int previousSpeedVal = 0;
    public boolean isDemoImageHide = false;

    /**
     * The camera positions are plain ints, 1 for centre, 2 for right and 3 for left, and the
     * target starts at the centre.
     */
    public int CAMERA_LEFT = 3;
    public int CAMERA_RIGHT = 2;
    public int CAMERA_CENTER = 1;
    public int CAMERA_TARGETPOSITION = CAMERA_CENTER;
    public boolean setZ = true;
    public boolean hideTrainModel = false;

    /**
     * Lazy creation with no synchronisation, so it relies on being called from one thread, such as
     * the render thread.
     */
    public static GameUtils getInstance() {
        if(instance == null) {
            instance = new GameUtils();
        }
        return instance;
    }

    /**
     * Acts as a reset. Existing references still point at the old object, so callers must fetch
     * getInstance() again.
     */
    public void nullInstance() {
        instance = null;
    }
}
