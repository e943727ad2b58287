/*
 * Plays level 15 and checks that the weapon strip shows in slots 5 and 6 the same art as the help
 * cards for title indices 4 and 5. It then checks that tapping slot 5 buys a missile launcher and
 * planting from slot 6 buys a laser, each for its price.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garlevel.defendthebunker.view.WeaponPopup;
import com.garlevel.defendthebunker.view.Weapon.LaserWeapon;
import com.garlevel.defendthebunker.view.Weapon.MissileLaunchWeapon;
import com.garlevel.gtantra.GTantra;

import org.junit.Test;

public class WeaponStripJobTest extends JobTest {

	/** The colour of the art that the weapon card of that title index draws. */
	private static int cardColour(WeaponPopup popup, int title) {
		// The card is drawn at 0,0 into a 110x110 bitmap and sampled at 55,10, so one pixel stands
		// for the art's colour.
		Bitmap card = Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888);
		((GTantra) GameHost.field(popup, "gTantraPopup")).DrawFrame(new Canvas(card),
				popup.weaponHelpFrameID[title], 0, 0, 0);
		return card.getPixel(55, 10);
	}

	@Test
	public void eachSlotShowsTheArtOfTheTowerItPlaces() {
		GameHost.tutorialsSeen();
		GameHost.saved("MAX_UNLOCKED_LEVELS", 15);
		host.toMainMenu();
		host.playLevel15();
		TowerEngine engine = TowerEngine.getInstance();
		WeaponPopup popup = engine.getWeaponPopup();
		// level 15 offers all six towers: slot 5 costs 80 and slot 6 costs 150
		host.tapTile(3, 2);
		Bitmap strip = host.frame();
		assertEquals("MISSILE", popup.getTitleStrings()[4]);
		// Slots 5 and 6 are sampled at x 852 and 960, both at y 595, against cards 4 and 5.
		assertEquals(cardColour(popup, 4), strip.getPixel(852, 595));
		assertEquals(cardColour(popup, 5), strip.getPixel(960, 595));
		host.tap(852, 631);
		// 170 after the 80 of slot 5, so 250 before it; the 150 of slot 6 then leaves 170 - 150 =
		// 20.
		assertEquals(170, engine.getMoney());
		assertEquals(MissileLaunchWeapon.class, engine.getWeaponVector().lastElement().getClass());
		host.plant(1, 2, 6, 7);
		assertEquals(20, engine.getMoney());
		assertEquals(LaserWeapon.class, engine.getWeaponVector().lastElement().getClass());
	}
}
