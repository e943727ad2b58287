/*
 * Models a foot soldier that walks the shared tile path and is drawn with one of four walk
 * animations from its own sprite set. Each update only calls characterPath. While health remains,
 * painting switches on the current direction. Once health is zero it draws the kill animation and
 * plays the killing sound, and isAlive stays true until that animation ends, so the death is shown
 * before the character is removed.
 */
package com.garlevel.defendthebunker.view.Characters;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.view.Background;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class BomberManCharacter extends Character {

	private GAnim gAnimBomberManKill;

	public BomberManCharacter(GTantra waveCharacterGTantra, GTantra waveCharacterVechical, GTantra waveCharacterGTantra_explotion, Background background) {
		super(180, waveCharacterGTantra, waveCharacterVechical, waveCharacterGTantra_explotion, background);

		CHARCTER_ID = Constants.CHARACTER_BOMBER_MAN_ID;

		// The animations built from sets 0, 1, 2 and 7 are drawn for directions 4, 1, 2 and any
		// other direction respectively, as paintCharacter below shows.
		gAnimWaveFront = new GAnim(waveCharacterGTantra, 0, 0);
		gAnimWaveRight = new GAnim(waveCharacterGTantra, 1, 0);
		gAnimWaveLeft = new GAnim(waveCharacterGTantra, 2, 0);
		gAnimWaveback = new GAnim(waveCharacterGTantra, 7, 0);
		gAnimBomberManKill = new GAnim(waveCharacterGTantra, 6);
		scoreCost = 100;
		moneyCost = 3;
		movementSpeed = Constants.MOVEMENT_SPEED_BOMB_SOLDER;
	}

	@Override
	public void paintCharacter(Canvas canvas, Paint paint) {

		// Dead characters keep being painted at their last position until isAlive turns false.
		if (!isHelthRemaining()) {
			gAnimBomberManKill.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0, false, paint);
			if (gAnimBomberManKill.getAnimationCurrentCycle() == 2) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_KILLING_LOOP);
			}
		} else {

			if (4 == waveCharacterCurrentDirection) {

				gAnimWaveFront.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0, true, paint);

			} else if (1 == waveCharacterCurrentDirection) {

				gAnimWaveRight.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0, true, paint);

			} else if (2 == waveCharacterCurrentDirection) {

				gAnimWaveLeft.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0, true, paint);

			} else {

				gAnimWaveback.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY(), 0, true, paint);

			}

		}

	}

	@Override
	public void updateCharacter() {
		characterPath();
	}

	@Override
	public boolean isAlive() {
		// Only the kill animation delays removal here, whereas the bike also waits on its blast
		// animation.
		return isHelthRemaining() || !gAnimBomberManKill.isAnimationOver();
	}

	@Override
	public int getWidth() {
		// Width uses frame 0 for direction 4 while getHeight uses frame 7; up and down both use
		// frame 9, and the other directions report 40.
		if (4 == waveCharacterCurrentDirection) {
			return waveCharacterGTantra.getFrameWidth(0);
		} else if (1 == waveCharacterCurrentDirection || 2 == waveCharacterCurrentDirection) {
			return waveCharacterGTantra.getFrameWidth(9);
		} else {
			return 40;
		}
	}

	@Override
	public int getSoundID() {
		// -1 matches the base class default for soundID.
		return -1;

	}

	@Override
	public int getHeight() {
		if (4 == waveCharacterCurrentDirection) {
			return waveCharacterGTantra.getFrameHeight(7);
		} else if (1 == waveCharacterCurrentDirection || 2 == waveCharacterCurrentDirection) {
			return waveCharacterGTantra.getFrameHeight(9);
		} else {
			return 40;
		}
	}

	@Override
	public boolean isKilledByMines() {
		return isKilledByMines;
	}

}
