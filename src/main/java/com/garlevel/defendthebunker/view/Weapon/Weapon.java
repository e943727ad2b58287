/*
 * Shared base for the placeable towers. It holds the world position, animations, cost, upgrade
 * level, range and locked target, and leaves drawing and per-frame logic to subclasses.
 * paintWeapons draws the placement preview or the planted base, then calls the subclass's
 * paintWeapon on top; updateWeapons just calls updateWeapon. isInRange tests a point around the
 * machine's tile centre using half the alert diameter, and subclasses override it to add their own
 * side effects. Position setters take world coordinates, while getMachineX and getMachineY return
 * them shifted by the camera into screen space.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.MathUtility;
import com.garlevel.defendthebunker.view.Characters.WeaponLocable;
import com.garlevel.defendthebunker.view.YPositionar;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public abstract class Weapon implements YPositionar{
	protected TowerEngine engine;

	protected GTantra weaponGTantra;
	/**
	 * World coordinates of the machine; draw calls add half a tile to reach the tile centre and
	 * subtract the camera offset.
	 */
	public int machineX;
	protected int machineY;
	protected GAnim gAnimWeaponInactive;
	protected GAnim gAnimWeaponActive; 
	protected int soundID = -1; 
	protected int weaponCost = 0;
	protected int damageRating = 1;
	protected int requiredGrids;
	/**
	 * upgradeWeapon keeps this between 0 and MAX_UPGRADE_LEVEL, and paintWeapons uses it to pick
	 * base frame 0, 1 or 2; the setter bypasses that cap and leaves damageRating unchanged.
	 */
	protected int CURRENT_UPGRADE_LEVEL = 0;
	protected final int MAX_UPGRADE_LEVEL = 2;
	
	/**
	 * Default range; the subclasses shown set their own value in their constructors.
	 */
	protected int alertDiameter = 150;
	
	protected boolean isMachinePanted = false;
	protected boolean isWeaponLocked = false;
	protected boolean isStandinTileValid = false;
	
	WeaponLocable weponLocable;
	private boolean isWeaponSold = false;
	private	int bombsShot;
	public Weapon(TowerEngine engine, GTantra weaponGTantra) {
		this.engine = engine;
		this.weaponGTantra = weaponGTantra;
		
		
		
	}
	public abstract void paintWeapon(Canvas canvas, Paint p);

	public abstract void updateWeapon();
	
	
	
	@Override
	public int getObjectPositionY() {
		// Returns the world y, without the camera offset that getMachineY applies.
		return machineY;
	}
	public void paintWeapons(Canvas canvas, Paint p) {
		if (!isIsMachinePanted()) {
			// Mines get no preview here; the paint colour shows whether the cursor tile is a valid
			// spot.
			if(!(this instanceof MinesWeapon)) {
				if (isStandinTileValid) {
					p.setColor(Color.GREEN);
				} else {
					p.setColor(Color.RED);
				}
				weaponGTantra.DrawFrame(canvas, 0, Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH - Constants.CAMERA.getCamX() + (Constants.TILE_HEIGHT >> 1),
						Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_WIDTH - Constants.CAMERA.getCamY() + (Constants.TILE_HEIGHT >> 1), 0);
		
				// The range circle is drawn with the same paint, so it is green or red to match
				// the tile check.
				canvas.drawCircle(Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH - Constants.CAMERA.getCamX() + (Constants.TILE_HEIGHT >> 1) - (alertDiameter >> 1),
						Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_WIDTH - Constants.CAMERA.getCamY() + (Constants.TILE_HEIGHT >> 1) - (alertDiameter >> 1), alertDiameter, p);
			}
		} else {
			// Fighters and mines draw no base frame here; for the others, the frame follows the
			// upgrade level, and any level above 1 uses frame 2.
			if(!(this instanceof FighterWeapon) && !(this instanceof MinesWeapon)) {
				if(CURRENT_UPGRADE_LEVEL == 0)
					weaponGTantra.DrawFrame(canvas, 0, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1), machineY - Constants.CAMERA.getCamY()
							+ (Constants.TILE_HEIGHT >> 1), 0);
				else if(CURRENT_UPGRADE_LEVEL == 1) {
					weaponGTantra.DrawFrame(canvas, 1, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1), machineY - Constants.CAMERA.getCamY()
							+ (Constants.TILE_HEIGHT >> 1), 0);
				} else {
					weaponGTantra.DrawFrame(canvas, 2, machineX - Constants.CAMERA.getCamX() + (Constants.TILE_WIDTH >> 1), machineY - Constants.CAMERA.getCamY()
							+ (Constants.TILE_HEIGHT >> 1), 0);
				}
			}
		}
		// Called last so the subclass's own drawing appears over the base.
		paintWeapon(canvas, p);
	}
	public abstract int getUpgradationCost();
	
	public void updateWeapons() {
		updateWeapon();
		
	}
	public void upgradeWeapon() {
		// Once level 2 is reached, further calls do nothing; from a rating of 1, the two upgrades
		// give 1 and then 2.
		if(CURRENT_UPGRADE_LEVEL < MAX_UPGRADE_LEVEL){
			// The rating is multiplied by the level the upgrade reaches: the first keeps it, the
			// second doubles it.
			damageRating *= CURRENT_UPGRADE_LEVEL + 1;
			CURRENT_UPGRADE_LEVEL++;
		}
	}
	public void setIsStandinTileValid(boolean isStandinTileValid) {
		this.isStandinTileValid = isStandinTileValid;
	}
	public boolean isIsStandinTileValid() {
		return isStandinTileValid;
	}
	public boolean isIsMachinePanted() {
		return isMachinePanted;
	}
	public void setIsMachinePanted(boolean isMachinePaneted) {
		this.isMachinePanted = isMachinePaneted;
	}
	public boolean isIsWeaponLocked() {
		return isWeaponLocked;
	}
	public void setIsWeaponLocked(boolean isWeaponLocked) {
		this.isWeaponLocked = isWeaponLocked;
	}
	
	public WeaponLocable getLockedObject() {
		return weponLocable;
	}
	public void setLockedObject(WeaponLocable weponLocable) {
		this.weponLocable = weponLocable;
	}
	
	public void setMachineX(int machineX) {
		this.machineX = machineX;
	}
	public void setMachineY(int machineY) {
		this.machineY = machineY;
	}
	public int getMachineX() {
		// Screen-space x: the world position minus the camera x.
		return machineX - Constants.CAMERA.getCamX();
	}
	public int getMachineY() {
		return machineY - Constants.CAMERA.getCamY();
	}
	/**
	 * @return the weaponGTantra
	 */
	public GTantra getWeaponGTantra() {
		return weaponGTantra;
	}
	
	/**
	 * @return the alertDiameter
	 */
	public int getAlertDiameter() {
		return alertDiameter;
	}
	public boolean isInRange(int currX, int currY){
		// The check is centred on the machine's tile centre and uses half the alert diameter as
		// its size, e.g. 75 for the default 150.
		boolean inRange = MathUtility.isCollisionWithRectangle(machineX+(Constants.TILE_WIDTH>>1), machineY+(Constants.TILE_HEIGHT>>1), getAlertDiameter()>>1, currX, currY);
		if(inRange){
			return true;
		}
		return false;
	}
	
	/**
	 * @return whether the weapon is locked
	 */
	public boolean isUpdatable() {
		// Ties updating to the lock flag, so a weapon with no target lock reports that it is not
		// updatable.
		return isIsWeaponLocked();
	}
	
	/**
	 * @param weaponCost the weaponCost to set
	 */
	public void setWeaponCost(int weaponCost) {
		this.weaponCost = weaponCost;
	}
	
	/**
	 * @return the weaponCost
	 */
	public int getWeaponCost() {
		return weaponCost;
	}
	/**
	 * @param cURRENT_UPGRADE_LEVEL the cURRENT_UPGRADE_LEVEL to set
	 */
	public void setCURRENT_UPGRADE_LEVEL(int cURRENT_UPGRADE_LEVEL) {
		CURRENT_UPGRADE_LEVEL = cURRENT_UPGRADE_LEVEL;
	}
	/**
	 * @return the cURRENT_UPGRADE_LEVEL
	 */
	public int getCURRENT_UPGRADE_LEVEL() {
		return CURRENT_UPGRADE_LEVEL;
	}
	
	public int getWeaponSellCost(){
		// Half the cost, rounded down by the shift: both 150 and 151 sell for 75.
		return weaponCost >> 1;
	}
	/**
	 * @param alertDiameter the alertDiameter to set
	 */
	public void setAlertDiameter(int alertDiameter) {
		this.alertDiameter = alertDiameter;
	}
	/**
	 * @return the damageRating
	 */
	public int getDamageRating() {
		return damageRating;
	}
	/**
	 * @param damageRating the damageRating to set
	 */
	public void setDamageRating(int damageRating) {
		this.damageRating = damageRating;
	}
	/**
	 * @return the isWeaponSold
	 */
	public boolean isIsWeaponSold() {
		return isWeaponSold;
	}
	/**
	 * @param isWeponSaled the isWeaponSold to set
	 */
	public void setIsWeaponSold(boolean isWeponSaled) {
		this.isWeaponSold = isWeponSaled;
	}
	/**
	 * @param bombsShot the bombsShot to set
	 */
	public void setBombsShot(int bombsShot) {
		this.bombsShot = bombsShot;
	}	
	/**
	 * @return the bombsShot
	 */
	public int getBombsShot() {
		return bombsShot;
	}
	
	public int getSoundID(){
		return soundID;
	}
	public int getMAX_UPGRADE_LEVEL() {
		return MAX_UPGRADE_LEVEL;
	}
	/**
	 * @return the maxAllowedBombs
	 */
	public int getMaxAllowedBombs() {
		// The base returns 0, so a weapon that does not override this allows no bombs.
		return 0;
	}

	
}
