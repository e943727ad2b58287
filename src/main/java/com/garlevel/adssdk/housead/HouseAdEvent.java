package com.garlevel.adssdk.housead;

import com.garlevel.adssdk.Rectangle;

/** A tappable rectangle of a house ad: its link and highlight colour. */
public class HouseAdEvent {

	/**
	 * A URI string, which HouseAdDialog parses and opens with ACTION_VIEW.
	 */
	private String event;
	private Rectangle rect;
	private int color;

	public void setEvent(String event) {
		this.event = event;
	}

	public String getEvent() {
		return event;
	}

	public void setRect(Rectangle rect) {
		this.rect = rect;
	}

	public Rectangle getRect() {
		return rect;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
