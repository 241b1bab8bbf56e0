/*
 * Creates and places every 3D instance in the scene from assets already loaded in AssetsManager,
 * and hands them out through getters for Render. Each setup sets a start position on the transform
 * and then refreshes that instance's cached translation, so later z checks start from correct
 * values. initializeAllModels must run only after both asset loading methods have finished,
 * because the station also uses an image from the menu set.
 */
package com.zalvetec.render;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Vector3;
import com.zalvetec.manager.AssetsManager;
import com.zalvetec.model.Envo;
import com.zalvetec.model.Hurdles;
import com.zalvetec.model.Player;

public class Models {

	private Envo envo;
	private Envo envo1;
	private Envo trainTrack1;
	private Envo trainTrack2;
	private Envo envo3;
	private Envo envo4;
	private Player playerCar;
	private Hurdles enemy_1;
	private Hurdles enemy_2;
	private Hurdles enemy_11;
	private Hurdles enemy_22;
	private Hurdles train; 
	private Player CompleteTrainPlayer;
	private Hurdles station;
	private Envo SkyModel;
	
	/**
	 * Call once; each call replaces every instance with a new one.
	 */
	public void initializeAllModels(){
		setEnvo();
		setPlayerCar();
		setupEnemies();
		setupSkyModel();
		setupStation();
		setupCompleteTrainPlayer();
	}

	private void setupCompleteTrainPlayer() {
		CompleteTrainPlayer = new Player(AssetsManager.getInstance().get("models/playerTrain.g3db"));
		// Same y and z as the player car, so the car and the train begin level, and Render moves
		// both by the same amounts.
		CompleteTrainPlayer.transform.setToTranslation(0.4f,-0.05f,-0.9f);
		CompleteTrainPlayer.setTranslationValue();
	}
	
	public Player getPlayerTrain() {
		return this.CompleteTrainPlayer;
	}

	private void setupStation() {
		station = new Hurdles(AssetsManager.getInstance().get("models/station.g3db"));
		station.transform.setToTranslation(0.0f,0.0f,-10.0f);
		// Rotates by 0 degrees, so the gate node starts unrotated; checkCollision later swings it
		// back and forth.
		station.getNode("danda").globalTransform.rotate(Vector3.Y,0);
		// The model must have a node named "stop" with at least one part, or these lookups fail
		// before the texture swap.
		Node stopNode = station.getNode("stop");
		NodePart stopPart = stopNode.parts.first();
		Material material = stopPart.material;
		// Replaces the diffuse texture on that part's material with the image loaded by
		// loadMenuScreenAsset.
		material.set(TextureAttribute.createDiffuse((Texture) AssetsManager.getInstance().get("images/g.png")));
		station.setTranslationValue();
	}

	public Hurdles getStation() {
		return station;
	}

	private void setupSkyModel() {
		SkyModel = new Envo(AssetsManager.getInstance().get("models/sky.g3db"));
		SkyModel.transform.setToTranslation(0,0,-70);
		SkyModel.setTranslation();
	}
	
	public Envo getSkyModel() {
		return SkyModel;
	}

	private void setupEnemies() {
		enemy_1 = new Hurdles(AssetsManager.getInstance().get("models/enemy_1.g3db"));
		enemy_1.transform.setToTranslation(-0.4f,0.0f,-5.0f);
		enemy_1.setTranslationValue();
		
	}

	public Hurdles getEnemy1() {
		return enemy_1;
	}

	public void setEnvo() {
		// Two copies of one track model form a leapfrogging pair; Render.translatePassedEnvo keeps
		// moving whichever one the camera has passed.
		envo = new Envo(AssetsManager.getInstance().get("models/green_track.g3db"));
		envo1 = new Envo(AssetsManager.getInstance().get("models/green_track.g3db"));
		envo.transform.setToTranslation(0, 0.0f, 0.0f);
		envo.setTranslation();
		
		// Puts the second piece straight after the first along negative z with a 0.5 overlap: with
		// depth 40 the first sits at 0 and the second at -39.5.
		envo1.transform.setToTranslation(0, 0.0f, envo.getTranslation().z - envo.getBoundingbox().getDepth()+0.5f);
		envo1.setTranslation();
	}

	public Envo getEnvo() {
		return envo;
	}

	public Envo getEnvo1() {
		return envo1;
	}

	private void setPlayerCar() {
		playerCar = new Player(AssetsManager.getInstance().get("models/car.g3db"));
		// Offset sideways from the train at x 0.4; Render moves the car, the train and the camera
		// together.
		playerCar.transform.setToTranslation(0.152f,-0.05f,-0.9f);
		playerCar.setTranslationValue();
	}

	public Player getPlayerCar() {
		return playerCar;
	}
	
}
