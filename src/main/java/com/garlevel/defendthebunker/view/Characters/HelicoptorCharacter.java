/*
 * Draws a helicopter enemy and reports its bounds. While health remains it renders a vehicle
 * animation chosen by travel direction. Once health is gone it plays a blast animation and an
 * explosion sound until the blast finishes. Movement is handed to the inherited characterPath, and
 * isAlive keeps the object live through the blast.
 */
package com.garlevel.defendthebunker.view.Characters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.view.Background;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class HelicoptorCharacter extends Character {

	private GAnim gAnimVehical;

	private int heightHelicoptor;
	private GAnim gAnimHelicoptorBlast;
	/**
	 * Static, so one flag is shared by every helicopter instance rather than tracked per object.
	 */
	public static boolean isChopperSoundPlaying;

	public HelicoptorCharacter(GTantra characterGtantra, GTantra Gtantra, GTantra GTantraEffects,
			Background background) {
		super(1800, characterGtantra, Gtantra, GTantraEffects, background);
		CHARCTER_ID = Constants.CHARACTER_HELICOPTOR_ID;
		gAnimVehical = new GAnim(Gtantra, 0);
		gAnimHelicoptorBlast = new GAnim(GTantraEffects, 3);

		// Frame 10's height is cached once, and paintCharacter and getY use half of it to centre
		// on the helicopter body.
		heightHelicoptor = Gtantra.getFrameHeight(10);
		moneyCost = 5;
		scoreCost = 250;
		movementSpeed = Constants.MOVEMENT_SPEED_BOMB_SOLDER;
		soundID = SoundManager.SOUND_CHOPPER_LOOP;
	}

	@Override
	public void paintCharacter(Canvas canvas, Paint paint) {
		if (!isHelthRemaining()) {
			// blast is drawn at the helicopter's mid-height
			gAnimHelicoptorBlast.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - (heightHelicoptor >> 1)
					- Constants.CAMERA.getCamY(), 0, false, paint);
			if(gAnimHelicoptorBlast.getAnimationCurrentCycle() == 2){
				SoundManager.getInstance().playSound(SoundManager.SOUND_COMMON_EXPLOSION);
			}
		} else {

			// Direction 3 selects animation 1, and every other direction value falls back to
			// animation 0.
			if (3 == waveCharacterCurrentDirection)
			{
				gAnimVehical.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 1, true, paint);
			} else {
				gAnimVehical.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0, true, paint);
			}
		}

	}

	@Override
	public int getY() {
		// For example, character_y1 of 200 and a height of 60 give 200 - 30 = 170.
		return character_y1 - (heightHelicoptor >> 1);
	}

	@Override
	public void updateCharacter() {
		characterPath();
	}

	@Override
	public boolean isAlive() {
		return isHelthRemaining() || !gAnimHelicoptorBlast.isAnimationOver();
	}

	@Override
	public int getWidth() {
		return waveCharacterVechical.getFrameWidth(10);
	}

	@Override
	public int getHeight() {
		return waveCharacterVechical.getFrameHeight(10);
	}

	@Override
	public int getSoundID() {
		return 2;
	}


}
