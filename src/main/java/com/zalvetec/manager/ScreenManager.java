package com.zalvetec.manager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.zalvetec.screen.MenuScreen;
import com.zalvetec.screen.PlayScreen;

/**
 * Builds each screen with the CallbackManager, sets it on the game and disposes the one it
 * replaces.
 */
public class ScreenManager {

	public static final int MENUSCREEN = 0;
	public static final int PLAYSCREEN = 1;

	private Game game;
	private CallbackManager cbManager;

	public ScreenManager(Game game, CallbackManager cbManager) {
		this.game = game;
		this.cbManager = cbManager;
	}

	/**
	 * Any value other than PLAYSCREEN opens a MenuScreen.
	 */
	public void createScreen(int screen) {
		// The old screen is kept so it can be disposed after setScreen() has hidden it. The first
		// call has no old screen.
		Screen previous = game.getScreen();
		if (screen == PLAYSCREEN) {
			game.setScreen(new PlayScreen(cbManager));
		} else {
			game.setScreen(new MenuScreen(cbManager));
		}
		if (previous != null) {
			previous.dispose();
		}
	}
}
