package com.zalvetec.model;

import com.badlogic.gdx.graphics.g3d.Model;

/**
 * Something on or beside the line (the other train, the station), with Player's cached
 * translation and bounding box.
 */
public class Hurdles extends Player {

	public Hurdles(Model model) {
		super(model);
	}
}
