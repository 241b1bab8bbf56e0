package com.zalvetec.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base of the 2D screens: a cleared screen and the batch they draw with.
 */
public class Screen2dManager extends ScreenAdapter {

	protected SpriteBatch batch;

	@Override
	public void show() {
		batch = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void dispose() {
		// batch exists only after show(), so dispose() on a screen that was never shown throws
		// NullPointerException.
		batch.dispose();
	}
}
