package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * A control holding others. With layout "row" or "column" it lines up the children that take
 * part, centred in itself with gap pixels between them; otherwise each child keeps its place.
 */
public class Container extends Control {

	final ArrayList<Control> children = new ArrayList<Control>();
	String layout = "free";
	int gap;
	/**
	 * -1 means none, so opaque white (0xFFFFFFFF) cannot be chosen.
	 */
	int bgColor = -1;
	int borderColor = -1;
	CornersPNGBox box;

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	private static int size(Control c, boolean horizontal) {
		// A given size above 0 wins over the preferred size.
		int given = horizontal ? c.layoutWidth : c.layoutHeight;
		return given > 0 ? given : horizontal ? c.getPreferredWidth() : c.getPreferredHeight();
	}

	/** Places the children, then lays out the containers among them. */
	void layout() {
		boolean row = layout.equals("row");
		boolean flow = row || layout.equals("column");
		// Starting at -gap leaves n - 1 gaps for n children.
		int total = -gap;
		for (Control c : children) {
			if (c.takesPart()) {
				total += size(c, row) + gap;
			}
		}
		// Width 300, children 80 and 100 and gap 20 give total 200, so the children go at 50 and
		// 150. When total exceeds the size, next is negative.
		int next = ((row ? width : height) - total) / 2;
		for (Control c : children) {
			// Every child is sized before any nested layout runs, so a child container knows its
			// own size when it places its children.
			c.width = size(c, true);
			c.height = size(c, false);
			if (!flow) {
				c.x = c.layoutX;
				c.y = c.layoutY;
			} else if (c.takesPart()) {
				c.x = row ? next : (width - c.width) / 2;
				c.y = row ? (height - c.height) / 2 : next;
				next += (row ? c.width : c.height) + gap;
			}
			if (c instanceof Container) {
				((Container) c).layout();
			}
		}
	}

	void paintTree(Canvas canvas, Paint paint) {
		// A separate paint, so the box, background and border leave the caller's paint unchanged.
		Paint own = new Paint();
		if (box != null) {
			// Painted in order: box, then background, then border, then the children on top.
			box.paint(canvas, 0, 0, width, height, own);
		}
		if (bgColor != -1) {
			own.setColor(bgColor);
			canvas.drawRect(0, 0, width, height, own);
		}
		if (borderColor != -1) {
			own.setColor(borderColor);
			own.setStyle(Paint.Style.STROKE);
			own.setStrokeWidth(3);
			canvas.drawRect(0, 0, width, height, own);
		}
		for (Control c : children) {
			if (c.visible) {
				canvas.save();
				// Each child paints from its own 0,0. Later children paint over earlier ones.
				canvas.translate(c.x, c.y);
				if (c instanceof Container) {
					((Container) c).paintTree(canvas, paint);
				} else {
					c.paint(canvas, paint);
				}
				canvas.restore();
			}
		}
	}

	/** The visible, selectable control deepest under the point, in this container's coordinates. */
	Control controlAt(int px, int py) {
		// The last child is checked first, matching the one painted on top. The bounds are
		// half-open.
		for (int i = children.size() - 1; i >= 0; i--) {
			Control c = children.get(i);
			if (!c.visible || px < c.x || py < c.y || px >= c.x + c.width || py >= c.y + c.height) {
				continue;
			}
			// A container hit with nothing selectable inside falls through to earlier siblings. A
			// container itself is never returned.
			if (c instanceof Container) {
				Control inner = ((Container) c).controlAt(px - c.x, py - c.y);
				if (inner != null) {
					return inner;
				}
			} else if (c.selectable) {
				return c;
			}
		}
		return null;
	}

	@Override
	public int getClassCode() {
		return 1;
	}
}
