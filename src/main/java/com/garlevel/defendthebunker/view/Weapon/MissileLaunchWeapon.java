/*
 * Runs a missile launcher tower. A frame counter limits how often a missile can be armed, the
 * range check arms one when a locked target is in range, and painting releases it. isInRange
 * builds the Missile and rewinds the animations. While the weapon is locked, paintWeapon then
 * plays the open animation and hands the missile to the engine's missile list near its end. Before
 * planting, updateWeapon marks the cursor tile valid only on a path-blocking tile, and only when
 * the background reports no machine already planted.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class MissileLaunchWeapon extends Weapon {
	
	/**
	 * Static, so every launcher shares it and the setter changes it for all of them; at
	 * Constants.FPS frames a second this is about three seconds between launches.
	 */
	public static int MISSILE_ATTACK_INT = Constants.FPS * 3;

	/**
	 * Frames since the last launch; it starts at 0, so a new launcher waits a full interval before
	 * its first shot.
	 */
	private int fpsCnt = 0;
	
	private boolean renderOpenAnimTrue = false;
	private boolean renderCloseAnimTrue = false;
	
	
	public static final int DAMAGE_OF_MISSILE = 350000;
	private GTantra effects;

	/**
	 * Armed by isInRange and held until paintWeapon passes it to the engine, which then clears it.
	 */
	private Missile missile;
	
	public MissileLaunchWeapon(TowerEngine engine, GTantra weaponGTantra, GTantra effects) {
		super(engine, weaponGTantra);

		gAnimWeaponActive = new GAnim(weaponGTantra, 2);
		gAnimWeaponInactive = new GAnim(weaponGTantra, 3);
		weaponCost = Constants.COST_MISSILE;
		alertDiameter = Constants.WEAPON_MISSILE_ALERT_DIAMETER;
		this.effects = effects;
		
		
		gAnimWeaponInactive= new GAnim(weaponGTantra, 3);
		gAnimWeaponActive = new GAnim(weaponGTantra, 2);
		fpsCnt = 0;
		
	}

	@Override
	public void paintWeapon(Canvas canvas, Paint paint) {
		if (!isIsMachinePanted()) {
			// Before planting, frame 8 is drawn centred on the cursor tile in screen space.
			weaponGTantra.DrawFrame(canvas, 8, Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1),
					Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT - Constants.CAMERA.getCamY() + (Constants.TILE_HEIGHT >> 1), 0);

		} else {
			if (isWeaponLocked && !gAnimWeaponActive.isAnimationOver()) {
				gAnimWeaponActive.render(canvas, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1), machineY - Constants.CAMERA.getCamY()
						+ (Constants.TILE_HEIGHT >> 1), 0, false, paint);
				
				// The missile is added to the engine on the second-to-last frame of the open
				// animation, so it appears as the launcher opens. The reference is then cleared, so
				// each armed launch is added once.
				if (gAnimWeaponActive.getAnimationCurrentCycle() == gAnimWeaponActive.getNumberOfFrames()-2) {
					if (missile != null && missile != null) {
						TowerEngine.getInstance().getMissiles().addElement(missile);
						missile = null;
						if (!SoundManager.getInstance().isSoundOff()&&gAnimWeaponActive.getCurrentFrameIndex() ==2) {
							if(TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU)
								SoundManager.getInstance().playSound(SoundManager.SOUND_MISSILE_LAUNCHER);
						}
					}
				}
				
				if(gAnimWeaponActive.isAnimationOver()) {
					gAnimWeaponActive.reset();
				}
			}else if(gAnimWeaponActive.isAnimationOver() && !gAnimWeaponInactive.isAnimationOver()){
				gAnimWeaponInactive.render(canvas, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1), machineY - Constants.CAMERA.getCamY()
						+ (Constants.TILE_HEIGHT >> 1), 0, false, paint); 
			
			}
			else {
				// Drawn when neither animation is playing, so an idle planted launcher still shows
				// its static frame.
				weaponGTantra.DrawFrame(canvas, 8, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1), machineY - Constants.CAMERA.getCamY()
						+ (Constants.TILE_HEIGHT >> 1), 0);
				
			}
		}
		if(gAnimWeaponActive.isAnimationOver()){
			renderOpenAnimTrue=false;
		}
	}
	/**
	 * @param mISSILE_ATTACK_INT the mISSILE_ATTACK_INT to set
	 */
	public void setMISSILE_ATTACK_INT(int mISSILE_ATTACK_INT) {
		MISSILE_ATTACK_INT = mISSILE_ATTACK_INT;
	}

	@Override
	public void updateWeapon() {
		// The count stops one past the interval, so it stays bounded while the launcher idles.
		if(fpsCnt<=MISSILE_ATTACK_INT)
			fpsCnt++;
			
		if (!isIsMachinePanted()) {
			if (engine.getBackground().getBgTileInfo().getTileIndex(Constants.CURSOR_CURRENT_COL_TILE, Constants.CURSOR_CURRENT_ROW_TILE,
					2) == Constants.PATH_BLOCKING_TILE_ID && !TowerEngine.getInstance().getBackground().isMachineAlreadyPlanted()) {
				isStandinTileValid = true;
			} else {
				isStandinTileValid = false;
			}

		} 
	}

	@Override
	public boolean isInRange(int currX, int currY) {
		boolean inRange =super.isInRange(currX, currY);
		
		// Arming needs all three: the point in range, a locked target, and at least
		// MISSILE_ATTACK_INT frames since the last launch.
		if (inRange && getLockedObject() != null && fpsCnt>=MISSILE_ATTACK_INT) {
			missile = new Missile(weaponGTantra, effects);
			// The missile starts half a tile right of and half a tile above the machine's world
			// position.
			missile.init(machineX + (Constants.TILE_WIDTH >> 1), machineY - (Constants.TILE_HEIGHT >> 1), getLockedObject());
			renderOpenAnimTrue = true;
			// The open animation is rewound only once it is past the launch frame; if it has not
			// reached that frame yet, it keeps playing and the new missile goes out when it gets
			// there.
			if (gAnimWeaponActive.getAnimationCurrentCycle() > gAnimWeaponActive.getNumberOfFrames()-2) {
				gAnimWeaponActive.reset();
			} 
			gAnimWeaponInactive.reset();
		
			// Restarting the count here starts the wait before the next missile can be armed.
			fpsCnt = 0;
		}
		return inRange;
	}

	@Override
	public int getUpgradationCost() {
		// A fixed price that does not change with the upgrade level.
		return 80;
	}

	
}
