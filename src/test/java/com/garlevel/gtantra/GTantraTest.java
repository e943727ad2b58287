/*
 * Loads sprite sheets from asset files and checks their animations, frame sizes, collision
 * rectangles, module images and mirrored drawing. Each load sets both global resize percentages
 * first, so a sheet takes the scale in force when it loads. Animations built on effects.GT are
 * checked for holding or wrapping at the end, hud.GT for scaling and reloading, weapons.GT for a
 * centred frame, and vehicales.GT for flipping.
 */
package com.garlevel.gtantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GTantraTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));

	private GTantra load(String file, boolean mapSheet, int percent) {
		// Both percentages are static, so they stay in force for sheets loaded later, including by
		// other tests.
		GTantra.setResizeGlobalPercentage(percent);
		GTantra.setResizeMapGlobalPercentage(percent);
		GTantra sheet = new GTantra(mapSheet);
		sheet.Load(GTantra.getFileByteData(file, context), true);
		return sheet;
	}

	@Test
	public void anAnimationPlayedOnceHoldsItsLastFrameAndALoopedOneWraps() {
		GTantra effects = load("/effects.GT", true, 100);
		GAnim once = new GAnim(effects, 0);
		GAnim looped = new GAnim(effects, 0);
		int frames = once.getNumberOfFrames();
		// Before each render the current index equals the renders done so far; the fifth render
		// argument chooses looping.
		for (int i = 0; i < frames; i++) {
			assertFalse(once.isAnimationOver());
			assertEquals(i, once.getCurrentFrameIndex());
			once.render(canvas, 100, 100, 0, false, null);
			looped.render(canvas, 100, 100, 0, true, null);
		}
		// After one pass the non-looped animation is over on its last frame, and a further render
		// leaves it there.
		assertTrue(once.isAnimationOver());
		assertEquals(frames - 1, once.getCurrentFrameIndex());
		once.render(canvas, 100, 100, 0, false, null);
		assertEquals(frames - 1, once.getCurrentFrameIndex());
		assertFalse(looped.isAnimationOver());
		// The looped animation has wrapped back to frame 0 and is not over.
		assertEquals(0, looped.getCurrentFrameIndex());
		once.reset();
		assertFalse(once.isAnimationOver());
		assertEquals(0, once.getCurrentFrameIndex());
	}

	@Test
	public void framesAndCollisionRectanglesAreThoseOfTheSheetScaled() {
		GTantra hud = load("/hud.GT", false, 50);
		// frame 1: a 170x60 panel with the heart at 8,8; text box 60,10,100,40
		assertEquals(85, hud.getFrameWidth(1));
		assertEquals(30, hud.getFrameHeight(1));
		int[] rect = hud.getCollisionRect(1, new int[4], 0);
		// The text box 60,10,100,40 halves to 30,5,50,20.
		assertEquals(30, rect[0]);
		assertEquals(5, rect[1]);
		assertEquals(50, rect[2]);
		assertEquals(20, rect[3]);
		GTantra weapons = load("/weapons.GT", true, 100);
		// the active mine is a 16x16 block centred on its origin
		assertEquals(-8, weapons.getFrameX(103));
		assertEquals(-8, weapons.getFrameY(103));
		assertEquals(16, weapons.getFrameWidth(103));
	}

	@Test
	public void aModuleImageHandedOutOutlivesUnloadAndTheSheetLoadsAgain() {
		// 100 per cent, so module 0 keeps its full 26 px width.
		GTantra hud = load("/hud.GT", false, 100);
		Bitmap glyph = hud.getModuleImage(0);
		hud.unload();
		// The bitmap handed out earlier is not recycled by unload.
		assertFalse(glyph.isRecycled());
		assertEquals(26, glyph.getWidth());
		// The file name has no leading slash, unlike the ones load uses; the sheet still loads,
		// and at 100 per cent frame 1 is back to 170 wide.
		hud.Load(GTantra.getFileByteData("hud.GT", context), true);
		assertEquals(170, hud.getFrameWidth(1));
	}

	@Test
	public void aFlippedFrameIsMirroredAboutItsOrigin() {
		GTantra vehicles = load("/vehicales.GT", true, 100);
		Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// frame 2, the tank facing left: its gun sits 24 px left of the origin
		vehicles.DrawFrame(new Canvas(screen), 2, 100, 100, 0);
		int gun = screen.getPixel(76, 100);
		int body = screen.getPixel(124, 100);
		assertTrue(gun != body);
		screen.eraseColor(0);
		// With flip argument 1 the two colours swap sides, mirroring about x 100.
		vehicles.DrawFrame(new Canvas(screen), 2, 100, 100, 1);
		assertEquals(gun, screen.getPixel(124, 100));
		assertEquals(body, screen.getPixel(76, 100));
	}
}
