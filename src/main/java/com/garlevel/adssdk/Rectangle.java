package com.garlevel.adssdk;

/** A rectangle of an ad's image, in the image's pixels. */
public class Rectangle {

	private int x, y, w, h;

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	/**
	 * Left and top edges are inside, right and bottom outside: with x 10 and w 5, px 10 to 14 hit
	 * and 15 misses.
	 */
	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + w && py < y + h;
	}
}
