/*
 * Represents one weapon icon in a popup. It draws an active or inactive frame depending on whether
 * the weapon can be used now, and writes under it either the cost or, for the fighter and mines,
 * the remaining count. Availability is read from the engine singleton on each draw. holdTime
 * starts at construction and changes only through its setter.
 */
package com.garlevel.defendthebunker.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.gtantra.GTantra;

public class PopupObjects {

	private int activeWeaponFrameID;
	private int inActiveweaponFrameID;
	private int weaponCost;
	private int weaponID;
	/**
	 * Time in milliseconds, taken from the clock at construction.
	 */
	private long holdTime;

	private GTantra gTantraPopup;

	public PopupObjects(GTantra gTantraPopup, int activeWeaponFrameID, int inactiveWeaponFrameID, int weaponCost,
			int weaponID) {
		this.gTantraPopup = gTantraPopup;
		this.activeWeaponFrameID = activeWeaponFrameID;
		this.inActiveweaponFrameID = inactiveWeaponFrameID;
		this.weaponCost = weaponCost;
		this.weaponID = weaponID;
		holdTime = System.currentTimeMillis();
	}

	public void paintWeapon(Canvas c, int x, int y, Paint p) {

		if (isWeaponAvailable()) {
			gTantraPopup.DrawFrame(c, activeWeaponFrameID, x, y, 0 );
		} else {
			gTantraPopup.DrawFrame(c, inActiveweaponFrameID, x, y, 0);
		}
	}

	// weapon 97 is the fighter jet and 98 the mines; both show a count instead of a cost
	public void renderCostText(Canvas c, int x, int y, int fontColor, int fontAlpha, int stringColor, int stringAlpha,
			int strokeColor, int strokeAlpha, Paint p) {
		// A cost of -1 draws no text at all. The string is centred on the width of frame 44 and
		// placed below frame 32, with half the font height subtracted to centre it vertically.
		if (weaponCost != -1 && weaponID != Constants.WEAPON_ID_FIGHTER && weaponID != Constants.WEAPON_ID_MINES) {

			Constants.FONT_ARIAL.setColor(3);
			Constants.FONT_ARIAL.drawString(c, "*" + weaponCost, x + (gTantraPopup.getFrameWidth(44) >> 1)
					- (Constants.FONT_ARIAL.getStringWidth("*" + weaponCost) >> 1), gTantraPopup.getFrameHeight(32) + y
					+ (gTantraPopup.getFrameHeight(44) >> 1) - (Constants.FONT_ARIAL.getFontHeight() >> 1),
			5, p);
			return;
		}

		if ( weaponCost != -1) {
			if (weaponID == Constants.WEAPON_ID_FIGHTER) {
				// Shows the remaining fighters followed by X, for example 2X, using the same
				// centring as the cost.
				Constants.FONT_ARIAL.drawString(c, TowerEngine.getInstance().getWaveCreator().getMAX_FIGHTER_AVAILABLE() + "X", x
						+ (gTantraPopup.getFrameWidth(44) >> 1)
						- (Constants.FONT_ARIAL.getStringWidth(TowerEngine.getInstance().getWaveCreator()
								.getMAX_FIGHTER_AVAILABLE()
								+ "X") >> 1), gTantraPopup.getFrameHeight(32) + y
						+ (gTantraPopup.getFrameHeight(44) >> 1) - (Constants.FONT_ARIAL.getFontHeight() >> 1),
				5, p);
			} else {
				Constants.FONT_ARIAL.drawString(c,  TowerEngine.getInstance().getWaveCreator().getMAX_MINES_AVAILABLE()
						+ "X", x + (gTantraPopup.getFrameWidth(44) >> 1)
						- (Constants.FONT_ARIAL.getStringWidth(TowerEngine.getInstance().getWaveCreator()
								.getMAX_MINES_AVAILABLE()
								+ "X") >> 1), gTantraPopup.getFrameHeight(32) + y
						+ (gTantraPopup.getFrameHeight(44) >> 1) - (Constants.FONT_ARIAL.getFontHeight() >> 1),
				5, p);
			}
		}

	}

	/**
	 * The fighter and mines depend only on a remaining count above zero. Any other weapon is
	 * usable when money is at least the cost, so 50 money buys a weapon costing 50.
	 */
	private boolean isWeaponAvailable() {
		if (weaponID == Constants.WEAPON_ID_MINES || weaponID == Constants.WEAPON_ID_FIGHTER) {

			if (weaponID == Constants.WEAPON_ID_FIGHTER
					&& TowerEngine.getInstance().getWaveCreator().getMAX_FIGHTER_AVAILABLE() > 0) {
				return true;
			} else if (weaponID == Constants.WEAPON_ID_MINES
					&& TowerEngine.getInstance().getWaveCreator().getMAX_MINES_AVAILABLE() > 0) {
				return true;
			}
			return false;
		} else if (TowerEngine.getInstance().getMoney() >= weaponCost) {
			return true;
		}
		return false;
	}

	public int getWeaponID() {
		return weaponID;
	}

	public int getWeaponCost() {
		return weaponCost;
	}

	public long getHoldTime() {
		return holdTime;
	}

	public void setHoldTime(long holdTime) {
		this.holdTime = holdTime;
	}

}
