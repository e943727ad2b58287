/*
 * Builds a font at size 3 from a TTF asset on a 720-high screen and checks word wrapping and
 * special-character widths. Wrapping must break at spaces within the given width, keep every word,
 * agree with getNumberOfLines and break at a newline. A special character mapped to a bitmap must
 * count that bitmap's width.
 */
package com.garlevel.gtantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GFontTest {

	private GFont font() {
		Context context = RuntimeEnvironment.getApplication();
		// Set before Resources.init and the font are built, matching the 720-high screen in
		// @Config.
		Constants.SCREEN_HEIGHT = 720;
		Resources.init(context);
		return new GFont(3, "ARIAL_0.TTF", context);
	}

	@Test
	public void textWrapsToTheWidthAtSpaces() {
		GFont font = font();
		String text = "Plant the weapon on the highlighted tile";
		// The width exactly fits "Plant the weapon", so the first line must be that text and no
		// more.
		int width = font.getStringWidth("Plant the weapon");
		String[] lines = new LineEnumeration(font, text, width).wrapText(text, width);
		assertEquals("Plant the weapon", lines[0]);
		for (String line : lines) {
			// A line may exceed the width only when it has no space, that is a single word that
			// cannot be split.
			assertTrue(line, font.getStringWidth(line) <= width || !line.contains(" "));
		}
		// Joining with single spaces gives the text back: wrapping drops only the spaces it breaks
		// at.
		assertEquals(text, String.join(" ", lines));
		assertEquals(lines.length, font.getNumberOfLines(text, width));
		assertTrue(lines.length >= 3);
		// The newline forces a break even with a width of 1000 that would hold both letters.
		assertEquals(2, new LineEnumeration(font, "a\nb", 1000).wrapText("a\nb", 1000).length);
	}

	@Test
	public void theStarIsDrawnAsItsBitmapAndCountsItsWidth() {
		GFont font = font();
		int plain = font.getStringWidth("*20");
		font.setSpecialCharactorsInfo(new char[] { '*' }, new Bitmap[] { Bitmap.createBitmap(31, 9, Bitmap.Config.ARGB_8888) });
		// With '*' mapped to a 31-wide bitmap, the width becomes 31 plus the width of "20".
		assertEquals(31 + font.getStringWidth("20"), font.getStringWidth("*20"));
		assertTrue(plain != font.getStringWidth("*20"));
	}
}
