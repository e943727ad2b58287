/*
 * A single line of text, measured and drawn with a GFont that may be shared. Every measure and
 * draw first sets the font to this control's palette, so the result does not depend on what
 * another user of the font set last.
 */
package com.garlevel.miniframework.controls;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.gtantra.GFont;
import com.garlevel.miniframework.Control;

/** A line of text in a font of the layout, centred in the control. */
public class TextControl extends Control {

	private final GFont font;
	private String text;
	private int pallate;
	private int selectionPallate;

	public TextControl(GFont font, String text, int pallate) {
		this.font = font;
		this.text = text;
		this.pallate = pallate;
		this.selectionPallate = pallate;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** The font style the text is drawn in. */
	public void setPallate(int pallate) {
		this.pallate = pallate;
	}

	public void setSelectionPallate(int selectionPallate) {
		this.selectionPallate = selectionPallate;
	}

	@Override
	public int getPreferredWidth() {
		font.setColor(pallate);
		return font.getStringWidth(text);
	}

	@Override
	public int getPreferredHeight() {
		font.setColor(pallate);
		return font.getFontHeight();
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		font.setColor(pallate);
		// The centre point with the HCENTER|BASELINE anchors (16|256) of the GraphicsUtil scheme:
		// a 200x40 control anchors its text at 100, 20.
		font.drawString(canvas, text, getWidth() >> 1, getHeight() >> 1, 16 | 256, paint);
	}

	@Override
	public int getClassCode() {
		return 2;
	}
}
