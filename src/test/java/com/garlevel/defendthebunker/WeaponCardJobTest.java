/*
 * Plays level 1 without marking tutorials seen and checks that a weapon card shows the machine
 * gun's damage bar, read from the screen pixels, and that a tap dismisses it. After one more tap,
 * tapping another tile keeps state 14.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

public class WeaponCardJobTest extends JobTest {

	/** The share of green in the first bar from the top of the screen. */
	private static double firstBarFill(Bitmap screen) {
		// Rows are scanned from the top; the first with more than 50 pure green or pure red pixels
		// is the bar, and its fill is green over green plus red, so 30 green and 70 red gives 0.3.
		for (int y = 0; y < screen.getHeight(); y++) {
			int green = 0, red = 0;
			for (int x = 0; x < screen.getWidth(); x++) {
				int pixel = screen.getPixel(x, y);
				green += pixel == 0xff00ff00 ? 1 : 0;
				red += pixel == 0xffff0000 ? 1 : 0;
			}
			if (green + red > 50) {
				return green / (double) (green + red);
			}
		}
		// No row qualifies: the screen shows no bar and the test fails.
		throw new AssertionError("no bar");
	}

	@Test
	public void aNewWeaponsCardShowsItsDamageOnceAndATapDismissesIt() {
		host.toMainMenu();
		host.playLevel(0);
		host.tap(640, 300);
		host.tapTile(3, 6);
		assertEquals(16, GameHost.engineState());
		// the machine gun's damage is 92000 of at most 350000
		double fill = firstBarFill(host.frame());
		// 92000 / 350000 is about 0.26, inside the 0.2 to 0.33 window.
		assertTrue("damage bar " + fill, fill > 0.2 && fill < 0.33);
		host.tap(640, 300);
		assertEquals(14, GameHost.engineState());
		host.tap(690, 631);
		host.tapTile(5, 6);
		assertEquals(14, GameHost.engineState());
	}
}
