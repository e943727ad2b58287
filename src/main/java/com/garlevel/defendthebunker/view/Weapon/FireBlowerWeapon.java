/*
 * Runs a placeable flame-thrower turret. Before it is placed, it draws a preview at the cursor
 * tile and checks whether that tile can take it. After placement, isInRange records the target's
 * direction and position. paintWeapon then turns the barrel toward the target and, while the
 * barrel is aligned on a ground target, adds a FireBlast aimed at that position to the engine with
 * this weapon as its parent. Helicopter targets get only the idle barrel and its flame animation,
 * with no projectile.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GAnimGroup;
import com.garlevel.gtantra.GTantra;

public class FireBlowerWeapon extends Weapon {

	// Weapon frame for each direction, indexed by angle / division_angles.
	private static int[] fireBlowerRedirectionalArray = {37, 100,
			38, 101,
			31, 94,
			32, 95,
			33, 96,
			34, 97,
			35, 98,
			36, 99};
	
	/**
	 * With 16 entries this is 360 / 16 = 22, so each direction covers a 22-unit slice of the slope
	 * value.
	 */
	private static int division_angles = 360 / fireBlowerRedirectionalArray.length;
	private int lastDirectionOfBlwoer;
	private static int FIRE_BLOWER_UID_GEN = -1;
	public static final int DAMAGE_OF_BLOWER = 400000;

	private int soundFIRE_BLOWER_UID = -1;

	public FireBlowerWeapon(TowerEngine engine, GTantra weaponGTantra, GTantra GTantraEffect) {
		super(engine, weaponGTantra);
		gAnimGroupFireBom = new GAnimGroup(weaponGTantra);
		this.gGTantraEffects = GTantraEffect;
		weaponCost = Constants.COST_FIRE_BLOWER;

		damageRating = DAMAGE_OF_BLOWER;
		alertDiameter = Constants.WEAPON_FIRE_BLOWER_ALERT_DIAMETER;
		soundFIRE_BLOWER_UID = (++FIRE_BLOWER_UID_GEN);

	}

	public static boolean isFireSoundPlaying = false;

	public void resetWaveSound() {

	}

	public static void resetSoundRelated() {
		FIRE_BLOWER_UID_GEN = -1;
	}

	@Override
	public void paintWeapon(Canvas g, Paint paint) {
		// Not placed yet, so a preview frame is drawn at the centre of the cursor tile.
		if (!isMachinePanted) {
			weaponGTantra.DrawFrame(g, 32, Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH -
					Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1), Constants.CURSOR_CURRENT_ROW_TILE * 
					Constants.TILE_HEIGHT - Constants.CAMERA.getCamY() + (Constants.TILE_HEIGHT >> 1), 0);
		} else if(!isWeaponLocked || (getLockedObject().getCHARCTER_ID() == Constants.CHARACTER_HELICOPTOR_ID)) {
			// Short-circuiting means getLockedObject is only read when the weapon is locked.
			weaponGTantra.DrawFrame(g, fireBlowerRedirectionalArray[weaponCurrentAngle], 
					(machineX - Constants.CAMERA.getCamX()) + (Constants.TILE_WIDTH >> 1), 
					(machineY - Constants.CAMERA.getCamY()) + (Constants.TILE_HEIGHT >> 1), 0);
			weaponGTantra.getCollisionRect(fireBlowerRedirectionalArray[weaponCurrentAngle], temp, 0);
			// The collision rect of the current frame gives the nozzle offset where the flame
			// animation is drawn.
			gAnimGroupFireBom.getAnim(12).render(g, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1) + temp[0], 
					machineY - Constants.CAMERA.getCamY() + (Constants.TILE_HEIGHT >> 1) + temp[1], 0, true, paint);
		} else if(getLockedObject() != null)  {
			setWeaponDirection();
			lastDirectionOfBlwoer = weaponCurrentAngle;
			renderWeaponWithFireAnim(g, paint);
		}

		// A FireBlast is added on every paint while the barrel stays aligned on a ground target.
		// The target point is the one last stored by isInRange.
		if (isWeaponLocked && weaponTargetAngle == weaponCurrentAngle && getLockedObject().getCHARCTER_ID() != Constants.CHARACTER_HELICOPTOR_ID) {
			weaponGTantra.getCollisionRect(fireBlowerRedirectionalArray[weaponCurrentAngle], temp, 0);
			GAnim omenFlame = new GAnim(gGTantraEffects, 1);

			FireBlast fireBlast = new FireBlast((machineX + temp[0]) + (Constants.TILE_WIDTH >> 1),
					(machineY + temp[1]) + (Constants.TILE_HEIGHT >> 1), targetX , targetY, omenFlame );
			engine.addExternalBlast(fireBlast, this);
			if (!SoundManager.getInstance().isSoundOff()) {
				TowerCanvas.getInstance().getCanvasGameState();
			}
		}
	}

	@Override
	public void updateWeapon() {
		if (!isMachinePanted) {
			// A tile is valid only if its index in layer 2 is the path-blocking tile and the
			// background reports no machine already planted.
			if (engine.getBackground()
						.getBgTileInfo()
						.getTileIndex(Constants.CURSOR_CURRENT_COL_TILE,
								Constants.CURSOR_CURRENT_ROW_TILE, 2)
						== Constants.PATH_BLOCKING_TILE_ID
				&& !TowerEngine.getInstance().getBackground()
						.isMachineAlreadyPlanted()) {
				isStandinTileValid = true;
			} else {
				isStandinTileValid = false;
			}
		}
	}
	
	private int targetX;
	private int targetY;
	
	@Override
	public boolean isInRange(int targetX, int targetY) {
		boolean inRange = super.isInRange(targetX, targetY);
		if(inRange){
			// The direction and point are only updated when the base class says the target is in
			// range. Otherwise, the previous values stay.
			weaponTargetAngle = getAngleInsideCircle(targetX, targetY);
			this.targetX = targetX;
			this.targetY = targetY;
		}
		return inRange;
	}
	
	private int getAngleInsideCircle(int targetX, int targetY) {
		// The slope is measured from the centre of frame 50 and bucketed into 16 directions. A
		// value of 90 gives 90 / 22 = 4, and a value of 352 gives 16 % 16 = 0, which wraps back to
		// the first direction.
		return (Missile.getSlope(machineX + (weaponGTantra.getFrameWidth(50) >> 1), 
				machineY + (weaponGTantra.getFrameHeight(50) >> 1), targetX, targetY)) / division_angles
				% fireBlowerRedirectionalArray.length;
	}

	private GTantra gGTantraEffects;

	private int weaponTargetAngle;
	private int weaponCurrentAngle;
	/**
	 * A reused buffer that getCollisionRect fills with x, y, width and height, of which the nozzle
	 * offset uses only x and y.
	 */
	int[] temp = new int[4];

	private GAnimGroup gAnimGroupFireBom;
	private int currentRenderingWeaponFrameID = 49;
	private final int bomSpeed = 15;
	private int bomDamageRedius = 3;

	private void renderWeaponWithFireAnim(Canvas g, Paint paint) {
		weaponGTantra.DrawFrame(g, fireBlowerRedirectionalArray[weaponCurrentAngle], (machineX - Constants.CAMERA.getCamX())
				+ (Constants.TILE_WIDTH >> 1), (machineY - Constants.CAMERA.getCamY()) + 
				(Constants.TILE_HEIGHT >> 1), 0);
		if (weaponCurrentAngle == weaponTargetAngle) {
			weaponGTantra.getCollisionRect(fireBlowerRedirectionalArray[weaponCurrentAngle], temp, 0);
		}
	}

	private void setWeaponDirection() {
		// Moves the current direction toward the target direction within the 16-entry range.
		weaponCurrentAngle = Util.getNextFrame(weaponCurrentAngle, weaponTargetAngle, fireBlowerRedirectionalArray.length);
	}
	
	@Override
	public int getMaxAllowedBombs() {
		return 6;
	}

	@Override
	public int getUpgradationCost() {
		return 60;
	}

}
