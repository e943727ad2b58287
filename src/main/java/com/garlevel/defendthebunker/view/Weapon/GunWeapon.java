/*
 * Runs a placeable machine-gun turret. Before it is placed, it draws a preview at the cursor and
 * checks the tile under it. After placement, isInRange turns the target position into one of 16
 * directions. Each updateWeapon call on a locked weapon deals damage directly while the barrel is
 * aligned, then turns the barrel. paintWeapon draws the barrel and, while it is aligned, a muzzle
 * flame picked from a table that uses the same index.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GTantra;

public class GunWeapon extends Weapon {

	public static final int DAMAGE_RATING_OF_MMG = 92000;
	private static int MMG_UID_GEN = -1;
	private int soundMMGUID = -1;
	
	// Weapon frame for each direction, indexed by angle / division_angles.
	private static int[] mmgRedirectionalArray = { 
		54, 92,
		55, 93,
		56, 86,
		49, 87,
		50, 88,
		51, 89,
		52, 90,
		53, 91,
	};
	
	// Muzzle flame animation for each direction, same indexing as mmgRedirectionalArray.
	private static int[] mmgFlames = { 
		20, 27,
		17, 28,
		19, 21,
		14, 22,
		18, 23,
		15, 24,
		19, 25,
		16, 26,
	};
	
	/**
	 * With 16 entries this is 360 / 16 = 22 slope units per direction.
	 */
	private static int division_angles = 360 / mmgFlames.length;
	
	public static boolean isMMGSoundPlaying = false;
	
	private int weaponCurrentAngle;
	private int weaponTargetAngle;
	private int currentRenderingWeaponFrameID = 49;

	public void resetWaveSound() {

	}

	int[] temp = new int[4];

	public GunWeapon(TowerEngine engine, GTantra gTantra) {
		super(engine, gTantra);
		this.engine = engine;
		this.damageRating = DAMAGE_RATING_OF_MMG;
		alertDiameter = Constants.WEAPON_GUN_ALERT_DIAMETER;
		gAnimGroupMMGBom = new GAnimGroup(weaponGTantra);
		weaponCost = Constants.COST_GUN;
		soundID = SoundManager.SOUND_MMG_LOOP;
		// Each gun gets the next id from the shared counter, and resetSoundRelated restarts the
		// numbering at 0.
		soundMMGUID = ++MMG_UID_GEN;
		
	}

	public static void resetSoundRelated() {
    	MMG_UID_GEN = -1;
	}

	@Override
	public void paintWeapon(Canvas g, Paint paint) {
		// Not placed yet, so the preview frame is drawn at the centre of the cursor tile.
		if (!isMachinePanted) {
			weaponGTantra.DrawFrame(g, 49, Constants.CURSOR_CURRENT_COL_TILE
					* Constants.TILE_WIDTH - Constants.CAMERA.getCamX()
					+ (Constants.TILE_WIDTH >> 1), Constants.CURSOR_CURRENT_ROW_TILE
					* Constants.TILE_HEIGHT - Constants.CAMERA.getCamY() + 
					(Constants.TILE_HEIGHT >> 1), 0);
		} else if (getLockedObject() == null || !getLockedObject().isAlive()) {
			weaponGTantra.DrawFrame(g, mmgRedirectionalArray[weaponCurrentAngle],
					machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1),
					machineY - Constants.CAMERA.getCamY() + (Constants.TILE_HEIGHT >> 1), 0);
		} else {
			renderWeaponWithFireAnim(g, paint);
			if (!SoundManager.getInstance().isSoundOff()) {
				TowerCanvas.getInstance().getCanvasGameState();
			}
		}
	}

	@Override
	public void updateWeapon() {
		if (!isMachinePanted) {
			// A tile is valid only if its index in layer 2 is the path-blocking tile and no
			// machine is already planted.
			if ((engine.getBackground().getBgTileInfo().getTileIndex(Constants.CURSOR_CURRENT_COL_TILE, 
					Constants.CURSOR_CURRENT_ROW_TILE, 2) == Constants.PATH_BLOCKING_TILE_ID) && 
					!TowerEngine.getInstance().getBackground().isMachineAlreadyPlanted()) {
				isStandinTileValid = true;
			} else {
				isStandinTileValid = false;
			}
		}
		if (isIsWeaponLocked()) {
			// The alignment check comes before the turn, so damage starts on the update after the
			// barrel reaches its target. From then on, each update deals the full 92000.
			if (weaponCurrentAngle == weaponTargetAngle) {
				getLockedObject().reduceHelth(damageRating);
			}
			setWeaponDirection();
		}

	}
	
	@Override
	public boolean isInRange(int targetX, int targetY) {
		boolean inRange = super.isInRange(targetX, targetY);
		if(inRange){
			weaponTargetAngle = getAngleInsideCircle(targetX, targetY);
		}
		return inRange;
	}

	private int getAngleInsideCircle(int targetX, int targetY) {
		// The slope is measured from the centre of frame 50 and bucketed into 16 directions. For
		// example, 200 / 22 = 9, which selects frame 88.
		return (Missile.getSlope(machineX + (weaponGTantra.getFrameWidth(50) >> 1), 
				machineY + (weaponGTantra.getFrameHeight(50) >> 1), targetX, targetY)) / division_angles
				% mmgRedirectionalArray.length;
	}
	
	@Override
	public void setIsStandinTileValid(boolean isStandinTileValid) {
		this.isStandinTileValid = isStandinTileValid;
	}

	@Override
	public boolean isIsStandinTileValid() {
		return isStandinTileValid;
	}

	@Override
	public boolean isIsMachinePanted() {
		return isMachinePanted;
	}

	@Override
	public void setIsMachinePanted(boolean isMachinePanted) {
		this.isMachinePanted = isMachinePanted;
	}

	@Override
	public boolean isIsWeaponLocked() {
		return isWeaponLocked;
	}

	@Override
	public void setIsWeaponLocked(boolean isWeaponLocked) {
		this.isWeaponLocked = isWeaponLocked;
	}

	@Override
	public void setMachineX(int machineX) {
		this.machineX = machineX;
	}

	@Override
	public void setMachineY(int machineY) {
		this.machineY = machineY;
	}

	@Override
	public int getMachineX() {
		// The setters take world coordinates, but these getters return screen coordinates with the
		// camera offset subtracted.
		return machineX - Constants.CAMERA.getCamX();
	}

	@Override
	public int getMachineY() {
		return machineY - Constants.CAMERA.getCamY();
	}
	

	private GAnimGroup gAnimGroupMMGBom;
	private void renderWeaponWithFireAnim(Canvas g, Paint paint) {

		weaponGTantra.DrawFrame(g, mmgRedirectionalArray[weaponCurrentAngle],
				machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1),
				machineY - Constants.CAMERA.getCamY() + (Constants.TILE_HEIGHT >> 1), 0);
		if (weaponCurrentAngle == weaponTargetAngle) {
			// The collision rect of the aligned frame gives the muzzle position, and the flame
			// animation for the same direction index is drawn there.
			weaponGTantra.getCollisionRect(mmgRedirectionalArray[weaponCurrentAngle], temp, 0);
			gAnimGroupMMGBom.getAnim(mmgFlames[weaponCurrentAngle])
			.render(g, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1) + temp[0],
					machineY - Constants.CAMERA.getCamY() + (Constants.TILE_HEIGHT >> 1) + temp[1],
					0, true, paint);
		}
	}

	private void setWeaponDirection() {
		weaponCurrentAngle = Util.getNextFrame(weaponCurrentAngle, weaponTargetAngle, mmgRedirectionalArray.length);
	}

	public int getSoundMMGUID() {
		return soundMMGUID;
	}

	@Override
    public int getUpgradationCost() {
        return 20;
    }
	
}
