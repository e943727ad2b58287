package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The root of a menu layout: paints its controls, and turns a press and a release on the same
 * control into an event with that control as its source.
 */
public class ScrollableContainer extends Container {

	private EventManager eventManager;
	private Control pressed;

	public void setEventManager(EventManager eventManager) {
		this.eventManager = eventManager;
	}

	public void paintUI(Canvas canvas, Paint paint) {
		canvas.save();
		canvas.translate(x, y);
		paintTree(canvas, paint);
		canvas.restore();
	}

	public void pointerPressed(int px, int py) {
		// The point is made relative to the root. The control still gets screen coordinates.
		pressed = controlAt(px - x, py - y);
		if (pressed != null) {
			pressed.callpointerPressed(px, py);
		}
	}

	public void pointerReleased(int px, int py) {
		Control released = controlAt(px - x, py - y);
		if (released != null) {
			released.callpointerRealease(px, py);
		}
		// A release fires TAP only on the control that was pressed. A release with no press fires
		// nothing.
		if (released != null && released == pressed && eventManager != null) {
			eventManager.event(new Event(Event.TAP, released));
		}
		// Cleared so the next release needs a new press.
		pressed = null;
	}
}
