/*
 * A model instance that caches its own translation and its model-space bounding box for z-position
 * checks. The cached translation goes stale whenever transform changes, so callers refresh it with
 * setTranslationValue.
 */
package com.zalvetec.model;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Disposable;

public class Player extends ModelInstance implements Disposable {

	private Vector3 translation;
	private BoundingBox boundingbox;
	private Vector3 bodyTranslation;

	public Player(Model model) {
		super(model);
		translation = new Vector3();
		boundingbox = new BoundingBox();
		bodyTranslation = new Vector3();
		transform.getTranslation(translation);
		// The box is computed once, from the model without the instance transform, so later moves
		// do not change it; callers read its depth.
		calculateBoundingBox(boundingbox);
		
		BlendingAttribute blendingAttribute = new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Turns on alpha blending for the first material, so the model must have at least one
		// material.
		materials.get(0).set(blendingAttribute);
	}
	
	/**
	 * Copies the transform's current position into the cached vector; call this after every change
	 * to transform.
	 */
	public void setTranslationValue(){
		transform.getTranslation(translation);
	}

	@Override
	public void dispose() {

	}

	/**
	 * Returns the same cached vector each time, not a copy, so callers see it update after
	 * setTranslationValue.
	 */
	public Vector3 getTranslation() {
		return translation;
	}

	public BoundingBox getBoundingbox() {
		return boundingbox;
	}

}
