/*
 * Loads and holds the game's assets through one shared libGDX AssetManager. The first getInstance
 * call creates it and loads the gameplay font right away. loadMenuScreenAsset builds the UI skin,
 * queues the menu images and blocks until they are loaded. loadAssets only queues the 3D models,
 * the cockpit texture and the sounds, so those must finish loading before Models looks them up by
 * the same paths.
 */
package com.zalvetec.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetsManager extends AssetManager {
	
	private static AssetsManager instance;
	public BitmapFont font; 
	static public Skin SKIN;
	
	
	private AssetsManager(){
		font = new BitmapFont(Gdx.files.internal("font/gameplay.fnt"),
                Gdx.files.internal("font/gameplay.png"), false);

	}
	
	/**
	 * Creates the instance on first use, and that also loads the font from internal files, so the
	 * first call must come after the libGDX application has started.
	 */
	public static AssetsManager getInstance(){
		if(instance == null){
			instance = new AssetsManager();
		}
		return instance;
	}
	
	
	/**
	 * The skin and its atlas are built at once, outside the manager's queue, and stored in the
	 * static SKIN. The queued textures and atlases can be fetched with get only after the
	 * finishLoading below.
	 */
	public void loadMenuScreenAsset(){
		TextureAtlas ta = new TextureAtlas(Gdx.files.internal("font/uiskin.atlas"));
		SKIN = new Skin(Gdx.files.internal("font/uiskin.json"), ta);
		
		
		this.load("sprites/menuui", TextureAtlas.class);
		this.load("sprites/signui", TextureAtlas.class);
		this.load("images/break_pdl.png", Texture.class);
		this.load("images/gradientbackground.png", Texture.class);
		this.load("images/game_over.png", Texture.class);
		this.load("images/doorclose.png",Texture.class);
		this.load("images/dooropen.png",Texture.class);
		this.load("images/score_bg.png", Texture.class);
		this.load("images/stop.png", Texture.class);
		this.load("images/g.png", Texture.class);
		this.load("images/demo.png",Texture.class);
		this.load("images/cameraButton.png",Texture.class);
		this.load("images/station.png",Texture.class);

		// Blocks until every queued asset is loaded, including any that loadAssets queued earlier.
		this.finishLoading();
	}
	
	/**
	 * Only queues these assets and returns. get on these paths throws until update() has returned
	 * true or finishLoading has run. Models.initializeAllModels reads them by these exact paths.
	 */
	public void loadAssets(){
		this.load("models/enemy_1.g3db", Model.class);
		this.load("models/sky.g3db", Model.class);
		this.load("models/green_track.g3db", Model.class);
		this.load("models/station.g3db", Model.class);
		this.load("models/cockpit.jpg", Texture.class);
		this.load("models/car.g3db", Model.class);
		this.load("models/playerTrain.g3db", Model.class);
		
		this.load("sounds/brake_sound.mp3", Sound.class);
		this.load("sounds/train_horn.mp3", Sound.class);
		this.load("sounds/car_engine.mp3", Sound.class);
		this.load("sounds/openDoor.mp3", Sound.class);
	}

}
