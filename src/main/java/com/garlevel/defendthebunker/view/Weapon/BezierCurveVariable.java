/*
 * Moves a point along a cubic Bézier curve in short straight steps that a LineWalker carries out.
 * Whenever the walker finishes a step, the curve is rebuilt from the current position to the three
 * points that addPoint keeps buffered, and it is sampled a little way in, so the path bends toward
 * newly added points. update stops once the point is near the end point, and it sends a stalled
 * walker straight to the end.
 */
package com.garlevel.defendthebunker.view.Weapon;

public class BezierCurveVariable {
	/**
	 * Step on a fixed-point scale where 128 is the whole curve, so 4 samples the curve 1/32 of the
	 * way along.
	 */
	private static final int CURVE_TIME_SPEED = 4;// for bezier curve
	private int lastX;
	private int lastY;
	int currentX;
	int currentY;
	LineWalker walker;
	int xpoints[] = new int[4];
	int ypoints[] = new int[4];
	int xpointsLatest[] = new int[3];
	int ypointsLatest[] = new int[3];
	int t;
	private boolean isOver = false;
	// the speed at which the missile travels
	private int speed;

	/**
	 * A -1 sentinel, so the stall test cannot match before any position has been remembered.
	 */
	private int checkX = -1, checkY = -1;
	private boolean alternet = false;

	public int getCurrentX() {
		return currentX;
	}

	public int getCurrentY() {
		return currentY;
	}

	public BezierCurveVariable(int x0, int y0, int x1, int y1, int x2, int y2,
			int x3, int y3, int speed) {
		xpoints[0] = currentX = x0;
		ypoints[0] = currentY = y0;
		xpoints[1] = xpointsLatest[0] = x1;
		ypoints[1] = ypointsLatest[0] = y1;
		xpoints[2] = xpointsLatest[1] = x2;
		ypoints[2] = ypointsLatest[1] = y2;
		xpoints[3] = xpointsLatest[2] = x3;
		ypoints[3] = ypointsLatest[2] = y3;
		this.speed = speed;

		t = BezierCurveVariable.CURVE_TIME_SPEED;
	}

	public boolean isOver() {
		return isOver;
	}

	public void update() {

		// Inclusive square of side 2*speed around the end point. With speed 5 and end (200, 100),
		// any position from (195, 95) to (205, 105) finishes the curve.
		isOver = BezierCurveVariable.isInRect(xpoints[3] - speed, ypoints[3]
				- speed, speed * 2, speed * 2, currentX, currentY);

		if (isOver) {
			return;
		}
		if (walker == null || walker.isOver()) {
			refreshPoints();

			updateCurve();
		}

		walker.update(this.speed);
		
		// remember the position every other update to detect a stalled walker
		if (alternet) {
			checkX = currentX;
			checkY = currentY;
		}
		alternet = !alternet;
		
		currentX = walker.getX();
		currentY = walker.getY();
		
		// no progress since the remembered position: head straight for the end point
		if (checkX == currentX && checkY == currentY) {
			walker.init(currentX, currentY, xpoints[3], ypoints[3]);
		}
	}

	private void updateCurve() {
		int cx = 3 * (xpoints[1] - xpoints[0]);
		int bx = 3 * (xpoints[2] - xpoints[1]) - cx;
		int ax = xpoints[3] - xpoints[0] - cx - bx;

		int cy = 3 * (ypoints[1] - ypoints[0]);
		int by = 3 * (ypoints[2] - ypoints[1]) - cy;
		int ay = ypoints[3] - ypoints[0] - cy - by;

		// With t scaled by 128 and control x values 0, 320, 640 and 960 at t 4: cx is 960, bx and
		// ax are 0, and x is 960*4>>7 = 30.
		int x = ((((ax * t * t) >> 14) + ((bx * t) >> 7) + cx) * t >> 7)
				+ xpoints[0];
		int y = ((((ay * t * t) >> 14) + ((by * t) >> 7) + cy) * t >> 7)
				+ ypoints[0];
		lastX = x;
		lastY = y;

		t += BezierCurveVariable.CURVE_TIME_SPEED;

		if (walker == null) {
			walker = new LineWalker();
		}
		walker.init(currentX, currentY, x, y);
	}

	private void refreshPoints() {
		for (int i = 1; i <= 3; i++) {
			xpoints[i] = xpointsLatest[i - 1];
			ypoints[i] = ypointsLatest[i - 1];
		}
		xpoints[0] = currentX;
		ypoints[0] = currentY;

		t = BezierCurveVariable.CURVE_TIME_SPEED;
	}

	/**
	 * The newest point becomes the end point at the next refresh, and xpoints[3], which the finish
	 * test uses, changes only then.
	 */
	public void addPoint(int x, int y) {
		xpointsLatest[0] = xpointsLatest[1];
		xpointsLatest[1] = xpointsLatest[2];
		xpointsLatest[2] = x;
		ypointsLatest[0] = ypointsLatest[1];
		ypointsLatest[1] = ypointsLatest[2];
		ypointsLatest[2] = y;
	}

	public static boolean isInRect(int srcX, int srcY, int srcW, int srcH,
			int destX, int destY) {
		return (destX >= srcX) && (destX <= srcX + srcW) && (destY >= srcY)
				&& (destY <= srcY + srcH);

	}
}
