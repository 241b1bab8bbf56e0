/*
 * Draws and drives each frame of the 3D scene. startRendering draws the models, sets the enemy
 * speed and sounds, then calls startMoving. startMoving moves the camera, car, train and sky along
 * negative z, reuses the track pieces, the enemy and the station, and runs the station gate and
 * game-over rules in checkCollision. Most state is shared through the GameUtils singleton; this
 * class keeps the per-station gate flags, which translateStation resets. The Models built in the
 * constructor read assets by path, so both loading methods in AssetsManager must have finished
 * first.
 */
package com.zalvetec.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalvetec.manager.SoundManager;
import com.zalvetec.utils.GameUtils;
import com.zalvetec.utils.Shaders;
import com.zalvetec.utils.TrainShader;

import java.util.Random;

public class Render {
	public static boolean isCollided = false;
	private Stage stage;
	FPSLogger logger = new FPSLogger();
	Random r = new Random();
	private String[] colorCodes = { "#00f", "#f00","#f0f","#ff0","#0f0","#0ff" };
	/**
	 * Frame counter, not a speed: every 501 frames outside the menu it raises the enemy speed by
	 * one step.
	 */
	private int trainSpeed = 0;
	/**
	 * Frame counter for the gate animation in checkCollision: it counts up to 220 while the gate
	 * swings and back to 0 as it returns. translateStation moves the station away only when it is
	 * 0.
	 */
	private int rotateTime = 0;
	/**
	 * Per-station flags: trainStopped marks the gate's return swing, and trainStoppedVal lets the
	 * arrival flag be set only once per station.
	 */
	private boolean trainStopped=false,trainStoppedVal=false;
	/**
	 * Set once the gate has swung back to rest; this ends the gate logic for the current station.
	 */
	private boolean isDandaSlide = false;
	private int numOfGreen = 5;
	private int numberOfBrown = -1;

	public Shader shader = new Shaders();
	public TrainShader tShaders;

	private ModelBatch modelBatch;
	private PerspectiveCamera camera;
	private Environment lights;
	private com.badlogic.gdx.utils.StringBuilder labelText;
	private Models models;
	public SoundManager sound;

	public Render(ModelBatch modelBatch, PerspectiveCamera camera, Stage stage, Environment lights, DecalBatch batch) {
		// Both shaders are initialised before any render call uses them.
		shader.init();
		tShaders = new TrainShader();
		tShaders.init();
		
		this.modelBatch = modelBatch;
		this.camera = camera;
		this.stage = stage;
		this.lights = lights;
		models = new Models();
		this.sound = new SoundManager();
		// Reads loaded assets by path, so asset loading must be complete before this constructor
		// runs.
		models.initializeAllModels();
		
	}

	public void startRendering(float delta) {
		// All 3D draws go between begin and end; the stage is drawn last so the UI sits on top.
		modelBatch.begin(camera);

		modelBatch.render(models.getEnvo(), shader);
		modelBatch.render(models.getEnvo1(),shader);
		modelBatch.render(models.getSkyModel(), shader);
		if(!GameUtils.getInstance().hideTrainModel){
			modelBatch.render(models.getPlayerTrain(), shader);
		}
		if (!GameUtils.getInstance().MenuUI) {
			modelBatch.render(models.getEnemy1(), shader);
		}
		
		if(GameUtils.getInstance().CAMERA_TARGETPOSITION == GameUtils.getInstance().CAMERA_CENTER){
			// Drawn with the batch's default shader, unlike the other models, and only when the
			// camera target is at its center.
			modelBatch.render(models.getPlayerCar());
		}
		
		modelBatch.render(models.getStation(), shader);
		
	
		
		modelBatch.end();
		
	
		
		 // The counter keeps rising in the menu, so if it passed 500 there, the first gameplay
		 // frame raises the enemy speed at once.
		 trainSpeed++;
		 if(trainSpeed>500 && !GameUtils.getInstance().MenuUI){
			 // Caps the enemy speed at 4 units per second.
			 if(GameUtils.getInstance().trainInitialSpeed<4){
				 GameUtils.getInstance().trainInitialSpeed++;
			 }
			
			 trainSpeed=0;
		 }
		 if(!GameUtils.getInstance().MenuUI && 
				 !GameUtils.getInstance().isGamePaused &&
				 GameUtils.getInstance().isDemoImageHide){
				
			 // The enemy moves toward positive z, the opposite way from the player, at
			 // trainInitialSpeed units per second; the cache is refreshed right after for the
			 // distance checks.
			 models.getEnemy1().transform.translate(0f, 0f, GameUtils.getInstance().trainInitialSpeed*Gdx.graphics.getDeltaTime());
			 models.getEnemy1().setTranslationValue();
				if(GameUtils.getInstance().isGameSoundPlay){
					if(GameUtils.getInstance().isRaceButtonPressed){
						this.sound.playGamePlaySound();
					}
					 
					 if(GameUtils.getInstance().isBreakButtonPressed){
						 this.sound.playGameBrakeSound();
					 }
					 
					 
					 // The door sound plays only while exactly one gate click has been counted and
					 // stops on any other count.
					 if(GameUtils.getInstance().gateButtonClickCount==1){
						 this.sound.playDoorOpenSound();
					 }else{
						this.sound.stopDoorOpenSound();
					 }
					
					
				}else{
					this.sound.stopGameBrakeSound();
					this.sound.stopSound();
				}
		 }
		 
		// Movement and the engine sound run when the game is neither over nor paused: in the menu
		// always, in gameplay only once the demo image is hidden.
		if(!GameUtils.getInstance().isGameOver && !GameUtils.getInstance().isGamePaused){
			if(!GameUtils.getInstance().MenuUI){
				if(GameUtils.getInstance().isDemoImageHide){
					this.startMoving(delta);
					this.sound.playCarEngineSound();
				}
				
			}else{
				this.startMoving(delta);
				this.sound.playCarEngineSound();
			}
		}else{
			this.sound.stopSound();
			this.sound.stopCarEngineSound();
		}
		
		
		
		stage.draw();
	}

	private void startMoving(float delta) {
		// The camera is updated before the reuse checks, which compare against its current
		// position.
		camera.update();
		this.translatePassedEnvo();
		this.translateStation();
		this.translatePassedTrain();
			
		
		if(GameUtils.getInstance().playHorn){
			this.sound.playHornSound();
		}else{
			this.sound.isHornSoundPlaying = false;
		}
		
		
		// carRace is the player's z velocity, negative meaning forward. While speed rises above
		// previousSpeedVal (speed above 10), previousSpeedVal steps up 2 per frame and carRace
		// drops 0.05 until it passes -5: with speed 20 and previousSpeedVal 10, previousSpeedVal
		// becomes 12 and carRace goes from 0 to -0.05. When speed is at or below previousSpeedVal,
		// previousSpeedVal drops 1 and carRace eases back 0.02 per frame. Otherwise carRace is set
		// to 0.
		if(GameUtils.getInstance().speed>10 && GameUtils.getInstance().speed > GameUtils.getInstance().previousSpeedVal){
			GameUtils.getInstance().previousSpeedVal =GameUtils.getInstance().previousSpeedVal+2;
			if(GameUtils.getInstance().carRace>=-5.0f){
				GameUtils.getInstance().carRace = GameUtils.getInstance().carRace - 0.05f;
				GameUtils.getInstance().gameSpeed = GameUtils.getInstance().gameSpeed+3;
			}
			
		}else if(GameUtils.getInstance().speed<=GameUtils.getInstance().previousSpeedVal){
			GameUtils.getInstance().previousSpeedVal =GameUtils.getInstance().previousSpeedVal-1;
			
			if(GameUtils.getInstance().carRace<=0){
				if(GameUtils.getInstance().gameSpeed>2){
					 GameUtils.getInstance().gameSpeed--;
				 }
				
				GameUtils.getInstance().carRace = GameUtils.getInstance().carRace + 0.02f;
			}
			
		}else{
			GameUtils.getInstance().carRace = 0;
		}
		
		
		// Braking removes 4 from speed and adds 0.1 to carRace each frame. Once carRace is no
		// longer negative, it clears speed, gameSpeed and previousSpeedVal. carRace can go just
		// above 0, for example from -0.05 to 0.05, and then nothing moves.
		if(GameUtils.getInstance().isBreakButtonPressed){
		
			
			if(GameUtils.getInstance().speed>0){
				if(GameUtils.getInstance().gameSpeed>2){
					GameUtils.getInstance().gameSpeed--;
				 }
				GameUtils.getInstance().speed = GameUtils.getInstance().speed - 4;
			}
			
			if(GameUtils.getInstance().carRace<0){
				GameUtils.getInstance().carRace = GameUtils.getInstance().carRace  + 0.1f;
			}else{
				GameUtils.getInstance().speed = 0;
				GameUtils.getInstance().gameSpeed=0;
				GameUtils.getInstance().previousSpeedVal = 0;
				
			}
			
		}
		
		
		
		
		
		
		
		// Movement happens only for negative carRace: at -2 and a 0.016 s frame, each of the four
		// objects moves 0.032 units toward negative z.
		if(GameUtils.getInstance().carRace<0){
			camera.translate(0, 0f,GameUtils.getInstance().carRace*Gdx.graphics.getDeltaTime());
			models.getPlayerCar().transform.translate(0, 0f, GameUtils.getInstance().carRace*Gdx.graphics.getDeltaTime());
			models.getPlayerTrain().transform.translate(0, 0f,GameUtils.getInstance().carRace*Gdx.graphics.getDeltaTime());
			models.getSkyModel().transform.translate(0, 0f,GameUtils.getInstance().carRace*Gdx.graphics.getDeltaTime());
		}
		
		// Refreshes the cached positions that the station and enemy checks read later in this
		// frame.
		models.getPlayerCar().setTranslationValue();
		models.getPlayerTrain().setTranslationValue();
		
		if(GameUtils.getInstance().MenuUI){
			// In the menu, the scene drifts forward at a constant 1.5 units per second, whatever
			// carRace is.
			camera.translate(0, 0f, Gdx.graphics.getDeltaTime()*-1.5f);
			models.getPlayerCar().transform.translate(0, 0f, Gdx.graphics.getDeltaTime()*-1.5f);
			models.getPlayerTrain().transform.translate(0, 0f, Gdx.graphics.getDeltaTime()*-1.5f);
			models.getSkyModel().transform.translate(0, 0f, Gdx.graphics.getDeltaTime()*-1.5f);
		}

		// Station gate and game-over checks only run during gameplay.
		if(!GameUtils.getInstance().MenuUI)
			checkCollision();

	}
	
	private void translatePassedTrain() {
		// After the enemy is 50 units behind the car, translate moves it 100 units forward again,
		// so from z = 60 it lands at -40.
		if (models.getEnemy1().getTranslation().z > (models.getPlayerCar().getTranslation().z + 50f)) {
			models.getEnemy1().transform.translate(0, 0f,
					-100f);
			models.getEnemy1().setTranslationValue();
		}
			
	
	}
	/**
	 * Once the car has passed the station's far end (station z minus its depth) and the gate is
	 * back at rest (rotateTime 0), the station moves to the far end of the second track piece and
	 * all per-station gate state is cleared. While the gate is mid-swing the station stays put,
	 * which lets checkCollision's game-over test fire.
	 */
	private void translateStation() {
		if((models.getStation().getTranslation().z - models.getStation().getBoundingbox().getDepth()) > models.getPlayerCar().getTranslation().z
		 && rotateTime==0){
			models.getStation().transform.setToTranslation(0.0f,0.0f,(models.getEnvo1().getTranslation().z
					-models.getEnvo().getBoundingbox().getDepth()));
			
			models.getStation().setTranslationValue();
			
			
			trainStoppedVal = false;
			trainStopped = false;
			isDandaSlide = false;
			GameUtils.getInstance().gateButtonClickCount = 0;
			GameUtils.getInstance().gateClicked=false;
			if(!GameUtils.getInstance().isGameOver)
				GameUtils.getInstance().showMessageNumber = 0;
		}
		
		
	}

	/**
	 * Runs the station sequence from the car's and train's cached z values: a warning within 5
	 * units of the station, a gate swing while the car is inside it, a return swing after two gate
	 * clicks, and game over if the train leaves the station before that finishes.
	 */
	public void checkCollision() {

		if((models.getPlayerCar().getTranslation().z )<(models.getStation().getTranslation().z+5.0f) &&
				!GameUtils.getInstance().gateClicked){
			GameUtils.getInstance().showMessageNumber = 1;
		}
		
		if(models.getPlayerCar().getTranslation().z<
				(models.getStation().getTranslation().z+models.getStation().getBoundingbox().getDepth()) &&
				!isDandaSlide){
			// Outward swing: at 25 degrees per second, a 60 fps run turns the gate about 0.42
			// degrees per frame, roughly 83 degrees over the 199 frames before rotateTime reaches
			// 200. The counter then idles up to 220.
			if(!(rotateTime >=220) && !trainStopped){
				
				rotateTime = rotateTime+1;
				if(rotateTime<200){
					// Message 2 shows while the car is still moving faster than 0.02 units per
					// frame of carRace during the swing.
					if(GameUtils.getInstance().carRace<-0.02f){
						GameUtils.getInstance().showMessageNumber = 2;
					}
					
					models.getStation().getNode("danda").globalTransform.rotate(Vector3.Y,
							25 * Gdx.graphics.getDeltaTime());
				}
				
			}else if(GameUtils.getInstance().gateButtonClickCount>=2 && GameUtils.getInstance().gateClicked){
					
					trainStopped = true;
					rotateTime= rotateTime-1;
					if(rotateTime<200){
						models.getStation().getNode("danda").globalTransform.rotate(Vector3.Y,
								-25 * Gdx.graphics.getDeltaTime());
					}
					
					if(rotateTime<=0 ){
						rotateTime = 0;
						trainStopped = false;
						isDandaSlide = true;
				    }
			}
			// Reports arrival once per station, when speed falls to 2 or less while the car is
			// inside the station.
			if((GameUtils.getInstance().speed <=2 && !trainStoppedVal)){
				trainStoppedVal= true;
				GameUtils.getInstance().isTrainStoppedAtStation = true;
			}
		}
		
		if(GameUtils.getInstance().gateButtonClickCount>2){
			GameUtils.getInstance().showMessageNumber = 0;
		}
		
		// The train has gone past the station's far end. Unless the return swing has finished and
		// at least two gate clicks were counted, the game ends with message 5.
		if(models.getPlayerTrain().getTranslation().z < (models.getStation().getTranslation().z
				-models.getStation().getBoundingbox().getDepth())){
			
			GameUtils.getInstance().isTrainStoppedAtStation = false;
			
			if( !isDandaSlide 
					|| GameUtils.getInstance().gateButtonClickCount<2){
				GameUtils.getInstance().isGameOver = true;
				GameUtils.getInstance().showMessageNumber = 5;
			}
			
		}
		
		
		

	}

	/**
	 * The two track pieces leapfrog: when the camera passes the middle of one piece, that piece
	 * moves to just beyond the other. With depth 40, track at 0 and the other at -39.5, passing z
	 * -20 moves the first piece to -79.5.
	 */
	private void translatePassedEnvo() {
		if (camera.position.z < models.getEnvo().getTranslation().z - models.getEnvo().getBoundingbox().getDepth() / 2) {
			models.getEnvo().transform.setToTranslation(0,0.0f,
					models.getEnvo1().getTranslation().z-models.getEnvo1().getBoundingbox().getDepth());
			models.getEnvo().setTranslation();
		}

		if (camera.position.z < models.getEnvo1().getTranslation().z- models.getEnvo1().getBoundingbox().getDepth() / 2) {
			models.getEnvo1().transform.setToTranslation(0,0f,
					(models.getEnvo().getTranslation().z-models.getEnvo().getBoundingbox().getDepth()));
			models.getEnvo1().setTranslation();
		}

		
	}

}
