/*
 * Models an enemy on a bike that walks the shared tile path and draws one vehicle frame for each
 * direction. Each update only calls characterPath. While health remains, painting picks frame 7, 8
 * or 9 of the vehicle sprite set. Once health is gone, it plays the blast and kill animations over
 * the last position instead, and isAlive keeps the bike in play until both have finished.
 */
package com.garlevel.defendthebunker.view.Characters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.view.Background;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class BikeCharacter extends Character {

	private GAnim gAnimBikeBlast;
	private GAnim gAnimBomberManKill;
	public static boolean isBikeSoundPlaying = false;

	public BikeCharacter(GTantra waveCharacterGTantra, GTantra waveCharacterVechical, GTantra waveCharacterGTantra_explotion, Background background) {
		super(300, waveCharacterGTantra, waveCharacterVechical, waveCharacterGTantra_explotion, background);
		CHARCTER_ID = Constants.CHARACTER_BIKE_ID;
		scoreCost = 150;
		moneyCost = 5;
		soundID = SoundManager.SOUND_BIKE_LOOP;
		// The blast is animation 3 of the explosion set and the kill is animation 6 of the
		// character set, the same kill index the bomber man uses.
		gAnimBikeBlast = new GAnim(waveCharacterGTantra_explotion, 3);
		gAnimBomberManKill = new GAnim(waveCharacterGTantra, 6);
		movementSpeed = Constants.MOVEMENT_SPEED_BIKE;
	}

	@Override
	public void paintCharacter(Canvas canvas, Paint paint) {

		if (!isHelthRemaining()) {
			gAnimBikeBlast.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0, false, paint);
			gAnimBomberManKill.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0, false, paint);
			// The explosion sound is triggered on each paint call where the kill animation reports
			// cycle 2, so it is tied to the animation rather than to the moment health ran out.
			if (gAnimBomberManKill.getAnimationCurrentCycle() == 2) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_COMMON_EXPLOSION);
			}
		} else {

			// Direction 4 is right, and up and down use frames 8 and 9; left and the
			// not-yet-started -1 fall through to the last branch.
			if (4 == waveCharacterCurrentDirection) {

				waveCharacterVechical.DrawFrame(canvas, 7, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(),
						0);

			} else if (1 == waveCharacterCurrentDirection) {

				waveCharacterVechical.DrawFrame( canvas, 8, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(),
						0);

			} else if (2 == waveCharacterCurrentDirection) {

				waveCharacterVechical.DrawFrame( canvas, 9, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(),
						0);

			} else {

				// frame 7 drawn flipped for the opposite direction
				waveCharacterVechical.DrawFrame( canvas, 7, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(),
						1);

			}

		}

	}

	@Override
	public void updateCharacter() {
		characterPath();
	}

	@Override
	public boolean isAlive() {
		return isHelthRemaining() || !gAnimBomberManKill.isAnimationOver() || !gAnimBikeBlast.isAnimationOver();
	}

	@Override
	public int getWidth() {
		// Right uses frame 7, and up and down both use frame 9; left and -1 report the default of
		// 40.
		if (4 == waveCharacterCurrentDirection) {
			return waveCharacterVechical.getFrameWidth(7);
		} else if (1 == waveCharacterCurrentDirection || 2 == waveCharacterCurrentDirection) {
			return waveCharacterVechical.getFrameWidth(9);
		} else {
			return 40;
		}
	}

	@Override
	public int getSoundID() {
		// Reports a fixed sound ID of 1; the soundID field set in the constructor is not read
		// here.
		return 1;

	}

	@Override
	public int getHeight() {
		if (4 == waveCharacterCurrentDirection) {
			return waveCharacterVechical.getFrameHeight(7);
		} else if (1 == waveCharacterCurrentDirection || 2 == waveCharacterCurrentDirection) {
			return waveCharacterVechical.getFrameHeight(9);
		} else {
			return 40;
		}
	}

}
