/*
 * An arcing bomb that flies along a ParabolicPathBom and then explodes. Until the path has fallen,
 * each paint draws the bomb and its shadow and advances the path unless the game is paused. After
 * landing, it plays the explosion animation and damages overlapping ground characters during its
 * early frames. When the animation ends, it removes itself from the blast list, decrements the
 * parent's bombsShot and returns true.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.ParabolicPathBom;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.view.Characters.Character;
import com.garlevel.defendthebunker.view.Characters.HelicoptorCharacter;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

import java.util.Vector;

public class Bomb extends ExternalBlasts {
	/**
	 * Damage is dealt only while the explosion's frame index is below this value.
	 */
	private static final int BLAST_TILL_FRAME = 7;
	public static int BOM_UPDATE_SPEED = 5;

	GTantra tantra;
	ParabolicPathBom path;
	GAnim anim;

	public Bomb(GTantra tantra, ParabolicPathBom path) {
		this.tantra = tantra;
		this.path = path;

		anim = new GAnim(tantra, 7);
	}

	@Override
	public boolean paint(Canvas canvas, Vector blasts,
			Vector characters, Paint paint) {
		if (path.hasFall()) {

			if (TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU) {
				if (!SoundManager.getInstance().isSoundOff()) {
					if (anim.getCurrentFrameIndex() == 2) {
						if (TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU) {
							SoundManager.getInstance().playSound(SoundManager.SOUND_MULTIPLE_EXPLOSION);

						}
					}
				}
			}
			anim.render(canvas, path.getX() - Constants.CAMERA.getCamX(),
					path.getY() - Constants.CAMERA.getCamY(), 0, false, paint);

			if (anim.getCurrentFrameIndex() < BLAST_TILL_FRAME) {

				// reduce helth
				int hayW = tantra.getFrameWidth(anim.getCurrentFrame());
				int hayH = tantra.getFrameWidth(anim.getCurrentFrame());

				// The hit box is the current frame placed at the landing point and shifted by the
				// frame's minimum x and y.
				int hayX = tantra.getMinimumFrameX(anim.getCurrentFrame()) +  path.getX();
				int hayY = tantra.getMinimumFrameY(anim.getCurrentFrame()) +  path.getY();

				int towerWidth, towerHeight;
				int towerX, towerY;

				for (int i = characters.size() - 1; i >= 0; i--) {
					Character character = (Character) characters.elementAt(i);
					towerWidth = character.getWidth();
					towerHeight = character.getHeight();
					// Characters are centred on their x and y, so the top-left corner lies half
					// the size back.
					towerX = character.getX() - (towerWidth >> 1);
					towerY = character.getY() - (towerHeight >> 1);
					
					if(character instanceof HelicoptorCharacter){
						continue;
					}

					if (Util.isRectCollision(hayX, hayY, hayW, hayH, towerX,
							towerY, towerWidth, towerHeight)) {
						// Applied on every paint while the frame index is under 7, so a character
						// standing in the blast is hit repeatedly.
						character
								.reduceHelth(getParent().getDamageRating());

					}
				}

			}

			if (anim.isAnimationOver()) {
				blasts.removeElement(this);
				getParent().setBombsShot(getParent().getBombsShot() - 1);
				return true;
			}
		} else {
			tantra.DrawFrame(canvas, 0, path.getX() - Constants.CAMERA.getCamX(),
					path.getY() - Constants.CAMERA.getCamY(), 5);
			tantra.DrawFrame(canvas, 40, path.getShadowX() - Constants.CAMERA.getCamX(),
					path.getShadowY() - Constants.CAMERA.getCamY(), 0);
			if (TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU) {

				path.update(BOM_UPDATE_SPEED);
			}
		}

		return false;
	}
}
