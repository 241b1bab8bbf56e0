/*
 * Implements a libGDX 3D Shader that compiles a vertex/fragment program and draws every renderable
 * it is given. Callers must use the order init(), begin() with a camera, render() once per
 * renderable, then end(). render() uploads the world, view and projection matrices and binds
 * texture unit 0. While GameUtils shows play in progress and Render reports no collision, it also
 * moves the x and y uniforms a little on each call, using frame counters.
 */
package com.zalvetec.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.zalvetec.render.Render;

public class Shaders implements Shader {

	ShaderProgram program;
	Camera camera;
	RenderContext context;

	int u_projViewTrans;
	int u_worldTrans;
	int u_projection;
	int u_view;
	/**
	 * Each counter counts render() calls, not time, so the drift speed depends on how many
	 * renderables are drawn per frame.
	 */
	int timeR = 0, timeL = 0, timeU = 0, timeD = 0;
	float positionX = -1, PositionY = -1;

	int x,y;
	private boolean isMaxPosition = false;

	@Override
	public void init() {

		// vertex and fragment file for the shader
		String vert = Gdx.files.internal("shader/test.vertex.glsl").readString();
		String frag = Gdx.files.internal("shader/test.fragment.glsl").readString();
		program = new ShaderProgram(vert,frag);

		// Compile failure is fatal: the program's log is thrown, so no half-built shader is used.
		if(!program.isCompiled()) {
			// If the shader compilation failed then throw with the error log
			throw new GdxRuntimeException(program.getLog());
		}

		// Get the location of the uniforms that are inputs to the shader.
		u_projViewTrans = program.getUniformLocation("u_projViewTrans");
		u_worldTrans = program.getUniformLocation("u_worldTrans");
		u_view = program.getUniformLocation("u_view");
		u_projection = program.getUniformLocation("u_projection");
		x = program.getUniformLocation("x");
		y = program.getUniformLocation("y");

	}

	@Override
	public int compareTo(Shader other) {
		// Returning 0 and accepting every renderable means this shader never asks for reordering
		// and takes all geometry handed to it.
		return 0;
	}

	@Override
	public boolean canRender(Renderable instance) {
		return true;
	}

	@Override
	public void begin(Camera camera, RenderContext context) {
		this.camera = camera;
		this.context = context;

		program.begin();

		// The combined matrix is uploaded once per begin(), while the per-object matrices go up in
		// render().
		program.setUniformMatrix(u_projViewTrans, camera.combined);

		// Depth test is for rejecting of hidden surfaces
		context.setDepthTest(GL20.GL_LEQUAL);

		// Cull face is for rejecting of back face of the triangle
		context.setCullFace(GL20.GL_BACK);
	}

	@Override
	public void render(Renderable renderable) {

		program.setUniformMatrix(u_worldTrans, renderable.worldTransform);
		program.setUniformMatrix(u_view, camera.view);
		program.setUniformMatrix(u_projection, camera.projection);

		if(!GameUtils.getInstance().isGameOver && !GameUtils.getInstance().isGamePaused
				&& GameUtils.getInstance().speed > 0 && !Render.isCollided) {
			// The two counters rise together until both pass 500. Then x climbs by 0.001 per call
			// until it reaches 4.5, waits about 500 calls, falls back to -4.5 and repeats.
			// Starting from -1, one full sweep takes about 9000 calls.
			if (timeR > 500 && positionX < 4.5f) {
				positionX += 0.001f;
				timeL = 0;
			} else {
				timeR++;
			}
			if (timeL > 500 && positionX > -4.5) {
				positionX -= 0.001f;
				timeR = 0;
			} else {
				timeL++;
			}

			// Y is set to -3 on every call that passes the play check, so the counters below shift
			// it by at most 0.0001 from -3.
			PositionY = -3f;
			if (timeD > 100000 && PositionY < 2f) {
				PositionY += 0.0001f;
				timeU = 0;
			} else {
				timeD++;
			}
			if (timeU > 100000 && PositionY > -2f) {
				PositionY -= 0.0001f;
				timeD = 0;
			} else {
				timeU++;
			}
		}

		// When the play check fails, the last x and y are sent again, starting from -1 before any
		// movement.
		program.setUniformf(y, PositionY);
		program.setUniformf(x, positionX);

		// A material with no diffuse texture gets a blue diffuse colour written into it, and that
		// change stays on the material for later draws.
		if(renderable.material.get(TextureAttribute.Diffuse)!=null)
			((TextureAttribute)renderable.material.get(TextureAttribute.Diffuse)).textureDescription.texture.bind(0);
		else
			renderable.material.set(ColorAttribute.createDiffuse(Color.BLUE));
		// The sampler is always pointed at unit 0, even when no texture was bound.
		program.setUniformi("u_texture", 0);

		renderable.meshPart.render(program);

	}

	@Override
	public void end() {
		// Must match the program.begin() in begin().
		program.end();
	}

	@Override
	public void dispose() {
		program.dispose();
	}


}
