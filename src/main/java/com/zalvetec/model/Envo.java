package com.zalvetec.model;

import com.badlogic.gdx.graphics.g3d.Model;

/**
 * A piece of scenery (track, sky): a Player whose cached translation Render refreshes with
 * setTranslation() after each move.
 */
public class Envo extends Player {

	public Envo(Model model) {
		super(model);
	}

	/**
	 * Call this after every move, or the cached translation stays at the old place.
	 */
	public void setTranslation() {
		setTranslationValue();
	}
}
