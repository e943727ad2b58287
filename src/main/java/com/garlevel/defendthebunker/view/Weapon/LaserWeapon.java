/*
 * Laser tower: while being placed it draws a preview frame at the cursor tile and checks whether
 * that tile may hold it. Once planted, it deals a fixed damage to its locked target on every
 * update and draws a glowing beam from its muzzle to that target. The base Weapon class supplies
 * the shared state read here (isMachinePanted, isWeaponLocked, machineX/Y and the locked object).
 * updateWeapon and paintWeapon both skip helicopter targets, so damage and beam appear under the
 * same condition. Each instance takes a sound id from a static counter, which resetSoundRelated
 * rewinds.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class LaserWeapon extends Weapon {

	public static boolean isLaserSoundPlaying;
	public static final int DAMAGE_OF_LEASER = 350000;
	private int soundLaserUID = -1;
	/**
	 * Shared counter behind soundLaserUID; it starts at -1, so the first laser built after a reset
	 * gets 0.
	 */
	private static int Laser_UID_GEN = -1;

	public static void resetSoundRelated() {
		Laser_UID_GEN = -1;
	}

	/**
	 * Muzzle offset from the machine's centre, taken as absolute values from collision rect 0 of
	 * frame 30; paintWeapon adds X and subtracts Y, so the beam starts up and to the right of the
	 * centre.
	 */
	private int firePointX, firePointY;

	public LaserWeapon(TowerEngine engine, GTantra weaponGTantra) {
		super(engine, weaponGTantra);
		alertDiameter = Constants.WEAPON_LASER_ALERT_DIAMETER ;
		this.damageRating = DAMAGE_OF_LEASER;
		// Frames 5 and 6 of the weapon sheet are the idle and firing looks that paintWeapon
		// chooses between.
		gAnimWeaponInactive = new GAnim(weaponGTantra, 5, 5);
		gAnimWeaponActive = new GAnim(weaponGTantra, 6, 6);
		int collisionRect[] = new int[4];
		weaponGTantra.getCollisionRect(30, collisionRect, 0);
		firePointX = Math.abs(collisionRect[0]);
		firePointY = Math.abs(collisionRect[1]);
		this.weaponCost = Constants.COST_LASER;
		soundID = SoundManager.SOUND_LASER_LOOP;
		soundLaserUID = ++Laser_UID_GEN;
		
	}

	@Override
	public void paintWeapon(Canvas canvas, Paint paint) {
		if (!isMachinePanted) {
			// Before planting, frame 30 follows the cursor: tile column times TILE_WIDTH, minus
			// the camera, plus half a tile places it at the tile's centre on screen.
			weaponGTantra
					.DrawFrame(
							canvas,
							30,
							(Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH)
									- Constants.CAMERA.getCamX()
									+ (Constants.TILE_WIDTH >> 1),
							(Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT)
									- Constants.CAMERA.getCamY()
									+ (Constants.TILE_HEIGHT >> 1), 0);
		} else {

			if (isWeaponLocked && getLockedObject().getCHARCTER_ID() != Constants.CHARACTER_HELICOPTOR_ID) {
				gAnimWeaponActive
						.render(canvas,
								(machineX - Constants.CAMERA.getCamX())
										+ (Constants.TILE_WIDTH >> 1),
								(machineY - Constants.CAMERA.getCamY())
										+ (Constants.TILE_HEIGHT >> 1), 0,
								true, paint);
				// The beam ends at the target's world position shifted by the camera, the same
				// screen space as the muzzle point.
				drawGlowLine(
						canvas,
						machineX - Constants.CAMERA.getCamX()
								+ (Constants.TILE_WIDTH >> 1) + firePointX,
						machineY - Constants.CAMERA.getCamY()
								+ (Constants.TILE_HEIGHT >> 1)
								- Math.abs(firePointY),
						getLockedObject().getX() - Constants.CAMERA.getCamX(),
						getLockedObject().getY() - Constants.CAMERA.getCamY());

				if (!SoundManager.getInstance().isSoundOff()) {
					TowerCanvas.getInstance().getCanvasGameState();
				}

			} else {
				gAnimWeaponInactive
						.render(canvas,
								(machineX - Constants.CAMERA.getCamX())
										+ (Constants.TILE_WIDTH >> 1),
								(machineY - Constants.CAMERA.getCamY())
										+ (Constants.TILE_HEIGHT >> 1), 0,
								true, paint);
			}

		}
	}

	public void resetWaveSound() {
	}

	@Override
	public void updateWeapon() {
		if (!isMachinePanted) {
			// Placement is valid only on a tile whose layer-2 index is PATH_BLOCKING_TILE_ID, and
			// only while the background reports no machine already planted.
			if (engine
					.getBackground()
					.getBgTileInfo()
					.getTileIndex(Constants.CURSOR_CURRENT_COL_TILE,
							Constants.CURSOR_CURRENT_ROW_TILE,
							2) == Constants.PATH_BLOCKING_TILE_ID) {
				if (!TowerEngine.getInstance().getBackground()
						.isMachineAlreadyPlanted()) {
					isStandinTileValid = true;
				} else {
					isStandinTileValid = false;
				}
			} else {
				isStandinTileValid = false;
			}
		}

		// Damage is applied per update call, not per shot: the target loses damageRating (350000
		// unless changed) on every update while the lock holds.
		if (isWeaponLocked) {
			if (getLockedObject().getCHARCTER_ID() != Constants.CHARACTER_HELICOPTOR_ID) {
				getLockedObject().reduceHelth(damageRating);
				getLockedObject().isAlive();
			}
		}
	}

	@Override
	public boolean isInRange(int x, int y) {
		return super.isInRange(x, y);
	}

	@Override
	public void setDamageRating(int damageRating) {
		this.damageRating = damageRating;

	}

	private void drawGlowLine(Canvas canvas, int x1, int y1, int x2, int y2) {

		Paint line = new Paint();
		line.setAntiAlias(true);
		line.setDither(true);
		line.setColor(Color.argb(248, 255, 0, 0));
		line.setStrokeWidth(3F);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeJoin(Paint.Join.ROUND);
		line.setStrokeCap(Paint.Cap.ROUND);

		// The glow copies the red line's stroke settings, then widens to 6 and blurs. Drawing it
		// first keeps the red line and the 1-pixel white core on top of the halo.
		Paint glow = new Paint();
		glow.set(line);
		glow.setColor(Color.argb(235, 255, 255, 255));
		glow.setStrokeWidth(6F);
		glow.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		canvas.drawLine(x1, y1, x2, y2, glow);
		canvas.drawLine(x1, y1, x2, y2, line);

		Paint innerPaintLine = new Paint();
		innerPaintLine.setColor(Color.argb(230, 255, 255, 255));
		innerPaintLine.setStrokeWidth(1F);
		innerPaintLine.setStyle(Paint.Style.STROKE);
		innerPaintLine.setStrokeJoin(Paint.Join.ROUND);
		innerPaintLine.setStrokeCap(Paint.Cap.ROUND);
		innerPaintLine.setAntiAlias(true);
		innerPaintLine.setDither(true);
		canvas.drawLine(x1, y1, x2, y2, innerPaintLine);

	}
	
	/**
	 * Fixed upgrade price, independent of weaponCost.
	 */
	@Override
	public int getUpgradationCost() {
		return 150;
	}
}
