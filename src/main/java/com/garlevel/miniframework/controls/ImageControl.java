/*
 * A control that shows one bitmap centred in its box and takes its preferred size from that bitmap
 * when it has one.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.miniframework.Control;

/** An image centred in the control. */
public class ImageControl extends Control {

	private Bitmap icon;

	public ImageControl(Bitmap icon) {
		this.icon = icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	@Override
	public int getPreferredWidth() {
		// With no icon, the preferred size falls back to the size the layout gave.
		return icon != null ? icon.getWidth() : super.getPreferredWidth();
	}

	@Override
	public int getPreferredHeight() {
		return icon != null ? icon.getHeight() : super.getPreferredHeight();
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		if (icon != null) {
			// The offset halves the spare space, so a 100-wide control with a 60-wide icon draws
			// it at x 20. A control smaller than the icon gives a negative offset, and the icon
			// spills over both sides.
			canvas.drawBitmap(icon, (getWidth() - icon.getWidth()) >> 1, (getHeight() - icon.getHeight()) >> 1, paint);
		}
	}

	@Override
	public int getClassCode() {
		return 3;
	}
}
