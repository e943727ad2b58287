/*
 * Shows a three-button popup next to a placed weapon and carries out whichever button is chosen.
 * initPopup binds the weapon and preselects the middle back button. updatePaint lays the popup out
 * from the weapon's position on every paint, draws the weapon's range circle, the sell, back and
 * upgrade columns, and a box around the current choice. Left and right keys move the choice
 * between 0 and 2, and fire sells, upgrades or just closes before an earlier engine state is
 * restored. A pointer release repeats the same layout math to find the touched column and hands
 * the result to keyPressed, while selling and upgrading both change the money balance held by
 * TowerEngine.
 */
package com.garlevel.defendthebunker.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.BinaryInsertionSort;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundController;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.Utility.Utility;
import com.garlevel.defendthebunker.view.Weapon.MissileLaunchWeapon;
import com.garlevel.defendthebunker.view.Weapon.SlowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.Weapon;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;

public class WeaponUpgradePopup {
	/**
	 * Column under the selection box: 0 is sell, 1 is back, 2 is upgrade.
	 */
	private int selectedOption = 0;

	/**
	 * Width and height of the cost-button frame's collision rectangle, read once in the
	 * constructor.
	 */
	private int collisionRextWidth = 0;
	private int collisionRextHeight = 0;

	/**
	 * Popup size comes from the sell-button frame in the constructor: height is two frame heights
	 * and width three, so a 40 px frame gives 80 by 120.
	 */
	private int popupHeight;
	private int popupWidth;
	/**
	 * Top-left corner of that same collision rectangle.
	 */
	private int textX, textY;
	/**
	 * Left edge and button row of the current column; updatePaint and the pointer handler both
	 * recompute them before reading them, and updatePaint moves _x right one column at a time.
	 */
	private int _x, _y;
	/**
	 * Weapon the popup acts on, set by initPopup; updatePaint returns early while it is null, but
	 * the other handlers dereference it without a check.
	 */
	Weapon weapon;
	private GTantra gTantraPopup;

	public WeaponUpgradePopup(GTantra gTantraPopup) {
		popupHeight = gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_SELL_BUTTON_ACTIVE) + gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_SELL_BUTTON_ACTIVE);
		popupWidth = gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_SELL_BUTTON_ACTIVE) * 3;
		this.gTantraPopup = gTantraPopup;
		{
			// getCollisionRect fills four ints, used here as x, y, width and height.
			int[] collideArr = new int[4];
			gTantraPopup.getCollisionRect(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE, collideArr, 0);
			this.textX = collideArr[0];
			this.textY = collideArr[1];
			collisionRextWidth = collideArr[2];
			collisionRextHeight = collideArr[3];
		}
		selectedOption = 0;
	}

	public void keyPressed(int keyCode, int gameAction) {
		// Only gameAction is tested here; the pointer handler passes Integer.MAX_VALUE as keyCode
		// and 0 as gameAction, so its call is not stopped by this check.
		if (gameAction == Integer.MAX_VALUE) {
			return;
		}

		if (Util.isLeftPressed(gameAction)) {
			// Left stops at 0 and right stops at 2, so the index never leaves the three columns.
			if (selectedOption == 2 || selectedOption == 1) {
				selectedOption -= 1;
			}
		}

		if (Util.isRightPressed(gameAction)) {
			if (selectedOption == 0 || selectedOption == 1) {
				selectedOption += 1;
			}
		}

		// Fire sells, does nothing for back, or upgrades; every branch then closes the popup by
		// restoring an earlier engine state.
		if (Util.isFirePressed(keyCode, gameAction)) {
			if (selectedOption == 0) {
				weponSellingProcess();
			} else if (selectedOption == 1) {

			} else if (selectedOption == 2) {
				weponUpgeadtionProcess();
				// The first upgrade ends the upgrade hint: the flag is set and saveRMS(-1) stores
				// it.
				if (!TowerEngine.getInstance().isUpgradeHelpOver) {
					TowerEngine.getInstance().isUpgradeHelpOver = true;
					TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(-1);
				}
			}
			// Return to the last engine state that is not one of the overlay states (15, 19, 20)
			if (TowerEngine.getEnginePreviousState() == Constants.INGAME_WEAPON_CHARACTER_HELP
					|| TowerEngine.getEnginePreviousState() == Constants.INGAME_WEAPON_PLANTING_STATE
					|| TowerEngine.getEnginePreviousState() == Constants.INGAME_WEAPON_UPGRADE_POPUP) {
				// When both remembered states are overlays, play resumes in the plain playing
				// state, so the popup never restores another overlay.
				if (TowerEngine.getPrevPrevoiusEngineState() == Constants.INGAME_WEAPON_CHARACTER_HELP
						|| TowerEngine.getPrevPrevoiusEngineState() == Constants.INGAME_WEAPON_PLANTING_STATE
						|| TowerEngine.getPrevPrevoiusEngineState() == Constants.INGAME_WEAPON_UPGRADE_POPUP) {
					TowerEngine.setEngineState(Constants.INGAME_PLAYING_STATE);

				} else {
					TowerEngine.setEngineState(TowerEngine.getPrevPrevoiusEngineState());

				}

			} else {
				TowerEngine.setEngineState(TowerEngine.getEnginePreviousState());
			}

		}
	}

	public void updatePopup() {

	}

	public void updatePaint(Canvas canvas, Paint paint) {
		// Nothing is drawn until initPopup has bound a weapon.
		if(weapon == null) {
			return;
		}
		// The range circle is centred on the middle of the weapon's tile with a radius of half the
		// alert diameter, and is skipped under the pause menu.
		if (TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU) {
			GraphicsUtil.drawRadar(canvas, weapon.getMachineX() + (Constants.TILE_WIDTH >> 1), weapon.getMachineY() + (Constants.TILE_HEIGHT >> 1),
					weapon.getAlertDiameter() >> 1);
		}
		if (weapon.getMachineY() - (popupHeight >> 1) < 0) {
			_y = weapon.getMachineY() + (popupHeight);
		} else if (weapon.getMachineY() + (popupHeight >> 1) > Constants.SCREEN_HEIGHT) {
			_y = weapon.getMachineY() - (popupHeight);
		} else {
			_y = weapon.getMachineY();
		}
		// If half the popup width would cross a screen edge, the anchor moves half a width inward;
		// with width 120 and weapon X 30, 30 - 60 < 0, so _x becomes 90.
		if (weapon.getMachineX() - (popupWidth >> 1) < 0) {
			_x = weapon.getMachineX() + (popupWidth >> 1);
		} else if (weapon.getMachineX() + (popupWidth >> 1) > Constants.SCREEN_WIDTH) {
			_x = weapon.getMachineX() - (popupWidth >> 1);
		} else {
			_x = weapon.getMachineX();
		}

		// This sets the final row: when less than 1.5 popup heights remain below the weapon, the
		// popup is lifted two heights; with height 80 and 100 px left, _y = machineY - 160,
		// otherwise it sits level with the weapon.
		if (Constants.SCREEN_HEIGHT - weapon.getMachineY() < popupHeight + (popupHeight >> 1)) {

			_y = weapon.getMachineY() - (popupHeight + popupHeight);

		} else {

			_y = weapon.getMachineY();
		}

		// Shift left one column so the middle back column sits over the anchor, and drop the row
		// one and a half tiles.
		_x -= gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE);
		_y += Constants.TILE_HEIGHT + (Constants.TILE_HEIGHT >> 1);

		gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE, _x, _y, 0);

		Constants.FONT_ARIAL.setColor(3);
		// The sell value is centred in the left box using the inactive cost frame's size.
		Constants.FONT_ARIAL.drawString(canvas, "" + weapon.getWeaponSellCost(), _x + ((gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_INACTIVE) >> 1)
				- (Constants.FONT_ARIAL.getStringWidth("" + weapon.getWeaponSellCost()) >> 1)), _y + ((gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_INACTIVE) >> 1)
				- (Constants.FONT_ARIAL.getFontHeight() >> 1)), 0, paint);

		// Sell icon is centred above the left box, one icon height up.
		gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_SELL_BUTTON_ACTIVE, _x + (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE) >> 1) - (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_SELL_BUTTON_ACTIVE) >> 1), _y
				- gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_SELL_BUTTON_ACTIVE), 0);

		if (selectedOption == 0)
			gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_SELECTION_BOX, _x, _y, 0);

		// Each step right moves one cost-button width, giving the middle and then the right
		// column.
		_x += gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE);

		gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_BACK_BUTTON, _x, _y, 0);

		if (selectedOption == 1)
			gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_SELECTION_BOX, _x, _y, 0);

		_x += gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE);

		// The upgrade column has three looks: a max frame with no price at the top level, an
		// active frame plus the hand hint when the player can pay, and an inactive frame with the
		// price otherwise.
		if (weapon.getCURRENT_UPGRADE_LEVEL() == weapon.getMAX_UPGRADE_LEVEL()) {
			gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_MAX, _x, _y, 0);
			gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_INACVTIVE, _x + (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE) >> 1) - (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_ACTIVE) >> 1),
					_y - gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_INACVTIVE), 0);

		} else {

			if (weapon.getUpgradationCost() <= TowerEngine.getInstance().getMoney()) {
				gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE, _x, _y, 0);
				gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_ACTIVE, _x + (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE) >> 1) - (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_ACTIVE) >> 1),
						_y - gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_ACTIVE), 0);
				{
					Constants.FONT_ARIAL.setColor(3);
					Constants.FONT_ARIAL.drawString(canvas, "*" + weapon.getUpgradationCost(), _x + ((gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_INACTIVE) >> 1)
							- (Constants.FONT_ARIAL.getStringWidth("*" + weapon.getUpgradationCost()) >> 1)), _y + ((gTantraPopup
							.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_INACTIVE) >> 1) - (Constants.FONT_ARIAL.getStringHeight("*" + weapon.getUpgradationCost()) >> 1)), 0, paint);
				}
				// The hint sits two box heights below the row, lined up with the upgrade icon.
				paintUpgradeHelp(
						canvas,
						_x + (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE) >> 1) - (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_ACTIVE) >> 1),
						_y + (gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_INACTIVE) << 1), paint);

			} else {
				gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_INACTIVE, _x, _y, 0);
				gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_INACVTIVE, _x + (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE) >> 1) - (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_ACTIVE) >> 1),
						_y - gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_INACVTIVE), 0);
				Constants.FONT_ARIAL.setColor(3);
				Constants.FONT_ARIAL.drawString(canvas, "*" + weapon.getUpgradationCost(), _x + ((gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_INACTIVE) >> 1)
						- (Constants.FONT_ARIAL.getStringWidth("*" + weapon.getUpgradationCost()) >> 1)), _y + ((gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_INACTIVE) >> 1)
						- (Constants.FONT_ARIAL.getStringHeight("*" + weapon.getUpgradationCost()) >> 1)), 0, paint);

			}
			
		}

		if (selectedOption == 2)
			gTantraPopup.DrawFrame(canvas, Constants.UPGRADE_WEAPON_POPUP_SELECTION_BOX, _x, _y, 0);
		// The shared paint is left red for whatever draws next.
		paint.setColor(Color.RED);

	}

	public void paintUpgradeHelp(Canvas canvas, int x, int y, Paint paint) {
		// The hand appears only before the first upgrade, on level 0 from wave 1 onward, and only
		// while the engine is in the upgrade-popup state.
		if (!TowerEngine.getInstance().isUpgradeHelpOver && Constants.USER_CURRENT_LEVEL_ID == 0 && Constants.USER_CURRENT_WAVE_ID >= 1
				&& TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE
				&& TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_HELP
				&& TowerEngine.getEngineState() == Constants.INGAME_WEAPON_UPGRADE_POPUP) {
			// Drawn half a tile to the right of the given x.
			Constants.handEffect.paint(canvas, x + (Constants.TILE_WIDTH >> 1), y, true, 0, 0, 0, 0, paint);
		}
	}

	public Weapon getWeapon() {
		return weapon;
	}

	/**
	 * Binds the weapon and preselects back, so an immediate fire closes the popup without selling
	 * or upgrading; updatePaint and the pointer handler recompute _x and _y before reading them.
	 */
	public void initPopup(Weapon weaponPara) {
		weapon = weaponPara;
		selectedOption = 1;
		_x = weaponPara.getMachineX();
		_y = weaponPara.getMachineY();
		if (popupWidth >> 1 > _x) {
			_x -= (popupWidth >> 1);
		}
	}

	/**
	 * One upgrade is applied only when the player can pay and the weapon is below its maximum
	 * level; otherwise nothing changes.
	 */
	private void weponUpgeadtionProcess() {

		if (weapon.getUpgradationCost() <= TowerEngine.getInstance().getMoney()
				&& weapon.getCURRENT_UPGRADE_LEVEL() < weapon.getMAX_UPGRADE_LEVEL()) {
			// Weapon cost doubles on each upgrade, which doubles the later sell refund: 100
			// becomes 200, so selling returns 100 instead of 50.
			weapon.setWeaponCost(weapon.getWeaponCost() + weapon.getWeaponCost());
			weapon.setCURRENT_UPGRADE_LEVEL(weapon.getCURRENT_UPGRADE_LEVEL() + 1);
			// The charge reads getUpgradationCost after the level has already been raised.
			TowerEngine.getInstance().setMoney(TowerEngine.getInstance().getMoney() - weapon.getUpgradationCost());

			// Level 1 widens the range by a quarter, 80 to 100; level 2 halves the slow or missile
			// interval field, or doubles damage for other weapons; later levels change nothing
			// here.
			if (weapon.getCURRENT_UPGRADE_LEVEL() == 1) {
				weapon.setAlertDiameter(weapon.getAlertDiameter() + (weapon.getAlertDiameter() >> 2));
			} else if (weapon.getCURRENT_UPGRADE_LEVEL() == 2) {

				// The halved value is read from the class's static field, not from the instance.
				if (weapon instanceof SlowerWeapon) {
					((SlowerWeapon) weapon).setSLOWER_EFFECT_INT(SlowerWeapon.SLOWER_EFFECT_INT >> 1);
				} else if (weapon instanceof MissileLaunchWeapon) {
					((MissileLaunchWeapon) weapon).setMISSILE_ATTACK_INT(MissileLaunchWeapon.MISSILE_ATTACK_INT >> 1);
				} else {
					weapon.setDamageRating(weapon.getDamageRating() * 2);
				}
			}

		}

	}

	/**
	 * Refunds half the weapon cost with integer division, so 75 gives 37, then flags the weapon as
	 * sold.
	 */
	private void weponSellingProcess() {
		TowerEngine.getInstance().setMoney(TowerEngine.getInstance().getMoney() + (weapon.getWeaponCost() / 2));
		weapon.setIsWeaponSold(true);

		// Only the first sold weapon found is removed; breaking right away also avoids the index
		// shift that removeElementAt causes.
		for (int i = 0; i < TowerEngine.getInstance().getWeaponVector().size(); i++) {

			Weapon tempWeapon = (Weapon) TowerEngine.getInstance().getWeaponVector().elementAt(i);
			if (tempWeapon.isIsWeaponSold()) {
				TowerEngine.getInstance().getWeaponVector().removeElementAt(i);
				// A weapon that is also in the sorted draw list has its sound stopped before it is
				// dropped from that list.
				if (BinaryInsertionSort.getvSortedEmoticons().contains(tempWeapon)) {
					SoundController.soundStopController(tempWeapon.getSoundID());
					BinaryInsertionSort.getvSortedEmoticons().removeElement(tempWeapon);
				}
				break;
			}

		}

	}

	/**
	 * Repeats updatePaint's layout so the hit boxes match the drawn columns; a weapon must already
	 * be bound.
	 */
	public void handledPointerReleasedWeaponPopupUpgrade(int x, int y) {

		if (weapon.getMachineY() - (popupHeight >> 1) < 0) {
			_y = weapon.getMachineY() + (popupHeight >> 1);
		} else if (weapon.getMachineY() + (popupHeight >> 1) > Constants.SCREEN_HEIGHT) {
			_y = weapon.getMachineY() - (popupHeight >> 1);
		} else {
			_y = weapon.getMachineY();
		}
		if (weapon.getMachineX() - (popupWidth >> 1) < 0) {
			_x = weapon.getMachineX() + (popupWidth >> 1);
		} else if (weapon.getMachineX() + (popupWidth >> 1) > Constants.SCREEN_WIDTH) {
			_x = weapon.getMachineX() - (popupWidth >> 1);
		} else {
			_x = weapon.getMachineX();
		}

		if (Constants.SCREEN_HEIGHT - weapon.getMachineY() < popupHeight + (popupHeight >> 1)) {

			_y = weapon.getMachineY() - (popupHeight + popupHeight);

		} else {

			_y = weapon.getMachineY();
		}

		_x -= gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE);
		_y += Constants.TILE_HEIGHT + (Constants.TILE_HEIGHT >> 1);

		// Each hit box is one column wide and popupHeight tall, starting one sell-icon height
		// above the row; the left box selects sell, the right box selects upgrade, and any other
		// touch, inside or outside the popup, selects back.
		if (Utility.isInRect(_x, _y - gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_SELL_BUTTON_ACTIVE), gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE), popupHeight, x, y)) {
			selectedOption = 0;
		} else if (Utility.isInRect(_x + (gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE) * 2), _y - gTantraPopup.getFrameHeight(Constants.UPGRADE_WEAPON_POPUP_SELL_BUTTON_ACTIVE), gTantraPopup.getFrameWidth(Constants.UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE),
				popupHeight, x, y)) {
			selectedOption = 2;
		} else {
			selectedOption = 1;
		}
		// Hands the choice to keyPressed, with Integer.MAX_VALUE as keyCode and 0 as gameAction.
		keyPressed(Integer.MAX_VALUE, 0);
	}
}
