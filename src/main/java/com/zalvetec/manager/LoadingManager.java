package com.zalvetec.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The loading view: AssetsManager's progress as a percentage, in its font.
 */
public class LoadingManager {

	private BitmapFont font = AssetsManager.getInstance().font;

	public void renderLoading(float delta, SpriteBatch batch) {
		batch.begin();
		// The cast truncates, so a progress of 0.456 shows "Loading 45%". The text starts 40 px
		// left of the centre.
		font.draw(batch, "Loading " + (int) (AssetsManager.getInstance().getProgress() * 100) + "%",
				Gdx.graphics.getWidth() / 2f - 40, Gdx.graphics.getHeight() / 2f);
		batch.end();
	}
}
