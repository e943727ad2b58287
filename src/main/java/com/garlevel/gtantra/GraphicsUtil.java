/*
 * Static helpers draw bitmaps, rectangles, lines and a range circle on an Android Canvas, first
 * turning an anchor bit mask into a top-left corner. anchorX and anchorY serve both the plain and
 * the rotated bitmap draws. The scaled draw ignores the anchor and sizes a destination rectangle
 * from a percentage instead. The rectangle helpers borrow the caller's Paint, switch its style for
 * one draw and then put the old style back.
 */
package com.garlevel.gtantra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Static drawing helpers. Anchors: LEFT 1, RIGHT 2, TOP 4, HCENTER 16, BASELINE 256 (centred
 * vertically); 0 places x, y at the top left.
 */
public class GraphicsUtil {

	static int anchorX(int x, int width, int anchor) {
		// HCENTER wins over RIGHT when both bits are set. For x 100 and width 40 the left edge is
		// 80; an odd width 41 halves to 20, which also gives 80.
		if ((anchor & 16) != 0) {
			return x - (width >> 1);
		}
		// RIGHT makes x the right edge, so x 100 and width 40 give 60. LEFT (1) and anchor 0 both
		// keep x as the left edge.
		return (anchor & 2) != 0 ? x - width : x;
	}

	static int anchorY(int y, int height, int anchor) {
		// Only the 256 bit moves y, by half the height: y 50 and height 30 give 35. TOP (4) and 0
		// keep y as the top.
		return (anchor & 256) != 0 ? y - (height >> 1) : y;
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int anchor, Paint paint) {
		// A null bitmap draws nothing.
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, anchorX(x, bitmap.getWidth(), anchor),
					anchorY(y, bitmap.getHeight(), anchor), paint);
		}
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, long x, int y, int anchor, Paint paint) {
		// The cast keeps only the low 32 bits of the long x.
		drawBitmap(canvas, bitmap, (int) x, y, anchor, paint);
	}

	/** With scale, the bitmap is drawn at percent of its size, its top left at x, y. */
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int anchor, boolean scale,
			int percent, Paint paint) {
		if (!scale) {
			drawBitmap(canvas, bitmap, x, y, anchor, paint);
		} else {
			// The anchor is not used on this path.
			paintRescaleImage(canvas, bitmap, x, y, (float) percent, paint);
		}
	}

	public static void paintRescaleImage(Canvas canvas, Bitmap bitmap, int x, int y, float percent, Paint paint) {
		if (bitmap != null) {
			// A null source rectangle draws the whole bitmap stretched into the destination. A
			// 200x100 bitmap at percent 50 fills 100x50 from x, y; float arithmetic keeps
			// fractional edges.
			canvas.drawBitmap(bitmap, null, new RectF(x, y, x + bitmap.getWidth() * percent / 100,
					y + bitmap.getHeight() * percent / 100), paint);
		}
	}

	/** Transform 2 turns the bitmap by 180 degrees. */
	public static void drawRegion(Canvas canvas, Bitmap bitmap, int x, int y, int transform, int anchor,
			Paint paint) {
		// Anchoring uses the unturned size, since a 180-degree turn about the centre covers the
		// same box.
		int left = anchorX(x, bitmap.getWidth(), anchor);
		int top = anchorY(y, bitmap.getHeight(), anchor);
		// save and restore confine the rotation to this one draw; without the restore, later draws
		// on the canvas would stay turned.
		canvas.save();
		// Any transform other than 2 draws the bitmap unturned.
		if (transform == 2) {
			canvas.rotate(180, left + bitmap.getWidth() / 2f, top + bitmap.getHeight() / 2f);
		}
		canvas.drawBitmap(bitmap, left, top, paint);
		canvas.restore();
	}

	public static void fillRect(int x, int y, int width, int height, Canvas canvas, Paint paint) {
		// The caller's style is saved so that the shared Paint goes back unchanged after the fill.
		Paint.Style style = paint.getStyle();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setStyle(style);
	}

	public static void drawRect(int x, int y, int width, int height, Canvas canvas, Paint paint) {
		Paint.Style style = paint.getStyle();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setStyle(style);
	}

	public static void drawLine(int x1, int y1, int x2, int y2, Canvas canvas, Paint paint) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/** A weapon's range: a translucent disc with its rim. */
	public static void drawRadar(Canvas canvas, int centerX, int centerY, int radius) {
		// A new Paint on each call keeps these colours and the stroke width off the caller's
		// paints. The translucent fill (alpha 0x55) is drawn first, then a 3-pixel rim in a more
		// opaque green over it.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0x5533CC33);
		canvas.drawCircle(centerX, centerY, radius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(0xCC33FF33);
		canvas.drawCircle(centerX, centerY, radius, paint);
	}

	public static int getRescaleIamgeWidth(int width, int percent) {
		// Integer math multiplies before it divides and truncates, so width 333 at 50 percent
		// gives 166.
		return width * percent / 100;
	}

	public static int getRescaleIamgeHeight(int height, int percent) {
		return height * percent / 100;
	}
}
