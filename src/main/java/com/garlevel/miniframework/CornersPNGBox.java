/*
 * Paints a framed box inside a given rectangle: an optional fill, then each of four corner bitmaps
 * pinned to its own corner, with no edge pieces drawn between them.
 */
package com.garlevel.miniframework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A box drawn from four corner images (top left, top right, bottom left, bottom right), filled
 * with a colour when it is not -1.
 */
public class CornersPNGBox {

	private final Bitmap topLeft, topRight, bottomLeft, bottomRight;
	private final int color;

	/**
	 * The fill colour comes between the bottom-left and bottom-right images in the parameter
	 * order.
	 */
	public CornersPNGBox(Bitmap topLeft, Bitmap topRight, Bitmap bottomLeft, int color, Bitmap bottomRight) {
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomLeft = bottomLeft;
		this.color = color;
		this.bottomRight = bottomRight;
	}

	void paint(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		if (color != -1) {
			paint.setColor(color);
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		// Opaque black gives the corner bitmaps full alpha whatever colour the fill left on the
		// paint; this call changes the caller's paint colour.
		paint.setColor(0xff000000);
		if (topLeft != null) {
			canvas.drawBitmap(topLeft, x, y, paint);
		}
		if (topRight != null) {
			// Right and bottom corners are offset by their own size so they touch the edge: width
			// 200 and a 16-pixel image give x + 184.
			canvas.drawBitmap(topRight, x + width - topRight.getWidth(), y, paint);
		}
		if (bottomLeft != null) {
			canvas.drawBitmap(bottomLeft, x, y + height - bottomLeft.getHeight(), paint);
		}
		if (bottomRight != null) {
			canvas.drawBitmap(bottomRight, x + width - bottomRight.getWidth(), y + height - bottomRight.getHeight(),
					paint);
		}
	}
}
