/*
 * Represents a foot soldier enemy. It builds four directional walking animations and a kill
 * animation over the character sprite sheet. While health remains, paintCharacter picks one of the
 * walking animations by the current direction value; once health runs out it plays the kill
 * animation and its sound instead. Width and height follow the same direction mapping, so the
 * reported size matches the drawn pose, and isAlive stays true until the kill animation finishes.
 */
package com.garlevel.defendthebunker.view.Characters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.view.Background;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class SoldierCharacter extends Character{

	
	private GAnim gAnimSoldierKill;
	
	
	public SoldierCharacter(GTantra characterGtantra, GTantra Gtantra, GTantra GTantraEffects, Background background) {
		super(50, characterGtantra, Gtantra, GTantraEffects, background);
		CHARCTER_ID = Constants.CHARACTER_SOLDIER_ID;
		// These four animation fields are inherited, and each is built here from a different
		// animation index of waveCharacterGTantra.
		gAnimWaveFront = new GAnim(waveCharacterGTantra, 3,0);
		gAnimWaveRight = new GAnim(waveCharacterGTantra, 4,0);
		gAnimWaveLeft = new GAnim(waveCharacterGTantra, 5,0);
		gAnimWaveback = new GAnim(waveCharacterGTantra, 8,0);
		
		gAnimSoldierKill = new GAnim(waveCharacterGTantra, 6);
		scoreCost = 50;
		movementSpeed = Constants.MOVEMENT_SPEED_SOLDER;
		moneyCost = 2;
	}

	@Override
	public void paintCharacter(Canvas canvas, Paint paint) {
		  if (!isHelthRemaining()) {
			gAnimSoldierKill.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() , 0, false, paint);
			// The kill sound is requested on any paint call made while the kill animation reports
			// cycle 2.
			if(gAnimSoldierKill.getAnimationCurrentCycle() == 2){
				SoundManager.getInstance().playSound(SoundManager.SOUND_KILLING_LOOP);
			} 
		  }else {

		    // Direction 4 uses the front animation, 1 the right, 2 the left, and any other value
		    // the back animation.
		    if (4 == waveCharacterCurrentDirection)
		    gAnimWaveFront.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1  - Constants.CAMERA.getCamY(), 0, true, paint);
		    else if (1 == waveCharacterCurrentDirection)
		      gAnimWaveRight.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() , 0, true, paint);
		    else if (2 == waveCharacterCurrentDirection)
		      gAnimWaveLeft.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1  - Constants.CAMERA.getCamY(), 0, true, paint);
		      else
		    gAnimWaveback.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1  - Constants.CAMERA.getCamY() , 0, true, paint);
		  }

	}

		@Override
		public void updateCharacter() {
		
			characterPath();
			
		}
		
		@Override
		public boolean isAlive(){
			return isHelthRemaining() || !gAnimSoldierKill.isAnimationOver();
		}

		@Override
		public int getWidth() {
			// Direction 4 measures frame 18, directions 1 and 2 measure frame 12, and any other
			// direction uses a fixed 40 pixels; getHeight mirrors this.
			if(4 == waveCharacterCurrentDirection){
				return waveCharacterGTantra.getFrameWidth(18);
			}else if(1 == waveCharacterCurrentDirection || 2== waveCharacterCurrentDirection){
	
				return waveCharacterGTantra.getFrameWidth(12);
		    }else{
				return 40;
		    }
		}

		@Override
		public int getHeight() {
			if(4 == waveCharacterCurrentDirection){
				return waveCharacterGTantra.getFrameHeight(18);
			}else if(1 == waveCharacterCurrentDirection || 2== waveCharacterCurrentDirection){
	
				return waveCharacterGTantra.getFrameHeight(12);
		    }else{
				return 40;
		    }
		}

		@Override
		public int getSoundID() {
			return -1;
		}

	
}
