/*
 * Sets up what every 3D screen shares when it is shown: a perspective camera, model, decal and
 * sprite batches, an ambient-lit environment and a HUD stage. dispose() frees all of these again,
 * so show() must have run before render() or dispose(). render() clears colour and depth and
 * advances the stage, and the subclass then draws its scene and the stage on top.
 */
package com.zalvetec.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Base of the 3D screens: the camera in the train's cab looking down -z, the batches, the
 * lights and the HUD stage. The subclass draws the scene and the stage.
 */
public class Screen3DManager extends ScreenAdapter {

	protected ModelBatch modelBatch;
	protected PerspectiveCamera camera;
	protected Stage stage;
	protected Environment lights;
	protected DecalBatch decalBatch;
	protected SpriteBatch batch;

	@Override
	public void show() {
		// 67 is the vertical field of view in degrees, and the viewport takes the window size at
		// the time the screen is shown.
		camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set(0.4f, 0.01f, 0f);
		camera.lookAt(0.4f, 0.01f, -1f);
		camera.near = 0.01f;
		camera.far = 150f;
		// Position, lookAt, near and far reach the view and projection matrices only through
		// update().
		camera.update();
		modelBatch = new ModelBatch();
		// The decal batch sorts its decals by distance from this camera instance, so a camera made
		// later would not be seen by it.
		decalBatch = new DecalBatch(new CameraGroupStrategy(camera));
		batch = new SpriteBatch();
		stage = new Stage();
		lights = new Environment();
		lights.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.8f, 0.8f, 0.8f, 1f));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.5f, 0.7f, 1f, 1);
		// The depth buffer is cleared too, or the previous frame's depths would hide this frame's
		// geometry.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// The stage is only advanced here, and drawing it is left to the subclass.
		stage.act(delta);
	}

	public void fixUpdate(double delta) {
	}

	@Override
	public void dispose() {
		stage.dispose();
		modelBatch.dispose();
		decalBatch.dispose();
		batch.dispose();
	}
}
