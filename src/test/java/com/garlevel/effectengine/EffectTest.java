/*
 * Loads an effect file whose art comes from image slot 0, then paints two of its effects. Effect
 * 1, painted until over, must end within 100 paints and reset to not over. Effect 0, painted with
 * the loop flag, must still run after three times as many paints and must draw the red hand bitmap
 * at a fixed offset from its draw point.
 */
package com.garlevel.effectengine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTest {

	@Test
	public void anEffectPlayedOnceEndsAndALoopedOneStartsAgain() {
		// A 20x30 solid red bitmap placed in image slot 0 before loading, so its pixels can be
		// found on the screen later.
		Bitmap hand = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
		hand.eraseColor(0xFFFF0000);
		ResourceManager.getInstance().setImageResource(0, hand);
		Util.setResizePercentX(0);
		Util.setResizePercentY(0);
		EffectGroup group = Util.loadEffect(GTantra.getFileByteData("/hand.effect", RuntimeEnvironment.getApplication()),
				false, true);
		// The slot is cleared right after loading, so the final draw proves the effect kept its
		// own reference to the hand.
		ResourceManager.getInstance().clear();
		Bitmap screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		Paint paint = new Paint();

		// Clones are painted so that the group's own effects are not advanced; assertNotSame
		// confirms a distinct object.
		Effect stars = group.getEffect(1).clone();
		int paints = 0;
		// Capped at 100 paints so an effect that never ends fails the assertion instead of looping
		// forever.
		while (!stars.isEffectOver() && paints < 100) {
			stars.paint(canvas, 200, 200, false, 0, paint);
			paints++;
		}
		assertTrue(stars.isEffectOver());
		stars.reset();
		assertFalse(stars.isEffectOver());

		Effect pointing = group.getEffect(0).clone();
		assertNotSame(group.getEffect(0), pointing);
		for (int i = 0; i < 3 * paints; i++) {
			pointing.paint(canvas, 200, 200, true, 90, 0, 0, 0, paint);
		}
		assertFalse(pointing.isEffectOver());
		// the hand, taken from slot 0 when the file loaded, is drawn
		screen.eraseColor(0);
		pointing.paint(canvas, 200, 200, true, 0, 0, 0, 0, paint);
		// 180,215 is 20 px left of and 15 px below the draw point 200,200.
		assertEquals(0xFFFF0000, screen.getPixel(180, 215));
	}
}
