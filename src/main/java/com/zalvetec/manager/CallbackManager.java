/*
 * Declares the calls the game makes to its host platform: sound, music and demo flags, high score
 * storage, exiting, and loading and showing ads.
 */
package com.zalvetec.manager;

public interface CallbackManager {
	public void saveSoundSetting(boolean setting);
	public void saveHighScore(int highScore);
	public void exitGame();
	public boolean getMusicSetting();
	public boolean getSoundSetting();
	public int getHighScore();
	public boolean getDemoShown();
	public void setDemoShown(boolean val);
	public void saveMusicSetting(boolean setting);
	public void loadAd();
	public void showInterstitialAd();

}
