/*
 * Draws and measures text in an asset typeface, styled by a FontStyleGenerator style, using one
 * fill and one border paint. Listed special characters are replaced inline by bitmaps. drawString
 * splits text into runs around those characters, and drawPage wraps text with LineEnumeration and
 * stacks the lines.
 */
package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.garlevel.fontstyle.FontStyle;
import com.garlevel.fontstyle.FontStyleGenerator;

/**
 * A TTF font of the assets drawn in one of the styles of FontStyleGenerator; setColor(n) picks
 * style n. Special characters, such as '*', are drawn as bitmaps.
 */
public class GFont {

	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
	private FontStyle style;
	private char[] specialCharactors = new char[0];
	private Bitmap[] specialImages = new Bitmap[0];

	public GFont(int styleId, String ttf, Context context) {
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), ttf);
		fill.setTypeface(typeface);
		border.setTypeface(typeface);
		setColor(styleId);
	}

	public void setColor(int styleId) {
		style = FontStyleGenerator.getInst().getFontStyle(styleId);
		// Applying the fill sets its text size, so measurements use the new style before any draw.
		style.applyFill(fill, 0, getFontHeight());
	}

	public void setSpecialCharactorsInfo(char[] charactors, Bitmap[] images) {
		specialCharactors = charactors;
		specialImages = images;
	}

	private Bitmap special(char c) {
		for (int i = 0; i < specialCharactors.length; i++) {
			if (specialCharactors[i] == c) {
				return specialImages[i];
			}
		}
		return null;
	}

	public int getFontHeight() {
		Paint.FontMetricsInt m = fill.getFontMetricsInt();
		// Ascent is negative, so this is the full line height.
		return m.descent - m.ascent;
	}

	public int getCharWidth(char c) {
		return getStringWidth(String.valueOf(c));
	}

	public int getCharHeight(char c) {
		Bitmap b = special(c);
		return b != null ? b.getHeight() : getFontHeight();
	}

	public int getStringHeight(String text) {
		// Limit -1 keeps trailing empty lines, so "a\n" counts as two lines.
		return text.split("\n", -1).length * getFontHeight();
	}

	public int getStringWidth(String text) {
		float width = 0;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			Bitmap b = special(text.charAt(i));
			if (b != null) {
				// Measures the plain run before each special character, then adds its image width
				// in place of a glyph, so "5*" gives the width of "5" plus the '*' image.
				width += fill.measureText(text, start, i) + b.getWidth();
				start = i + 1;
			}
		}
		return (int) Math.ceil(width + fill.measureText(text, start, text.length()));
	}

	public void drawString(Canvas canvas, String text, int x, int y, int anchor, Paint paint) {
		int height = getFontHeight();
		float left = GraphicsUtil.anchorX(x, getStringWidth(text), anchor);
		int top = GraphicsUtil.anchorY(y, height, anchor);
		// Subtracting the negative ascent moves from the box top down to the baseline that
		// drawText needs.
		int baseline = top - fill.getFontMetricsInt().ascent;
		int alpha = paint != null ? paint.getAlpha() : 255;
		style.applyFill(fill, top, top + height);
		// The passed paint's alpha scales the style's: style alpha 255 with paint alpha 128 gives
		// 255*128/255 = 128.
		fill.setAlpha(fill.getAlpha() * alpha / 255);
		boolean hasBorder = style.applyBorder(border);
		border.setAlpha(border.getAlpha() * alpha / 255);
		int start = 0;
		// Runs one past the end so the last plain run is flushed. Each run is drawn border first,
		// then fill on top, and a special image is centred vertically in the line.
		for (int i = 0; i <= text.length(); i++) {
			Bitmap b = i < text.length() ? special(text.charAt(i)) : null;
			if (b == null && i < text.length()) {
				continue;
			}
			String part = text.substring(start, i);
			if (hasBorder) {
				canvas.drawText(part, left, baseline, border);
			}
			canvas.drawText(part, left, baseline, fill);
			left += fill.measureText(part);
			if (b != null) {
				canvas.drawBitmap(b, left, top + ((height - b.getHeight()) >> 1), paint);
				left += b.getWidth();
			}
			start = i + 1;
		}
	}

	public int getNumberOfLines(String text, int width) {
		return new LineEnumeration(this, text, width).wrapText(text, width).length;
	}

	/** Wraps the text to width and draws the lines in the box, placed by the anchor. */
	public void drawPage(Canvas canvas, String text, int x, int y, int width, int height, int anchor, Paint paint) {
		drawPage(canvas, new LineEnumeration(this, text, width).wrapText(text, width), x, y, width, height, anchor,
				paint);
	}

	public void drawPage(Canvas canvas, String[] lines, int x, int y, int width, int height, int anchor, Paint paint) {
		int lineHeight = getFontHeight();
		// Bit 256 centres the block of lines vertically in the box. Bit 16 takes the box's centre
		// and bit 2 its right edge as each line's x, and only those two bits pass to drawString.
		int top = (anchor & 256) != 0 ? y + ((height - lines.length * lineHeight) >> 1) : y;
		int lineX = (anchor & 16) != 0 ? x + (width >> 1) : (anchor & 2) != 0 ? x + width : x;
		for (int i = 0; i < lines.length; i++) {
			drawString(canvas, lines[i], lineX, top + i * lineHeight, anchor & (16 | 2), paint);
		}
	}
}
