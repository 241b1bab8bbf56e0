package com.zalvetec;

import com.badlogic.gdx.Game;
import com.zalvetec.manager.CallbackManager;
import com.zalvetec.manager.ScreenManager;

/**
 * The libGDX game; it opens the loading screen and hands the launcher's CallbackManager on to
 * every screen through the ScreenManager.
 */
public class BaseClass extends Game {

	/**
	 * Static so any screen can switch screens through getManagerScreen(); it is null until
	 * create() runs, and each create() replaces it.
	 */
	private static ScreenManager managerScreen;
	private CallbackManager cbManager;

	public BaseClass(CallbackManager cbManager) {
		this.cbManager = cbManager;
	}

	public static ScreenManager getManagerScreen() {
		return managerScreen;
	}

	@Override
	public void create() {
		managerScreen = new ScreenManager(this, cbManager);
		managerScreen.createScreen(ScreenManager.MENUSCREEN);
	}
}
