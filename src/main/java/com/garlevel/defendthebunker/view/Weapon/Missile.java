/*
 * Homing missile that first flies a parabolic arc toward its target. Once the arc reaches its
 * halfway point, it steers straight at the target's current position on each update until its
 * rectangle overlaps the target's. init must be called before update or paint; it sets the target,
 * restarts the arc and clears the heading. If the target dies mid-flight, the missile either
 * searches for a helicopter to chase or, when the engine's missile list is empty, ends as if it
 * had collided. After a collision, paint plays the blast animation instead of the rotated image.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.ParabolicPath;
import com.garlevel.defendthebunker.Utility.Utility;
import com.garlevel.defendthebunker.view.Characters.Character;
import com.garlevel.defendthebunker.view.Characters.HelicoptorCharacter;
import com.garlevel.defendthebunker.view.Characters.WeaponLocable;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class Missile {

	/**
	 * LAUNCH_HEIGHT is passed to the arc as its height. MISSILE_SPEED is the homing distance per
	 * update, and a quarter of it (22>>2 = 5) is the arc step.
	 */
	public static int LAUNCH_HEIGHT = 50;
	public static int MISSILE_SPEED =22;

	ParabolicPath parabolicPath;
	private int currentX, currentY;
	private int lastX, lastY;
	/**
	 * Drawing angle in degrees: the direction of travel from getSlope plus 90, so the image lines
	 * up with its heading.
	 */
	private int thetaPaint;
	private boolean isInParabola;
	boolean isTargetSearching = false;
	private boolean collisionOccured;

	
	WeaponLocable locakedObject;
	GTantra gtantra;

	GAnim gAnimMissileBlast;

	public Missile(GTantra gTantra, GTantra weaponsTantra) {
		// The missile image is a shared static, loaded by the first missile that finds it empty.
		if (Constants.MISSILE_IMAGE.isNull()) {
			Constants.MISSILE_IMAGE.loadImage();
		}
		this.gtantra = gTantra;
		gAnimMissileBlast = new GAnim(weaponsTantra, 0);

		
	}

	public void init(int startX, int startY, WeaponLocable locakedObject) {
		this.locakedObject = locakedObject;
		parabolicPath = new ParabolicPath();
		isInParabola = true;
		collisionOccured = false;
		parabolicPath.ballInit(startX, startY, locakedObject.getX(),
				locakedObject.getY(), LAUNCH_HEIGHT, 0);
		currentX = startX;
		currentY = startY;
		// lastX of -1 marks that no previous position exists, so the first update leaves the image
		// unrotated.
		lastX = -1;
		isTargetSearching=true;
	}

	public void paint(Canvas canvas, Paint paint) {
		if (isCollisionOccured()) {

			if (!gAnimMissileBlast.isAnimationOver()) {
				
				gAnimMissileBlast.render(canvas
						,( getX() - Constants.CAMERA.getCamX() )
						, ( getY() - Constants.CAMERA.getCamY() ), 0, false, paint);
			
				
			}
		} else {
			Matrix matrix = new Matrix();
			// Rotates about the bitmap's centre, then moves its top-left corner to the screen
			// position.
			matrix.setRotate(thetaPaint,
					Constants.MISSILE_IMAGE.getWidth() >> 1,
					Constants.MISSILE_IMAGE.getHeight() >> 1);
			matrix.postTranslate(getX()-Constants.CAMERA.getCamX(), getY()-Constants.CAMERA.getCamY());
			canvas.drawBitmap(Constants.MISSILE_IMAGE.getImage(), matrix, null);
		}

	}

	public int getX() {
		return currentX;
	}

	public int getY() {
		return currentY;
	}

	public void update() {
		
		// A dead target is replaced before moving; re-running init from the search restarts the
		// arc from a point half a tile away.
		if (!collisionOccured && !locakedObject.isAlive()) {
			
			if(TowerEngine.getInstance().getMissiles().size() > 0) {
				searchLoeckedObject();
			} else {
				collisionOccured = true;
			}
		}
		if (!collisionOccured) {
			int missileWidth = getWidth();
			int missileHeight = getHeight();
			// Collision is tested only after the arc phase, using the missile's rectangle centred
			// on its position.
			if (!isInParabola && Utility.isRectCollision(
					getX() - (missileWidth >> 1), getY() - (missileHeight >> 1),
					getWidth(), getHeight(), locakedObject.getX(),
					locakedObject.getY(), locakedObject.getWidth(),
					locakedObject.getHeight())) {
				collided();
			}
			// The arc ends at its half; from then on the else branch homes in.
			if (isInParabola && parabolicPath.isOnHalf()) {
				isInParabola = false;
			} else if (isInParabola) {

				parabolicPath.update(MISSILE_SPEED>>2);
				currentX = parabolicPath.getX();
				currentY = parabolicPath.getY();
				if (lastX != -1) {
					thetaPaint = getSlope(lastX, lastY, getX(), getY());
					thetaPaint += 90;
				}

			} else {
				int lckX = getLocakedObject().getX();
				int lckY = getLocakedObject().getY();
				int theta = getSlope(currentX, currentY, lckX, lckY);

				// Moves MISSILE_SPEED pixels along the angle to the target, truncating to int:
				// with theta 45, each axis grows by 15.
				currentX = (int) (currentX + MISSILE_SPEED * Math
						.cos(Math.toRadians(theta)));
				currentY = (int) (currentY + MISSILE_SPEED * Math
						.sin(Math.toRadians(theta)));
				thetaPaint = theta;
				thetaPaint += 90;
			}
			if (lastX == -1) {
				thetaPaint = 0;
			}
			lastX = getX();

			lastY = getY();
		}
	}

	public void collided() {
		collisionOccured = true;
	}

	public boolean isCollisionOccured() {
		return collisionOccured;
	}

	public int getWidth() {
		return Constants.MISSILE_IMAGE.getWidth();
	}

	public int getHeight() {
		return Constants.MISSILE_IMAGE.getHeight();
	}

	// Fixed-point approximation of the angle in degrees (0..359) from (x1, y1) to (x2, y2).
	public static int getSlope(int x1, int y1, int x2, int y2) {
		int angle;
		int deltaX1 = x2 - x1;
		int deltaY1 = y2 - y1;
		int shiftby = 14;
		int multfactor = 57;
		int piby2 = 25746;
		int piby4 = (piby2 >> 1);
		int divfactor = (3 * piby4);
		// Vertical deltas: straight down is 90 and straight up 270, as the formula below gives
		// beside them.
		if (deltaX1 == 0) {
			return deltaY1 < 0 ? 270 : 90;
		}
		// Octant approximation in Q14 radians scaled by piby4, converted to degrees by multiplying
		// by 57 and shifting right 14. For a delta of (10,10) the result is 12873 and the angle
		// 44; for (10,-10) the negated value shifts down to -45 and wraps to 315; (-10,0) gives
		// 179.
		int result;
		int absY = Math.abs(deltaY1);
		if (deltaX1 >= 0) {
			result = piby4 - ((deltaX1 - absY) * piby4 / (deltaX1 + absY));
		} else {
			result = divfactor - ((deltaX1 + absY) * piby4 / (absY - deltaX1));
		}
		angle = ((deltaY1 < 0) ? -result : result);
		angle = (angle * multfactor) >> shiftby;

		
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}

	public WeaponLocable getLocakedObject() {
		return locakedObject;
	}

	public void setLocakedObject(WeaponLocable locakedObject) {
		this.locakedObject = locakedObject;
	}

	public GAnim getgAnimMissileBlast() {
		return gAnimMissileBlast;
	}
	
	private void searchLoeckedObject() {
		// Takes the first HelicoptorCharacter in the wave list and restarts the flight from half a
		// tile right of and above the current position; if none is found, the target stays as it
		// was.
		for (int j = 0; j < TowerEngine.getInstance().getWaveCharacterVector().size(); j++) {
			Character character = (Character) TowerEngine.getInstance().getWaveCharacterVector().elementAt(j);
			if (character instanceof HelicoptorCharacter) {
				init(getX()+(Constants.TILE_WIDTH >> 1), getY() - (Constants.TILE_HEIGHT >> 1), character);
				break;
			} 
		}
	}

}
