/*
 * Represents a tank enemy drawn from single frames of the vehicle sprite sheet rather than
 * animations. While health remains, the frame index comes from the direction value. Once health is
 * gone, two side-by-side blast animations and an explosion sound play. Width, height and the
 * collision rectangle use the same direction-to-frame mapping, and isAlive keeps the tank live
 * until the blast animation ends.
 */
package com.garlevel.defendthebunker.view.Characters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.view.Background;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class TankCharacter extends Character {

	private GAnim gAnimTankBlast;
	private GTantra GTantraEffects;
	public static boolean isTankSoundPlaying;
	
	public TankCharacter(GTantra characterGtantra, GTantra Gtantra, GTantra GTantraEffects, Background background) {
		super(5000, characterGtantra, Gtantra, GTantraEffects, background);
		CHARCTER_ID = Constants.CHARACTER_TANK_ID;
		gAnimTankBlast = new GAnim(GTantraEffects, 3);
		// Kept so paintCharacter can offset the second blast by the width of the blast's current
		// frame.
		this.GTantraEffects=GTantraEffects;
		scoreCost = 500;
		moneyCost = 6;
		movementSpeed = Constants.MOVEMENT_SPEED_TANK;
		soundID = SoundManager.SOUND_TANK_LOOP;
	}

	@Override
	public void paintCharacter(Canvas canvas, Paint paint) {
		if (!isHelthRemaining()) {
			// two blasts side by side
			gAnimTankBlast.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0, false, paint);
			// Draws a second copy of the same blast, shifted right by the current frame's width; a
			// 64-pixel frame at screen x 100 puts it at 164.
			gAnimTankBlast.render(canvas, character_x1 - Constants.CAMERA.getCamX() + GTantraEffects.getFrameWidth(gAnimTankBlast.getCurrentFrame()), character_y1 - Constants.CAMERA.getCamY(), 0, false, paint);
			if(gAnimTankBlast.getAnimationCurrentCycle() == 2){
				SoundManager.getInstance().playSound(SoundManager.SOUND_COMMON_EXPLOSION);
			}
		} else {

			// Directions 4, 1 and 2 draw frames 1, 2 and 3; any other value draws frame 1 with the
			// last argument set to 1 instead of 0.
			if (4 == waveCharacterCurrentDirection)
			{
				waveCharacterVechical.DrawFrame(canvas, 1, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() , 0);
			} else if (1 == waveCharacterCurrentDirection)
			// right
			{
				waveCharacterVechical.DrawFrame(canvas, 2, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() , 0);
			} else if (2 == waveCharacterCurrentDirection)
			// left
			{
				waveCharacterVechical.DrawFrame(canvas, 3, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() , 0);
			} else {
				waveCharacterVechical.DrawFrame(canvas, 1, character_x1 - Constants.CAMERA.getCamX(), character_y1  - Constants.CAMERA.getCamY(), 1);
			}
		}

	}

	@Override
	public void updateCharacter() {
		characterPath();
	}

	@Override
	public boolean isAlive() {
		return isHelthRemaining() || !gAnimTankBlast.isAnimationOver();
	}

	@Override
	public int getWidth() {
		if (4 == waveCharacterCurrentDirection) {
			return waveCharacterVechical.getFrameWidth(1);
		} else if (1 == waveCharacterCurrentDirection || 2 == waveCharacterCurrentDirection) {
			return waveCharacterVechical.getFrameWidth(3);
		} else {
			return 40;
		}
	}

	@Override
	public int getHeight() {
		if (4 == waveCharacterCurrentDirection) {
			return waveCharacterVechical.getFrameHeight(1);
		} else if (1 == waveCharacterCurrentDirection || 2 == waveCharacterCurrentDirection) {
			return waveCharacterVechical.getFrameHeight(3);
		} else {
			return 40;
		}
	}
	
	
	public int[] getCharacterCollisionRect() {
		
		// Starts as four zeros, and directions other than 4, 1 and 2 return it unchanged.
		int[] arr = new int[4];
		if (4 == waveCharacterCurrentDirection) {
			 
			 // Direction 4 reads frame 1's collision rectangle and directions 1 and 2 read frame
			 // 3's, each written into the array from index 0.
			 waveCharacterGTantra.getCollisionRect(1, arr, 0);
		} else if (1 == waveCharacterCurrentDirection || 2 == waveCharacterCurrentDirection) {
					waveCharacterGTantra.getCollisionRect(3, arr, 0);
		}
		
		return arr;
		
	}

	@Override
	public int getSoundID() {
		return 14;
	}
}
