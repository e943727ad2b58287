/*
 * Runs a slowing tower that cycles between an idle phase and an active phase, driven by a frame
 * counter in updateWeapon. isInRange records whether the last point it checked was in range. When
 * that flag is set and the counter has reached SLOWER_EFFECT_INT, the weapon turns active. While
 * active, paintWeapon plays the active animation and, near its end, lowers the speed of each
 * ground character in range, skipping helicopters. Once the counter passes the total wait time,
 * the animation, circle values, flag and counter are reset to idle.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.view.Characters.Character;
import com.garlevel.defendthebunker.view.Characters.HelicoptorCharacter;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class SlowerWeapon extends Weapon {
	/**
	 * Computed once per instance from the static interval at construction: with the default 10 it
	 * is 10 * 2 + 15 = 35, and later calls to setSLOWER_EFFECT_INT do not change it.
	 */
	private int SLOWER_EFFECT_TOTAL_WAIT_TIME = SLOWER_EFFECT_INT * 2 + 15;
	public static int SLOWER_EFFECT_INT = 10;
	
	private static final int TOTAL_CIRCLE_CYCLE = 4;
	
	private int circleEffect = 0;
	private int circleCycles = TOTAL_CIRCLE_CYCLE;
	private int targetDistance;
	/**
	 * Overwritten by every isInRange call, including the per-character checks in paintWeapon, so
	 * it holds the result of whichever check ran last.
	 */
	private boolean targetsInRange;
	private boolean slowDown = false;
	private int fpsCnt = 0;
	public static final int DAMAGE_OF_SLOWER = 0;
	
	
	public SlowerWeapon(TowerEngine engine, GTantra weaponGTantra) {
		super(engine, weaponGTantra);
		alertDiameter = Constants.WEAPON_SLOWER_ALERT_DIAMETER;
		gAnimWeaponInactive = new GAnim(weaponGTantra,9, 9);
		gAnimWeaponActive = new GAnim(weaponGTantra, 10, 10);
		weaponCost = Constants.COST_SLOWER;
		// The alert diameter split into TOTAL_CIRCLE_CYCLE parts, e.g. 160 / 4 = 40; updateWeapon
		// recomputes it on each reset.
		circleEffect = getAlertDiameter() / circleCycles;
	}

	@Override
	public void paintWeapon(Canvas canvas, Paint p) {

		if (!isIsMachinePanted()) {
			weaponGTantra.DrawFrame(canvas, 40, Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1),
					Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT - Constants.CAMERA.getCamY() + (Constants.TILE_HEIGHT >> 1), 0);

		} else {
			if (slowDown && !gAnimWeaponActive.isAnimationOver()) {
				gAnimWeaponActive.render(canvas, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1), machineY - Constants.CAMERA.getCamY()
						+ (Constants.TILE_HEIGHT >> 1), 0, true, p);
				
				// The sound is tied to frame 5 of the active animation and is not played while the
				// pause menu is showing.
				if (!SoundManager.getInstance().isSoundOff()&&gAnimWeaponActive.getCurrentFrameIndex() ==5) {
					if(TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU)
						SoundManager.getInstance().playSound(SoundManager.SOUND_SLOWER);
				}
				
				if (gAnimWeaponActive.getAnimationCurrentCycle() == gAnimWeaponActive.getNumberOfFrames()-2) {
					//slow down every ground unit in range
					for (int i = 0; i < TowerEngine.getInstance().getWaveCharacterVector().size(); i++) {
						Character character = (Character) TowerEngine.getInstance().getWaveCharacterVector().elementAt(i);
						// Helicopters are skipped, so only ground characters are slowed.
						if (character instanceof HelicoptorCharacter)
							continue;
						if (isInRange(character.getCharacter_x1(), character.getCharacter_y1())) {
							// This guard keeps the stored original speed from being overwritten
							// with the slowed speed if this block runs again for a character that
							// is already slowed.
							if (!character.isIsSlowDown()) {
								character.setCharacterOiginalSpeed(character.getMovementSpeed());
								character.setMovementSpeed(character.getCharacterslowedSpeed());
								character.setIsSlowDown(true);
							}
						}
					}
				}
			}else{
				//just draw the base
				gAnimWeaponInactive.render(canvas, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1), machineY - Constants.CAMERA.getCamY()
						+ (Constants.TILE_HEIGHT >> 1), 0, true, p);
			}
		}
	}
	
	@Override
	public void updateWeapon() {
		if(slowDown){
			// While active, the counter runs until the reset below; while idle, it stops one past
			// SLOWER_EFFECT_INT.
			fpsCnt++;
		}else{
			if(fpsCnt<=SLOWER_EFFECT_INT)
				fpsCnt++;
		}
		if (!isIsMachinePanted()) {
			if (engine.getBackground().getBgTileInfo().getTileIndex(Constants.CURSOR_CURRENT_COL_TILE, Constants.CURSOR_CURRENT_ROW_TILE,
					2) == Constants.PATH_BLOCKING_TILE_ID && !TowerEngine.getInstance().getBackground().isMachineAlreadyPlanted()) {
				isStandinTileValid = true;
			} else {
				isStandinTileValid = false;
			}

		}

		// With the defaults, a weapon that turns active at count 10 stays active until the count
		// reaches 36, about 26 more updates.
		if(targetsInRange && !slowDown){
			if(fpsCnt>=SLOWER_EFFECT_INT)
				slowDown = true;
		}
		
		if (fpsCnt > SLOWER_EFFECT_TOTAL_WAIT_TIME) {
			// Rewinding the active animation here lets the next active phase play it from its
			// first frame.
			gAnimWeaponActive.reset();
			circleCycles = TOTAL_CIRCLE_CYCLE;
			circleEffect = getAlertDiameter() / circleCycles;
			slowDown = false;
			fpsCnt = 0;
		}

	}
	@Override
	public boolean isInRange(int currX, int currY) {
		targetsInRange= super.isInRange(currX,currY);
		return targetsInRange;
	}
	
	/**
	 * @param sLOWER_EFFECT_INT the sLOWER_EFFECT_INT to set
	 */
	public void setSLOWER_EFFECT_INT(int sLOWER_EFFECT_INT) {
		SLOWER_EFFECT_INT = sLOWER_EFFECT_INT;
	}
	
	/**
	 * @return the sLOWER_EFFECT_INT
	 */
	public int getSLOWER_EFFECT_INT() {
		return SLOWER_EFFECT_INT;
	}

	@Override
	public int getUpgradationCost() {
		// A fixed price that does not change with the upgrade level.
		return 40;
	}
	
}
