/*
 * Moves one flame projectile from a weapon's nozzle to a target point and then plays out its
 * burst. While it travels along a LineCoordinets path, it damages any ground character it
 * overlaps. It switches to the burst phase on a hit or when the path ends. When the burst
 * animation finishes, it removes itself from the blast list and gives one shot back to its parent
 * weapon.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.LineCoordinets;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.view.Characters.Character;
import com.garlevel.defendthebunker.view.Characters.HelicoptorCharacter;
import com.garlevel.gtantra.GAnim;

import java.util.Vector;

public class FireBlast extends ExternalBlasts{

	LineCoordinets path;
	GAnim anim;
	// After this frame the travelling flame is drawn without advancing its animation
	private static final int STEADY_FRAME = 8;
	public FireBlast( int x, int y, int desX, int desY, GAnim anime ) {
		super();
		path = new LineCoordinets();
		anim = anime;
		path.setLineParameters(x, y, desX, desY);
		
	}
	
	/**
	 * This is false while the flame travels and becomes true once it has hit something or reached
	 * its destination.
	 */
	private boolean inStepTwo = false;
	@Override
	public boolean paint(Canvas g, Vector externalBlasts, Vector characters, Paint paint) {

		if(inStepTwo){
			// In the burst phase, the flame stays at the last path point and keeps animating until
			// the animation reports that it is over.
			anim.render(g, path.getiCurrentPixelX() - Constants.CAMERA.getCamX(), path.getiCurrentPixelY() - Constants.CAMERA.getCamY(), 0, false, paint);
			if(anim.isAnimationOver()){
				externalBlasts.removeElement(this);
				// Lowering the parent's count of shots in flight frees a slot for its next shot.
				getParent().setBombsShot(getParent().getBombsShot()-1);
				return true;
			}
		}
		else{
			// Once past STEADY_FRAME, the frame stops advancing, so the flame shows a steady image
			// while it still travels. The small random X offset adds flicker.
			if(anim.getCurrentFrameIndex()>STEADY_FRAME){
				anim.renderWithoutUpdate(g, path.getiCurrentPixelX() + Util.getRandomNumber(0,1) - Constants.CAMERA.getCamX(),
						path.getiCurrentPixelY() - Constants.CAMERA.getCamY(), 0, false);
			}
			else
				anim.render(g, path.getiCurrentPixelX() + Util.getRandomNumber(0,1) - Constants.CAMERA.getCamX(),
						path.getiCurrentPixelY() - Constants.CAMERA.getCamY(), 0, false, paint);

			// Advances the flame 15 pixels along the path on every paint.
			path.UpdateLinePixels(15);

			if(path.lineOver){
				inStepTwo  = true;
			}

			Character pChar = null;
			for (int i = characters.size() - 1; i >= 0; i--) {
				pChar = (Character) characters.elementAt(i);
				int pCharWidth = pChar.getWidth();
				int pCharHeight = pChar.getHeight();
				// Characters are positioned by their centre, so half the size is subtracted to get
				// the top-left corner.
				int pCharX = pChar.getX() - (pCharWidth >> 1);
				int pCharY = pChar.getY() - (pCharHeight >> 1);

				int index = anim.getCurrentFrameIndex();
				int frameId = anim.getCurrentFrame();
				int bombWidth = anim.getgTantra().getFirstModuleWidth(frameId);
				int bombHeight = anim.getgTantra().getFirstModuleHeight(frameId);
				// The flame's box is centred on the path point shifted by the current frame's
				// offset, and it takes its size from the frame's first module.
				int bombX = anim.getgTantra().getFrameX(anim.getAnimId(), index) + path.getiCurrentPixelX() - (bombWidth >> 1);
				int bombY = anim.getgTantra().getFrameY(anim.getAnimId(), index) + path.getiCurrentPixelY() - (bombHeight >> 1);


				// Fire never damages helicopters.
				if (!(pChar instanceof HelicoptorCharacter)) {
					if (Util.isRectCollision(pCharX, pCharY, pCharWidth, pCharHeight, 
							bombX, bombY, bombWidth, bombHeight)) {
						// The loop does not stop at a hit, so every ground character that overlaps
						// the flame in this frame takes damage.
						pChar.reduceHelth(getParent().getDamageRating());
						pChar.setIsFired(true);
						inStepTwo   = true;
					}
				}
			}
		}
		return false;
		}
}
