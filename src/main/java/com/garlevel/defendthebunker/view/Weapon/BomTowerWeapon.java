/*
 * A tower that lobs bombs on an arc at ground targets. Before it is planted, it draws a placement
 * frame at the cursor tile, and updateWeapon marks that tile valid only when layer 2 holds the
 * path-blocking tile and no machine is planted yet. While it is locked onto a target that is not a
 * helicopter, updateWeapon launches a Bomb along a ParabolicPathBom every 2000 ms toward the point
 * isInRange last accepted, and hands the bomb to the engine. paintWeapon chooses the placement
 * frame, the idle animation, the firing animation or a static frame from this same state.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.ParabolicPathBom;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class BomTowerWeapon extends Weapon {

	public static int BOMB_THROW_HEIGHT = 35;
	/**
	 * Each Bomb reads this through getParent().getDamageRating() and applies it to every character
	 * it hits.
	 */
	public static int DAMAGE_RATING_OF_TOWER = 2000000;
	/**
	 * the time interval in milliseconds at which the tower is capable of
	 * generating a new bomb
	 */
	private final int TOWER_ATTACK_INTERVAL = 2000;

	private int collisionX, collisionY;
	/**
	 * Starts at 0, so the first locked update fires at once.
	 */
	private long timeHolder;

	private int targeetX, targeetY;
	private GTantra gTantraEffects;

	public BomTowerWeapon(TowerEngine engine, GTantra gTantra , GTantra gTantraEffects) {
		super(engine, gTantra);
		this.gTantraEffects = gTantraEffects;
		

		gAnimWeaponInactive = new GAnim(gTantra, 1, 1);
		gAnimWeaponActive = new GAnim(gTantra, 0, 0);
		
		int[] collisionRect = new int[4];
		// Launch-point offset from the tile centre, taken from the first two values of a collision
		// rectangle of weaponGTantra.
		weaponGTantra.getCollisionRect(7, collisionRect, 0);
		collisionX = collisionRect[0];
		collisionY = collisionRect[1];

		damageRating = DAMAGE_RATING_OF_TOWER;
		weaponCost = Constants.COST_BOM_TOWER;

		alertDiameter = Constants.WEAPON_BOM_TOWER_ALERT_DIAMETER;

	}

	@Override
	public int getUpgradationCost() {
		return 100;
	}

	@Override
	public void paintWeapon(Canvas canvas, Paint paint) {

		if (!isMachinePanted) {

			
			// Screen centre of the cursor tile. For tile width 32, column 3 and camera x 40, it is
			// 96 - 40 + 16 = 72.
			weaponGTantra.DrawFrame(
							canvas,
							3,
							Constants.CURSOR_CURRENT_COL_TILE
									* Constants.TILE_WIDTH
									- Constants.CAMERA.getCamX()
									+ (Constants.TILE_WIDTH >> 1),
							Constants.CURSOR_CURRENT_ROW_TILE
									* Constants.TILE_HEIGHT
									- Constants.CAMERA.getCamY()
									+ (Constants.TILE_HEIGHT >> 1), 0);

		} else if (!isWeaponLocked && !gAnimWeaponInactive.isAnimationOver()) {
			gAnimWeaponInactive.render(canvas, machineX
					- Constants.CAMERA.getCamX()
					+ (Constants.TILE_WIDTH >> 1), machineY
					- Constants.CAMERA.getCamY()
					+ (Constants.TILE_HEIGHT >> 1), 0, false, paint);
		} else if(isWeaponLocked && getLockedObject() != null  && getLockedObject().getCHARCTER_ID() != Constants.CHARACTER_HELICOPTOR_ID){
			if(isWeaponLocked && getLockedObject().getCHARCTER_ID() != Constants.CHARACTER_HELICOPTOR_ID){
				gAnimWeaponActive.render(canvas, machineX
						- Constants.CAMERA.getCamX()
						+ (Constants.TILE_WIDTH >> 1), machineY
						- Constants.CAMERA.getCamY()
						+ (Constants.TILE_HEIGHT >> 1), 0, false, paint);
				// Rewinds the idle animation so that it plays again after the lock is lost.
				gAnimWeaponInactive.reset();
			}
		} else {

			// Reached when the tower is idle and the idle animation is over, or when it is locked
			// onto a helicopter or onto no object.
			weaponGTantra.DrawFrame(canvas, 3,
					machineX - Constants.CAMERA.getCamX()
							+ (Constants.TILE_WIDTH >> 1), machineY
							- Constants.CAMERA.getCamY()
							+ (Constants.TILE_HEIGHT >> 1), 0);

		}

	}

	@Override
	public void updateWeapon() {

		if (!isMachinePanted) {

			if (engine
					.getBackground()
					.getBgTileInfo()
					.getTileIndex(Constants.CURSOR_CURRENT_COL_TILE,
							Constants.CURSOR_CURRENT_ROW_TILE, 2) == Constants.PATH_BLOCKING_TILE_ID && !TowerEngine
					.getInstance().getBackground().isMachineAlreadyPlanted())
				isStandinTileValid = true;
			else
				isStandinTileValid = false;

		} 
		if(isWeaponLocked && getLockedObject().getCHARCTER_ID() != Constants.CHARACTER_HELICOPTOR_ID){
			if (isWeaponLocked && getLockedObject().getCHARCTER_ID() != Constants.CHARACTER_HELICOPTOR_ID) {
				if(System.currentTimeMillis() - timeHolder > TOWER_ATTACK_INTERVAL ){
					timeHolder = System.currentTimeMillis();
					ParabolicPathBom path = new ParabolicPathBom();
					// The bomb starts at the tile centre plus the collision offset and arcs
					// BOMB_THROW_HEIGHT high to the saved target.
					path.ballInit(machineX + (Constants.TILE_WIDTH >> 1) + collisionX, machineY + (Constants.TILE_HEIGHT >> 1) + collisionY,
										targeetX, targeetY, BOMB_THROW_HEIGHT, gTantraEffects, 0);
					engine.addExternalBlast(new Bomb(gTantraEffects, path), this);
				}

			}

		}
	}

	@Override
	public boolean isInRange(int collX, int collY) {
		boolean successful = super.isInRange(collX, collY);
		if (successful) {
			// save parameters to start the projectile accordingly
			targeetX = collX;
			targeetY = collY;
		}

		return successful;
	}

	@Override
	public boolean isIsWeaponLocked() {
		boolean result = super.isIsWeaponLocked();
		if (!result && getLockedObject() != null) {
			return false;
		}
		return result;
	}

	@Override
	public int getMaxAllowedBombs() {

		return 4;
	}

}
