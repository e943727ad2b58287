package com.garlevel.miniframework;

/** Receives the events of a layout's controls. */
public interface EventManager {

	/**
	 * Called by ScrollableContainer on a release that completes a tap.
	 */
	void event(Event event);
}
