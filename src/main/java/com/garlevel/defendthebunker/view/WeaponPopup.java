/*
 * Builds, draws and handles input for the weapon picker strip shown near the bottom of the screen
 * during play. One of the two fill methods must run first: it rebuilds poupVector as a back button
 * at slot 0 followed by weapon entries, and computes popupWidth, popupHeight and maxPopupWeapon,
 * which painting and hit-testing read. A pointer release is mapped to a slot index and passed on
 * to keyPressedWeaponPopup, which either leaves the popup through slot 0 or checks the selected
 * weapon with buyWeapon, creates it on the Background and switches the engine state. The static
 * lastAvailableWeapon keeps the highest weapon slot unlocked so far across refills.
 */
package com.garlevel.defendthebunker.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.view.Weapon.BomTowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.MinesWeapon;
import com.garlevel.defendthebunker.view.Weapon.Weapon;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

import java.util.Vector;

public class WeaponPopup {

	/**
	 * Holds PopupObjects in display order; element 0 is always the back button added by both fill
	 * methods, so weapon entries start at index 1.
	 */
	private Vector poupVector = new Vector();
	/**
	 * Index into poupVector of the highlighted slot; 0 means the back button, and it also drives
	 * how far the strip is scrolled when painted.
	 */
	private int iteamSelectedIndex;
	private int popupWidth;
	private int popupHeight;
	private final GTantra gTantraPopup;
	/**
	 * Number of slots the screen width is treated as fitting, worked out in the fill methods;
	 * painting and pointer mapping use it to decide when the strip scrolls.
	 */
	private int maxPopupWeapon;
	/**
	 * Cost-text and timer-box offsets come from the two collision rectangles read in the
	 * constructor and are handed unchanged to PopupObjects.renderCostText for every slot.
	 */
	protected final int textX;
	protected final int textY;
	protected final int timeSpanX;
	protected final int timeSpanY;
	protected final int timeSpanHeight;
	private final int timeSpanWidth;
	private GAnim gAnimHighlightedTile;
	/**
	 * Static, so the high-water mark survives new WeaponPopup instances; fillWeaponPopup only ever
	 * raises it.
	 */
	public static int lastAvailableWeapon = 0;
	
	public int [] weaponHelpFrameID={30,31,32,34,35,33,36,37};
	
	public String [] weaponHelpString={
			"Capable of damaging all types of objects, but "+"damage to wave object is less.", 
			"Slow down the movement speed of all enemies "+"within the range excluding flying object.",
			"Burns all the ground units",
			"Medium damage range, only for Ground Units", 
			"Its a kill-on Sight weapon, " +"Can Damage Flying Units only",
			"Electronic laser is highly effective " +"on Ground Units.",
			"The nice backup plan to kill random enemy units using Drone Missiles from air",
			"Capable of destroying ground units which come in the range."};
	
	private boolean[] isWeaponHelpShown={false,false,false,false,false,false};
	
	/**
	 * Titles, damage and range are parallel arrays sharing one index per weapon, exposed through
	 * the getters at the end of the class.
	 */
	private String[] titleStrings = { "MMG", "SLOWER", "FIRE BLOWER",
			"BOMB TOWER", "MISSILE", "LASER", "DRONE FIGHTER", "MINES" };
	private int[] damage = { 92000, 0,
			400000,
			BomTowerWeapon.DAMAGE_RATING_OF_TOWER,
			350000,
			350000,
			350000,
			350000 };
	private int maxDamage = 350000;
	private int[] range = { 200,
			200, 200,
			200, 250,
			175, 250,
			250 };
	private int maxRange = 250;
	/**
	 * Available and unavailable frame ids share one index, so a weapon's two frames must sit at
	 * the same position in both arrays.
	 */
	private int[] activeWeaponFrameID = { Constants.POPUP_WEAPON_MMG_AVAILABLE_FRAME_ID, Constants.POPUP_WEAPON_SLOWER_AVAILABLE_FRAME_ID,
			Constants.POPUP_WEAPON_FIRE_BLOWER_AVAILABLE_FRAME_ID, Constants.POPUP_WEAPON_BOM_TOWER_AVAILABLE_FRAME_ID,
			Constants.POPUP_WEAPON_LASER_AVAILABLE_FRAME_ID, Constants.POPUP_WEAPON_MISSILE_AVAILABLE_FRAME_ID,
			Constants.POPUP_WEAPON_FIGHTER_AVAILABLE_FRAME_ID, Constants.POPUP_WEAPON_MINES_AVAILABLE_FRAME_ID };
	private int[] inActiveWeaponFrameID = { Constants.POPUP_WEAPON_MMG_UN_AVAILABLE_FRAME_ID, Constants.POPUP_WEAPON_SLOWER_UN_AVAILABLE_FRAME_ID,
			Constants.POPUP_WEAPON_FIRE_BLOWER_UN_AVAILABLE_FRAME_ID, Constants.POPUP_WEAPON_BOM_TOWER_UN_AVAILABLE_FRAME_ID,
			Constants.POPUP_WEAPON_LASER_UN_AVAILABLE_FRAME_ID, Constants.POPUP_WEAPON_MISSILE_UN_AVAILABLE_FRAME_ID,
			Constants.POPUP_WEAPON_FIGHTER_UN_AVAILABLE_FRAME_ID, Constants.POPUP_WEAPON_MINES_UN_AVAILABLE_FRAME_ID };

	public WeaponPopup(GTantra gTantra) {
		this.gTantraPopup = gTantra;
		poupVector = new Vector();
		int []collisionRect=new int [4];
		// The constructor reads two collision rectangles into one reused 4-element array, copying
		// x and y of the first, then x, y, width and height of the second, before the array is
		// overwritten.
		gAnimHighlightedTile = new GAnim(gTantraPopup, Constants.ANIM_HIGHLIGHTED_TILE);
		gTantra.getCollisionRect(0, collisionRect, 0);
		textX = collisionRect[0];
		textY = collisionRect[1];
		gTantra.getCollisionRect(24, collisionRect, 0);
		timeSpanX = collisionRect[0];
		timeSpanY = collisionRect[1];
		timeSpanWidth = collisionRect[2];
		timeSpanHeight = collisionRect[3];

	}

	/**
	 * Draws each visible slot from left to right, advancing x by one slot each time, and stops
	 * early once the next slot would run into the space kept for the right arrow.
	 */
	public void paintWeaponPopup(Canvas canvas, Paint paint) {
		// More entries than TOTAL_WEAPON_COUNT makes the whole strip skip drawing for this frame.
		if (poupVector.size() > Constants.TOTAL_WEAPON_COUNT) {
			return;
		}
		
		paint.setColor(Color.RED);
		int popupX = 0;
		// A strip wider than the screen is clamped and pinned at x = 0; otherwise it is centred,
		// e.g. width 300 on a 480 screen gives x = 240 - 150 = 90.
		if (popupWidth > Constants.SCREEN_WIDTH) {
			popupWidth = Constants.SCREEN_WIDTH;
			popupX = 0;

		} else {

			popupX = (Constants.SCREEN_WIDTH >> 1) - (popupWidth >> 1);
		}
		// The strip's top edge sits popupHeight plus the bottom padding above the bottom of the
		// screen; both pointer handlers repeat this formula, so they must stay in step.
		int popupY = Constants.SCREEN_HEIGHT
				- (popupHeight + Constants.WEAPON_POPUP_BOTTOM_PADDING);

		for (int i = 0; i < poupVector.size(); i++) {

			// skip items scrolled out on the left side
			int temp = iteamSelectedIndex - maxPopupWeapon;
			// Example: with maxPopupWeapon 5 and selection 6, temp is 1, so slots 0 and 1 are
			// skipped and slot 2 is drawn in the first column, keeping the selection on screen.
			if (temp >= 0) {
				if (i <= temp) {
					continue;
				}
			}

			((PopupObjects) poupVector.elementAt(i)).paintWeapon(canvas, popupX
					+ Constants.WEAPON_POPUP_LEFT_PADDING, popupY
					+ Constants.WEAPON_POPUP_TOP_PADDING, paint);

			// The selection box is drawn over the slot just painted, at the same x.
			if (i == iteamSelectedIndex) {
				gTantraPopup
						.DrawFrame(
								canvas,
								Constants.POPUP_WEAPON_SELECTION_BOX,
								popupX
										+ Constants.WEAPON_POPUP_LEFT_PADDING,
								popupY
										+ Constants.WEAPON_POPUP_TOP_PADDING,
								0);
				
				// The pointing hand appears only before the first help is over and only on level
				// 0, wave 0.
				if(!TowerEngine.getInstance().isIsFirstHelpOver() && Constants.USER_CURRENT_LEVEL_ID == 0 && Constants.USER_CURRENT_WAVE_ID == 0){
					Constants.handEffect.paint(canvas, (gTantraPopup.getFrameWidth(Constants.POPUP_WEAPON_SELECTION_BOX)>>1)+popupX
							+ Constants.WEAPON_POPUP_LEFT_PADDING, popupY
							+ Constants.WEAPON_POPUP_TOP_PADDING, true, 180, 0 ,0 ,0 ,paint);
				}
			}

			if (Constants.TOTAL_WEAPON_COUNT > i) { 
				((PopupObjects) poupVector.elementAt(i)).renderCostText(canvas, popupX
						+ Constants.WEAPON_POPUP_LEFT_PADDING, popupY, textX,
						textY, timeSpanX, timeSpanY, timeSpanWidth,
						timeSpanHeight, paint);
			}
			// Slots advance by the width of frame 1 plus padding, while the fill methods and
			// hit-testing size slots with frame 0, so those two frames need matching widths for
			// taps to line up with drawn slots.
			popupX += gTantraPopup.getFrameWidth(1)
					+ Constants.WEAPON_POPUP_LEFT_PADDING;

			// The early exit applies only when there are more entries than maxPopupWeapon, so a
			// short strip always draws every entry.
			if (poupVector.size() > maxPopupWeapon
					&& popupX > Constants.SCREEN_WIDTH
							- ((Constants.WEAPON_POPUP_LEFT_PADDING * 2)
									+ gTantraPopup.getFrameWidth(1) + gTantraPopup
									.getFrameWidth(Constants.POPUP_ARROW_RIGHT_ACTIVE))) {
				break;

			}

		}
	

		
	}

	public void setIteamSelectedIndex(int iteamSelectedIndex) {
		this.iteamSelectedIndex = iteamSelectedIndex;
	}

	public int getIteamSelectedIndex() {
		return iteamSelectedIndex;
	}

	public int[] getInActiveWeaponFrameID() {
		return inActiveWeaponFrameID;
	}

	public Vector getPoupVector() {
		return poupVector;
	}

	public int getTimeSpanHeight() {
		return timeSpanHeight;
	}

	public int getTimeSpanWidth() {
		return timeSpanWidth;
	}

	public int getTimeSpanX() {
		return timeSpanX;
	}

	public int getTimeSpanY() {
		return timeSpanY;
	}

	public GAnim getgAnimHighlightedTile() {
		return gAnimHighlightedTile;
	}

	/**
	 * Rebuilds the main strip; loop pass i adds the weapon for slot i, so passing n gives the back
	 * button plus the weapons for slots 1 to n-1 (up to six), e.g. n = 4 gives back, MMG, slower
	 * and fire blower.
	 */
	public void fillWeaponPopup(int weaponsAvailabeForLevels) {
		poupVector.removeAllElements();
		poupVector.addElement(new PopupObjects(gTantraPopup, Constants.POPUP_BACK_BUTTON, Constants.POPUP_BACK_BUTTON, -1, -1));
		for (int i = 0; i < weaponsAvailabeForLevels; i++) {
			if (i == 1) {
				poupVector.addElement(new PopupObjects(gTantraPopup,
						activeWeaponFrameID[0], inActiveWeaponFrameID[0], Constants.COST_GUN,
						Constants.WEAPON_ID_MMG));
			}

			if (i == 2) {
				poupVector.addElement(new PopupObjects(gTantraPopup,
						activeWeaponFrameID[1], inActiveWeaponFrameID[1], Constants.COST_SLOWER,
						Constants.WEAPON_ID_SLOWER));
			}
			if (i == 3) {
				poupVector.addElement(new PopupObjects(gTantraPopup,
						activeWeaponFrameID[2], inActiveWeaponFrameID[2], Constants.COST_FIRE_BLOWER,
						Constants.WEAPON_ID_FIRE_BLOWER));
			}
			if (i == 4) {
				poupVector.addElement(new PopupObjects(gTantraPopup,
						activeWeaponFrameID[3], inActiveWeaponFrameID[3], Constants.COST_BOM_TOWER,
						Constants.WEAPON_ID_BOM_TOWER));
			}
			if (i == 5) {
				poupVector.addElement(new PopupObjects(gTantraPopup,
						activeWeaponFrameID[5], inActiveWeaponFrameID[5], Constants.COST_MISSILE,
						Constants.WEAPON_ID_MISSILE_LAUNCHER));
			}
			if (i == 6) {
				poupVector.addElement(new PopupObjects(gTantraPopup,
						activeWeaponFrameID[4], inActiveWeaponFrameID[4], Constants.COST_LASER,
						Constants.WEAPON_ID_LASER));
			}

		}
	

		// Each slot takes frame 0's width plus one padding, with two extra paddings for the edges;
		// e.g. 4 slots, frame 60, padding 10 gives 4 * 70 + 20 = 300.
		popupWidth = (poupVector.size() * (Constants.WEAPON_POPUP_LEFT_PADDING + gTantraPopup
				.getFrameWidth(0)))
				+ (Constants.WEAPON_POPUP_LEFT_PADDING * 2);
		popupHeight = (gTantraPopup.getFrameHeight(0) + (Constants.WEAPON_POPUP_TOP_PADDING * 2));
		// Integer division of screen width by one slot plus two paddings, e.g. 480 / (70 + 20) =
		// 5.
		maxPopupWeapon = Constants.SCREEN_WIDTH
				/ ((Constants.WEAPON_POPUP_LEFT_PADDING + gTantraPopup.getFrameWidth(0)) + (Constants.WEAPON_POPUP_LEFT_PADDING * 2));
	
		
		// When a higher slot is unlocked than seen before, the popup help flag is raised, and
		// reaching the last of TOTAL_WEAPON_COUNT slots also marks all weapon help as over.
		if(lastAvailableWeapon < weaponsAvailabeForLevels-1){
			lastAvailableWeapon = weaponsAvailabeForLevels-1;
			TowerEngine.isWeaponPopupHelp = true;
			if(lastAvailableWeapon == Constants.TOTAL_WEAPON_COUNT-1){
				TowerEngine.isAllWeaponHelpOver = true;
			}
		}
	}

	/**
	 * Builds the fixed three-slot strip of back button, fighter (slot 1) and mines (slot 2); the
	 * argument is not read.
	 */
	public void fillWeaponFighterAndMinesPopup(int weaponsAvailabeForLevels) {
		poupVector.removeAllElements();
		poupVector.addElement(new PopupObjects(gTantraPopup, Constants.POPUP_BACK_BUTTON, Constants.POPUP_BACK_BUTTON, -1, -1));
		for (int i = 0; i < 3; i++) {
			if (i == 1) {
				poupVector.addElement(new PopupObjects(gTantraPopup,
						activeWeaponFrameID[6], inActiveWeaponFrameID[6], Constants.COST_FIGHTER_TIME,
						Constants.WEAPON_ID_FIGHTER));
			}

			if (i == 2) {
				poupVector.addElement(new PopupObjects(gTantraPopup,
						activeWeaponFrameID[7], inActiveWeaponFrameID[7],
						Constants.COST_MINES_TIME, Constants.WEAPON_ID_MINES));
			}
		}

		// This first width is replaced at once by the next line, which uses the same slot formula
		// as fillWeaponPopup.
		popupWidth = (poupVector.size() * gTantraPopup.getFrameWidth(0))
				+ (Constants.WEAPON_POPUP_LEFT_PADDING * 2);
		popupWidth = (poupVector.size() * (Constants.WEAPON_POPUP_LEFT_PADDING + gTantraPopup
				.getFrameWidth(0)))
				+ (Constants.WEAPON_POPUP_LEFT_PADDING * 2);
		popupHeight = (gTantraPopup.getFrameHeight(0) + (Constants.WEAPON_POPUP_TOP_PADDING * 2));
		maxPopupWeapon = Constants.SCREEN_WIDTH
				/ ((Constants.WEAPON_POPUP_LEFT_PADDING + gTantraPopup.getFrameWidth(0)) + (Constants.WEAPON_POPUP_LEFT_PADDING * 2));

	}

	/**
	 * Checks the selected slot without charging when isToUseMines is false; when true, a mines
	 * purchase consumes one mine from the wave creator and any money-priced weapon has its cost
	 * taken from the engine's money.
	 */
	public boolean buyWeapon(boolean isToUseMines) {

		// An index past the end of the vector returns false before any element is read.
		if (poupVector.size() <= getIteamSelectedIndex()) {
			return false;
		}

		// Fighter and mines are limited by stock counts kept by the wave creator, not by money.
		if (((PopupObjects) poupVector.elementAt(getIteamSelectedIndex()))
				.getWeaponID() == Constants.WEAPON_ID_FIGHTER
				|| ((PopupObjects) poupVector.elementAt(iteamSelectedIndex))
						.getWeaponID() == Constants.WEAPON_ID_MINES) {

			if (((PopupObjects) poupVector.elementAt(getIteamSelectedIndex()))
					.getWeaponID() == Constants.WEAPON_ID_FIGHTER
					&& TowerEngine.getInstance().getWaveCreator()
							.getMAX_FIGHTER_AVAILABLE() > 0) {
				// Fighter success never changes the stock here, even when isToUseMines is true.
				return true;
			} else if ((((PopupObjects) poupVector.elementAt(getIteamSelectedIndex()))
					.getWeaponID() == Constants.WEAPON_ID_MINES)
					&& TowerEngine.getInstance().getWaveCreator()
							.getMAX_MINES_AVAILABLE() > 0) {

				if (isToUseMines) {
					TowerEngine.getInstance().getWaveCreator().usingMines();
				}
				return true;
			} else {
				return false;
			}
		} else {

			// For other slots, including the back button built with cost -1, a balance equal to
			// the cost is enough.
			if (TowerEngine.getInstance().getMoney() >= ((PopupObjects) poupVector
					.elementAt(getIteamSelectedIndex())).getWeaponCost()) {
				if (isToUseMines) {
					TowerEngine
							.getInstance()
							.setMoney(
									TowerEngine.getInstance().getMoney()
											- ((PopupObjects) poupVector
													.elementAt(getIteamSelectedIndex()))
													.getWeaponCost());
				}
				return true;
			} else {
				return false;
			}

		}
	}

	public boolean isWeaponUpgradable(Weapon weapon) {

		// Returns true when the current money covers the cost, and never for mines.
		if (!(weapon instanceof MinesWeapon)
				&& weapon.getWeaponCost() <= TowerEngine.getInstance()
						.getMoney()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * On press only the selection moves; nothing is bought or closed until the matching release.
	 */
	public void handledPointerPressedWeaponPopup(int x, int y) {
		int popupY = Constants.SCREEN_HEIGHT
				- (popupHeight + Constants.WEAPON_POPUP_BOTTOM_PADDING);
		int popupX = 0;
		// Hit width covers the slots alone, without the edge paddings in popupWidth.
		int tempPowerWidth = poupVector.size()
				* (Constants.WEAPON_POPUP_LEFT_PADDING + gTantraPopup.getFrameWidth(0));

		// The branches below have empty bodies, so on press a wide strip keeps popupX at 0, as the
		// release handler and the painting do.
		if (popupWidth + 20 >= Constants.SCREEN_WIDTH) {
			int rightX = Constants.SCREEN_WIDTH
					- gTantraPopup.getFrameWidth(Constants.POPUP_ARROW_RIGHT_ACTIVE)
					+ Constants.WEAPON_POPUP_LEFT_PADDING;

			if (Util.isInRect(0, popupY, Constants.WEAPON_POPUP_LEFT_PADDING * 2
					+ gTantraPopup.getFrameWidth(Constants.POPUP_ARROW_RIGHT_ACTIVE), this.popupHeight, x, y)) {

			} else if ((Util.isInRect(rightX, popupY, Constants.WEAPON_POPUP_LEFT_PADDING
					+ gTantraPopup.getFrameWidth(Constants.POPUP_ARROW_RIGHT_ACTIVE), this.popupHeight, x, y))) {

			}
		} else {
			popupX = (Constants.SCREEN_WIDTH >> 1) - (popupWidth >> 1);
		}

		if (Util.isInRect(popupX, popupY, tempPowerWidth, this.popupHeight, x, y)) {
			// Column is the offset divided by one slot width, e.g. x = 230 with popupX 90 and slot
			// width 70 gives 140 / 70 = 2.
			int selectedWeapon = (x - popupX)
					/ (gTantraPopup.getFrameWidth(0) + Constants.WEAPON_POPUP_LEFT_PADDING);

			if (poupVector.size() >= (maxPopupWeapon - 1)) {
				if (iteamSelectedIndex > maxPopupWeapon - 1) {

					// When the strip is scrolled, the selection stays: the release maps the tapped
					// column back relative to it, once.
				} else {
					iteamSelectedIndex = selectedWeapon;
				}
			} else {
				iteamSelectedIndex = selectedWeapon;

			}

			// A column past the number of weapons available on the current level snaps the
			// selection back to the back button.
			if (iteamSelectedIndex > TowerEngine.getInstance()
					.getWaveCreator()
					.getWeaponsAvailabeForLevels(Constants.USER_CURRENT_LEVEL_ID)) {

				iteamSelectedIndex = 0;
			}
		}

	}

	/**
	 * Resolves a tap on release: above the strip it closes the popup, on an arrow it moves the
	 * selection by one, and on a slot it selects and fires that slot.
	 */
	public void handledPointerReleasedWeaponPopup(int x, int y) {
		int popupY = Constants.SCREEN_HEIGHT
				- (popupHeight + Constants.WEAPON_POPUP_BOTTOM_PADDING);
		int temp = popupY - Constants.WEAPON_POPUP_BOTTOM_PADDING;
		// A release more than one bottom padding above the strip's top selects slot 0 and fires,
		// which takes the back-button path and leaves the popup.
		if (temp > y) {
			iteamSelectedIndex = 0;
			keyPressedWeaponPopup(Integer.MAX_VALUE, 0);

			return;
		}

		int popupX = 0;
		int tempPowerWidth = poupVector.size()
				* (Constants.WEAPON_POPUP_LEFT_PADDING + gTantraPopup.getFrameWidth(0));

		if (popupWidth + 20 >= Constants.SCREEN_WIDTH) {
			int rightX = Constants.SCREEN_WIDTH
					- gTantraPopup.getFrameWidth(Constants.POPUP_ARROW_RIGHT_ACTIVE)
					+ Constants.WEAPON_POPUP_LEFT_PADDING;

			if (Util.isInRect(0, popupY, Constants.WEAPON_POPUP_LEFT_PADDING * 2
					+ gTantraPopup.getFrameWidth(Constants.POPUP_ARROW_RIGHT_ACTIVE), this.popupHeight, x, y)) {

				// Game actions 2 and 3 are routed to the left and right steps in
				// keyPressedWeaponPopup, moving the selection one slot.
				keyPressedWeaponPopup(Integer.MAX_VALUE, 2);
				return;

			} else if ((Util.isInRect(rightX, popupY, Constants.WEAPON_POPUP_LEFT_PADDING
					+ gTantraPopup.getFrameWidth(Constants.POPUP_ARROW_RIGHT_ACTIVE), this.popupHeight, x, y))) {

				keyPressedWeaponPopup(Integer.MAX_VALUE, 3);
				return;

			} else {
				// For a wide strip, slot hit-testing starts at x = 0, where paintWeaponPopup pins
				// the strip.
				popupX = 0;
			}
		} else {
			popupX = (Constants.SCREEN_WIDTH >> 1) - (popupWidth >> 1);
		}

		if (Util.isInRect(popupX, popupY, tempPowerWidth, this.popupHeight, x, y)) {
			int selectedWeapon = (x - popupX)
					/ (gTantraPopup.getFrameWidth(0) + Constants.WEAPON_POPUP_LEFT_PADDING);

			if (poupVector.size() >= (maxPopupWeapon - 1)) {
				if (iteamSelectedIndex > maxPopupWeapon - 1) {

					// Example: maxPopupWeapon 5, selection 6, tap column 2 gives 6 - (4 - 2) = 4,
					// the slot painted in column 2 while slots 0 and 1 are skipped.
					iteamSelectedIndex -= (maxPopupWeapon - 1) - selectedWeapon;
				} else {
					iteamSelectedIndex = selectedWeapon;
				}
			} else {
				iteamSelectedIndex = selectedWeapon;

			}

			if (iteamSelectedIndex > TowerEngine.getInstance()
					.getWaveCreator()
					.getWeaponsAvailabeForLevels(Constants.USER_CURRENT_LEVEL_ID)) {

				iteamSelectedIndex = 0;
				keyPressedWeaponPopup(Integer.MAX_VALUE, 0);
				return;
			} else {
				
				// The touch flag is set before firing; keyPressedWeaponPopup clears it again after
				// a successful non-air-blast purchase.
				Background.isTouchHappened = true;

				keyPressedWeaponPopup(Integer.MAX_VALUE, 0);
				return;
			}
		}

	}

	/**
	 * Handles left and right steps within 0..size-1 and the fire action; pointer releases reach it
	 * with keyCode Integer.MAX_VALUE.
	 */
	public void keyPressedWeaponPopup(int keyCode, int gameAction) {
		if (Util.isLeftPressed(gameAction)) {
			if (iteamSelectedIndex > 0) {
				iteamSelectedIndex -= 1;
			}
		}

		if (Util.isRightPressed(gameAction)) {
			if (iteamSelectedIndex < poupVector.size() - 1) {
				iteamSelectedIndex += 1;
			}
		}

		if (Util.isFirePressed(keyCode, gameAction)) {
			if (iteamSelectedIndex == 0) {
				// Returns to the wave-coming state only when both earlier engine states were
				// wave-coming; any other history resumes normal play.
				if (TowerEngine.getPrevPrevoiusEngineState() == Constants.INGAME_WAVE_COMING
						&& TowerEngine.getEnginePreviousState() == Constants.INGAME_WAVE_COMING) {
					TowerEngine
							.setEngineState(Constants.INGAME_WAVE_COMING);
				} else {
					TowerEngine
							.setEngineState(Constants.INGAME_PLAYING_STATE);
				}
				
			} else {
				// Called with false, so this only checks funds or stock; no money or mine is taken
				// here.
				if (buyWeapon(false)) {

					TowerEngine.getInstance().getBackground()
							.createWeaponObject();

					// Slot 7 of the main strip or slot 1 of the fighter-and-mines strip goes to
					// the air-blast state instead of placing a weapon on the map.
					if ((!TowerEngine.isFighterMinesPopup
							&& getIteamSelectedIndex() == 7)
							|| (TowerEngine.isFighterMinesPopup && getIteamSelectedIndex() == 1)) {

						TowerEngine
								.setEngineState(Constants.INGAME_WEAPON_AIR_BLAST);

					} else {
						// The new weapon is updated and given a fire action, then the touch flag
						// is cleared before play resumes.
						TowerEngine.getInstance().getBackground()
								.getWeaponIfPalnting().updateWeapon();
						TowerEngine.getInstance().getBackground()
								.keyPressedWeapon(Integer.MAX_VALUE, 0);
						
						Background.isTouchHappened = false;

						TowerEngine
								.setEngineState(Constants.INGAME_PLAYING_STATE);
					}
				}
			}
		}
	}

	public String[] getWeaponHelpString() {
		return weaponHelpString;
	}
	
	/**
	 * Returns one less than the stored high-water slot.
	 */
	public int getLastAvailableWeapon(){
		return lastAvailableWeapon -1;
	}
	
	public int[] getWeaponHelpFrameID() {
		return weaponHelpFrameID ;
	}

	public int[] getDamage() {
		return damage;
	}

	public int getMaxDamage() {
		return maxDamage;
	}

	public int getMaxRange() {
		return maxRange;
	}

	public int[] getRange() {
		return range;
	}

	public String[] getTitleStrings() {
		return titleStrings;
	}

}
