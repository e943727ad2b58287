/*
 * Represents a wheeled vehicle enemy. While health remains it draws a single vehicle sheet frame
 * chosen by direction; once health is gone it plays a blast animation and an explosion sound.
 * After either branch it also fills a small 2x2 rectangle at the character's screen position.
 * Movement comes from the inherited characterPath, and isAlive keeps the vehicle live until the
 * blast finishes.
 */
package com.garlevel.defendthebunker.view.Characters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.view.Background;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;

public class VehicalCharacter extends Character{


	private GAnim gAnimVehicalBlast;
	private int frameWidht, frameHeight;
	/**
	 * Static, so one flag is shared by every vehicle instance.
	 */
	public static boolean isVechicalSoundPlaying;
	
	public VehicalCharacter(GTantra characterGtantra, GTantra Gtantra, GTantra GTantraEffects, Background background){
		super(1000, characterGtantra, Gtantra, GTantraEffects, background);
		CHARCTER_ID = Constants.CHARACTER_VEHICAL_ID;
		scoreCost = 250;
		moneyCost = 5;
		// The size of frame 4 is read once, at construction.
		frameWidht = waveCharacterVechical.getFrameWidth(4);
		frameHeight = waveCharacterVechical.getFrameHeight(4);
		gAnimVehicalBlast = new GAnim(GTantraEffects, 3);
		movementSpeed = Constants.MOVEMENT_SPEED_VEHICAL;
		soundID = SoundManager.SOUND_JEEP_LOOP;
	}

	@Override
	public void paintCharacter(Canvas canvas, Paint paint) {
		if(!isHelthRemaining()){
			gAnimVehicalBlast.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0,false, paint);
			if(gAnimVehicalBlast.getAnimationCurrentCycle() == 2){
				SoundManager.getInstance().playSound(SoundManager.SOUND_COMMON_EXPLOSION);
			}
		}else {
	    
	    // Directions 4, 1 and 2 draw frames 4, 5 and 6; any other value redraws frame 4 with the
	    // last argument set to 1.
	    if (4 == waveCharacterCurrentDirection)
	    waveCharacterVechical.DrawFrame(canvas, 4, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() , 0);
	    else if (1 == waveCharacterCurrentDirection)
	      // right
	    waveCharacterVechical.DrawFrame(canvas, 5, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() , 0);
	    else if (2 == waveCharacterCurrentDirection)
	      // left
	    waveCharacterVechical.DrawFrame(canvas, 6, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() , 0);
	    else {
	      waveCharacterVechical.DrawFrame(canvas, 4, character_x1 - Constants.CAMERA.getCamX(), character_y1  - Constants.CAMERA.getCamY(), 1);
	    }
		}
	    // Screen position is world position minus the camera offset, so x1 of 500 with a camera x
	    // of 320 marks x 180.
	    GraphicsUtil.fillRect(character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 2, 2, canvas, paint);

	  }

		@Override
		public void updateCharacter() {
		
			characterPath();
			
		}
		
		@Override
		public boolean isAlive(){
			return isHelthRemaining() || !gAnimVehicalBlast.isAnimationOver();
		}

		@Override
		public int getWidth() {
			// Direction 4 uses frame 4's size, directions 1 and 2 both use frame 6's, and any
			// other value a fixed 40; getHeight mirrors this.
			if(4 == waveCharacterCurrentDirection){
				return waveCharacterVechical.getFrameWidth(4);
			}else if(1 == waveCharacterCurrentDirection || 2== waveCharacterCurrentDirection){
	
				return waveCharacterVechical.getFrameWidth(6);
		    }else{
				return 40;
		    }
		}

		@Override
		public int getHeight() {
			if(4 == waveCharacterCurrentDirection){
				return waveCharacterVechical.getFrameHeight(4);
			}else if(1 == waveCharacterCurrentDirection || 2== waveCharacterCurrentDirection){
	
				return waveCharacterVechical.getFrameHeight(6);
		    }else{
				return 40;
		    }
		}

		@Override
		public int getSoundID() {
			return 6;
		} 

}
