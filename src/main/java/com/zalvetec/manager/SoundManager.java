package com.zalvetec.manager;

import com.badlogic.gdx.audio.Sound;

/**
 * Plays the game's sounds. Render calls the play methods on every frame, so each starts its sound
 * once and keeps it until its stop method; the horn sounds once a press, until Render clears
 * isHornSoundPlaying. The game-play sound (throttle up) and the car engine are both the engine
 * sound, each as its own looping instance.
 */
public class SoundManager {

	/**
	 * libGDX's play() and loop() return -1 when they fail, so a failed start looks like
	 * NOT_PLAYING and is tried again on the next call.
	 */
	private static final long NOT_PLAYING = -1;

	public boolean isHornSoundPlaying = false;

	private Sound brakeSound = AssetsManager.getInstance().get("sounds/brake_sound.mp3", Sound.class);
	private Sound hornSound = AssetsManager.getInstance().get("sounds/train_horn.mp3", Sound.class);
	private Sound engineSound = AssetsManager.getInstance().get("sounds/car_engine.mp3", Sound.class);
	private Sound doorSound = AssetsManager.getInstance().get("sounds/openDoor.mp3", Sound.class);
	/**
	 * Each holds the id of the instance its play method started, or NOT_PLAYING when none is
	 * running.
	 */
	private long gamePlayId = NOT_PLAYING, carEngineId = NOT_PLAYING, brakeId = NOT_PLAYING, doorId = NOT_PLAYING;

	public SoundManager() {
		// Each screen builds its own; the engine loops that the last one left running stop here.
		engineSound.stop();
	}

	public void playGamePlaySound() {
		if (gamePlayId == NOT_PLAYING) {
			// This uses the same Sound as the car engine but is a separate loop instance. Both can
			// run at once, and each stop method ends only its own.
			gamePlayId = engineSound.loop();
		}
	}

	public void stopSound() {
		gamePlayId = stop(engineSound, gamePlayId);
	}

	public void playCarEngineSound() {
		if (carEngineId == NOT_PLAYING) {
			carEngineId = engineSound.loop();
		}
	}

	public void stopCarEngineSound() {
		carEngineId = stop(engineSound, carEngineId);
	}

	public void playGameBrakeSound() {
		if (brakeId == NOT_PLAYING) {
			brakeId = brakeSound.play();
		}
	}

	public void stopGameBrakeSound() {
		brakeId = stop(brakeSound, brakeId);
	}

	public void playDoorOpenSound() {
		if (doorId == NOT_PLAYING) {
			doorId = doorSound.play();
		}
	}

	public void stopDoorOpenSound() {
		doorId = stop(doorSound, doorId);
	}

	public void playHornSound() {
		// Only Render clears this flag, so while it stays true, further presses play nothing.
		if (!isHornSoundPlaying) {
			isHornSoundPlaying = true;
			hornSound.play();
		}
	}

	private long stop(Sound sound, long id) {
		if (id != NOT_PLAYING) {
			sound.stop(id);
		}
		// This always returns NOT_PLAYING so that callers reset their id. Stopping twice does
		// nothing.
		return NOT_PLAYING;
	}
}
