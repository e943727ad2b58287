/*
 * Steps along a straight line between two integer points in fixed point with 12 fraction bits,
 * advancing the longer axis one unit per step. Call init before update, getX/getY or isOver.
 */
package com.garlevel.defendthebunker.view.Weapon;

public class LineWalker {
	private int initialX;
	private int initialY;
	private int finalX;
	private int finalY;

	private int xAdder;
	private int yAdder;
	private int currentX;
	private int currentY;
	private int totalPoints;
	private int steps;
	
	// fixed-point fraction bits
	private static final int FP = 12;
	
	public void init(int initialX, int initialY, int finalX, int finalY) {
		this.initialX = initialX;
		this.initialY = initialY;
		this.finalX = finalX;
		this.finalY = finalY;
		init();
	}
	
	private void init() {
		steps = 0;

		currentX = 0;
		currentY = 0;
		int delX = Math.abs(initialX - finalX);
		int delY = Math.abs(initialY - finalY);
		totalPoints = Math.max(delX, delY);
		// A zero-length line sets steps to 1, so isOver is true at once.
		if (totalPoints == 0) {
			steps = totalPoints + 1;
			return;
		}
		// Per-step increments are scaled by 4096. For (0,0) to (10,4), xAdder is 4096 and yAdder
		// is 1638, so after 5 steps currentY is 8190 and getY gives 1.
		xAdder = ((delX << FP) / totalPoints);
		yAdder = ((delY << FP) / totalPoints);
		if (finalX < initialX) {
			xAdder = -xAdder;
		}
		if (finalY < initialY) {
			yAdder = -yAdder;
		}
	}

	public int getX() { 
		return initialX + (currentX >> FP);
	}
	
	public int getY() {
		return initialY + (currentY >> FP);
	}

	public void update(int noOfSteps) {
		currentX += noOfSteps * xAdder;
		currentY += noOfSteps * yAdder;
		steps += noOfSteps;
	}

	public boolean isOver() {

		return (steps >= totalPoints);
	}

}
