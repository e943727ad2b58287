/*
 * Moves a point along a straight ground line from a start to an end position while a separate
 * height value rises and then falls, giving a 3D-looking arc. Call ballInit first; it derives
 * per-step increments in 14-bit fixed point. Each update(step) then advances by step units until
 * steps reaches totalPoints. The getters convert back to pixels, and once the path has ended they
 * report the end point with zero height.
 */
package com.garlevel.defendthebunker.Utility;

public class ParabolicPath {

	private int initialX;
	private int initialY;
	private int finalX;
	private int finalY;
	private int height;
	private int intialHeight;

	private int steps;

	private int currentX;
	private int currentY;
	private int currentHeight;

	private int heightAdderFirst;
	private int heightAdderSecond;

	private int heightReducerFirst;
	private int heightReducerSecond;
	private int currentHeightAdder;

	private int xAdder;
	private int yAdder;

	private int totalPoints;

	private boolean isOnHalf = false;

	private static final int FP = 14;

	public ParabolicPath() {
	}

	public void ballInit(int x1, int y1, int x2, int y2, int h, int firstheight) {

		this.initialX = x1;
		this.initialY = y1;
		this.finalX = x2;
		this.finalY = y2;
		this.height = h;
		this.intialHeight = firstheight;

		init();
	}

	public boolean hasFall() {
		return steps >= totalPoints;
	}

	private int willFall(int updateValue) {
		if (steps + updateValue >= totalPoints) {
			return (steps + updateValue) - totalPoints;
		}
		return -1;
	}

	private void init() {
		steps = 0;
		currentX = 0;
		currentY = 0;

		int diffX = Math.abs(initialX - finalX);
		int diffY = Math.abs(initialY - finalY);

		// The longer axis sets the step count, so the point moves one pixel per step on that axis.
		// For example, (0,0) to (100,40) gives 100 steps, xAdder 16384 (1.0) and yAdder 6553
		// (about 0.4). totalPoints must be at least 4, or the divisions below divide by zero.
		totalPoints = Math.max(diffX, diffY);

		xAdder = (diffX << FP) / totalPoints;
		yAdder = (diffY << FP) / totalPoints;

		if (finalX < initialX) {
			xAdder = -xAdder;
		}
		if (finalY < initialY) {
			yAdder = -yAdder;
		}

		// In the first half the height climbs from the start height, and heightReducerFirst
		// shrinks the increment each step.
		heightAdderFirst = ((height - intialHeight) * 2 << FP) / ((totalPoints >> 1) - 1);
		heightReducerFirst = (heightAdderFirst) / (totalPoints >> 1);
		currentHeightAdder = heightAdderFirst;

		heightAdderSecond = ((height * 2) << FP) / ((totalPoints >> 1) - 1);
		heightReducerSecond = (heightAdderSecond) / (totalPoints >> 1);
		currentHeightAdder = heightAdderFirst;

		currentHeight = intialHeight << FP;

		isOnHalf = false;

	}

	public void update(int step) {
		if (hasFall()) {
			return;
		}

		// When this step would reach or pass the end, the step becomes willFall's result. steps is
		// then pinned to totalPoints below, so hasFall turns true.
		int fallValue = willFall(step);
		if (fallValue != -1) {
			step = fallValue;
		}

		currentX += xAdder * step;
		currentY += yAdder * step;

		if (isOnHalf) {
			currentHeight -= currentHeightAdder * step;
			currentHeightAdder += heightReducerSecond * step;
		} else {
			currentHeight += currentHeightAdder * step;
			currentHeightAdder -= heightReducerFirst * step;
		}

		steps += step;

		// Past the midpoint the increment restarts at 0 and grows by heightReducerSecond each
		// step, so the descent speeds up.
		if (!isOnHalf && steps > (totalPoints >> 1)) {
			isOnHalf = true;
			currentHeightAdder = 0;
		}

		if (fallValue != -1) {
			steps = totalPoints;
		}

		hasFall();
	}

	public int getShadowX() {
		if (hasFall()) {
			return finalX;
		}
		return getX();
	}

	public int getShadowY() {
		if (hasFall()) {
			return finalY;
		}
		return (initialY + (currentY >> FP));
	}

	public int getCurrentHeight() {
		if (hasFall()) {
			return 0;
		}
		return (currentHeight >> FP);
	}

	public int getX() {
		if (hasFall()) {
			return finalX;
		}
		return (initialX + (currentX >> FP));
	}

	public int getY() {
		if (hasFall()) {
			return finalY;
		}
		// Height is subtracted so a higher point is drawn further up the screen, while getShadowY
		// stays on the ground line.
		return (initialY + ((currentY - currentHeight) >> FP));
	}

	public boolean isOnHalf() {
		return isOnHalf;
	}
}
