/*
 * Integer math and hit-test helpers: a private shared Random, a busy-wait delay, table-based sine
 * and cosine, an integer square root, an approximate distance and several point-in-rectangle
 * collision tests. isRectCollision runs singleRectCollision in both directions, and each corner
 * test calls isInRect; collisionRectTORect samples points through checkCollision.
 */
package com.garlevel.defendthebunker.Utility;

import java.util.Random;

public class Utility {
	private static Random random = new Random();

	/**
	 * Gives leastValue to maxValue - 2: for 0 and 5 the modulus is 4, so the result is 0 to 3. The
	 * bounds must differ by more than one, since a gap of exactly one divides by zero.
	 */
	public static int getRandom(int leastValue, int maxValue) {
		return leastValue + Math.abs(random.nextInt())
				% (maxValue - leastValue - 1);
	}
	
	/**
	 * Gives 1, 2 or 3.
	 */
	public static int getRandomFoodItems() {
		return 1 + Math.abs(random.nextInt()) % (4 - 1);
	}
	
	public static void threadWaitTime(int n) {
		long startTime = System.currentTimeMillis();
		while (System.currentTimeMillis() - startTime < n) {
			Thread.yield();
		}
	}
	
	/**
	 * The table holds one quadrant. The other three quadrants reuse it by mirroring the index and
	 * flipping the sign, and results come back in the table's integer scale.
	 */
	public static int sin(int angle) {
		if (angle > 360) {
			angle = (angle - (angle / 360) * 360);
		}

		angle = angle & (MathUtility.kMath_BinAnglePrecision - 1);
		if (angle < MathUtility.kMath_BinAngle90) {
			return MathUtility.Table_Sin_Cos[angle];
		}
		if (angle < MathUtility.kMath_BinAngle180) {
			return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle180 - angle];
		}
		if (angle < MathUtility.kMath_BinAngle270) {
			return -MathUtility.Table_Sin_Cos[angle - MathUtility.kMath_BinAngle180];
		}
		return (-MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle360 - angle]);
	}
	
	/**
	 * Uses the same quadrant reuse as sin, shifted by a quarter turn, so the first quadrant reads
	 * the table at 90 minus the angle.
	 */
	public static int cos(int angle) {
		if (angle > 360) {
			angle = (angle - (angle / 360) * 360);
		}
		angle = angle & (MathUtility.kMath_BinAnglePrecision - 1);

		if (angle < MathUtility.kMath_BinAngle90) {
			return MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle90 - angle];
		}
		if (angle < MathUtility.kMath_BinAngle180) {
			return -MathUtility.Table_Sin_Cos[(angle - MathUtility.kMath_BinAngle90)];
		}

		if (angle < MathUtility.kMath_BinAngle270) {
			return -MathUtility.Table_Sin_Cos[MathUtility.kMath_BinAngle270 - angle];
		}
		return MathUtility.Table_Sin_Cos[(angle - MathUtility.kMath_BinAngle270)];			
	}
	
	// returns 1 when any of the nine sample points lies in the main rect, otherwise 2
	public static int collisionRectTORect(int xMainMin, int yMainMin, int mainWidth, int mainHeight,
			int xMin, int yMin, int width, int height) {
		
		// The half-way offsets use a right shift, so an odd width or height puts the middle points
		// half a unit left or up.
		if(checkCollision(xMainMin, yMainMin, mainWidth, mainHeight, xMin, yMin) ||
		   checkCollision(xMainMin, yMainMin, mainWidth, mainHeight, xMin, yMin + (height>>1)) ||
		   checkCollision(xMainMin, yMainMin, mainWidth, mainHeight, xMin, yMin + height)	||
		   
		   checkCollision(xMainMin, yMainMin, mainWidth, mainHeight, xMin + (width>>1), yMin) ||
		   checkCollision(xMainMin, yMainMin, mainWidth, mainHeight, xMin + (width>>1), yMin + (height>>1)) ||
		   checkCollision(xMainMin, yMainMin, mainWidth, mainHeight, xMin + (width>>1), yMin + height)	||
		   
		   checkCollision(xMainMin, yMainMin, mainWidth, mainHeight, xMin + width, yMin) ||
		   checkCollision(xMainMin, yMainMin, mainWidth, mainHeight, xMin + width, yMin + (height>>1)) ||
		   checkCollision(xMainMin, yMainMin, mainWidth, mainHeight, xMin + width, yMin + height)) {
			
			return 1;
		}
		
		return 2;
	}
	
	/**
	 * Testing corners in both directions also catches one rectangle lying wholly inside the other,
	 * which a one-way corner test does not detect.
	 */
	public static boolean isRectCollision(int rect1XLoc, int rect1Yloc,
			int rect1Width, int rect1Height, int rect2XLoc, int rect2Yloc,
			int rect2Width, int rect2Height) {

		return (singleRectCollision(rect1XLoc, rect1Yloc, rect1Width,
				rect1Height, rect2XLoc, rect2Yloc, rect2Width, rect2Height) || singleRectCollision(
				rect2XLoc, rect2Yloc, rect2Width, rect2Height, rect1XLoc, rect1Yloc,
				rect1Width, rect1Height));

	}

	public static boolean singleRectCollision(int rect1XLoc, int rect1Yloc,
			int rect1Width, int rect1Height, int rect2XLoc, int rect2Yloc,
			int rect2Width, int rect2Height) {

		if (isInRect(rect2XLoc, rect2Yloc, rect2Width, rect2Height, rect1XLoc,
				rect1Yloc)
				|| isInRect(rect2XLoc, rect2Yloc, rect2Width, rect2Height,
						rect1XLoc + rect1Width, rect1Yloc)
				|| isInRect(rect2XLoc, rect2Yloc, rect2Width, rect2Height,
						rect1XLoc, rect1Yloc + rect1Height)
				|| isInRect(rect2XLoc, rect2Yloc, rect2Width, rect2Height,
						rect1XLoc + rect1Width, rect1Yloc + rect1Height)) {
			return true;

		} else {
			return false;
		}
	}
	
	// bitwise integer square root, the bit walks down through powers of four
	public static int sqrt(int x) {
        // Gives the floor of the root, and 0 for negative input. For 10: at bit 4, root becomes 4
        // and x becomes 6; at bit 1 the trial of 5 fits, leaving root at 3.
        int root = 0;
        for (int bit = 1 << 30; bit != 0; bit >>= 2) {
            int trial = root + bit;
            root >>= 1;
            if (trial <= x) {
                x -= trial;
                root += bit;
            }
        }
        return root;
    }
	
	public static int approx_distance(int dx, int dy) {
		int min, max;

		if (dx < 0) dx = -dx;
		if (dy < 0) dy = -dy;

		// Sorting the two sides by size lets the larger side take the bigger weight. For (3,4),
		// the sum is 984 + 306 = 1290, which shifts down to 5.
		if (dx < dy) {
			min = dx;
			max = dy;
		} else {
			min = dy;
			max = dx;
		}

		// about 0.96 * max + 0.4 * min, in 1/256 fixed point
		return ((max << 8) + (max << 3) - (max << 4) - (max << 1)
				+ (min << 7) - (min << 5) + (min << 3) - (min << 1)) >> 8;
	}
	
	public static int square(int i) {
		return i * i;
	}
	
	/**
	 * Applies the same inclusive edge test as isInRect and is used by collisionRectTORect.
	 */
	public static boolean checkCollision(int rectX, int rectY, int rectWidth, int rectHeight, int pointX, int pointY) {
		if (pointX >= rectX && pointX <= rectX + rectWidth && pointY >= rectY && pointY <= rectY
				+ rectHeight) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isInRect(int rectX, int rectY, int rectWidth,
			int rectHeight, int pointX, int pointY) {
		if (pointX >= rectX && pointX <= rectX + rectWidth && pointY >= rectY
				&& pointY <= rectY + rectHeight) {
			return true;
		} else {
			return false;
		}
	}

}
