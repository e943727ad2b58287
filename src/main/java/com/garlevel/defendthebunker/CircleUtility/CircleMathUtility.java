/*
 * Produces the pixels of the half of a circle where y is greater than the centre's y as one
 * ordered run, and sorts a point's direction from a centre into one of sixteen sectors.
 * getRopeArcPixels sizes four octant arrays with miniArcPixelLength, fills them with
 * getTempArcPixels, orders each with getSortedMiniArcs, then joins them into ropeArcPixelsX and
 * ropeArcPixelsY. These steps share data only through the static tmpPixelsX and tmpPixelsY arrays,
 * so they must run in that order. returnSubQuadrant combines a fixed-point slope, a quadrant and a
 * slope band into the sector index.
 */
package com.garlevel.defendthebunker.CircleUtility;

import com.garlevel.defendthebunker.Utility.LineCoordinets;
import com.garlevel.defendthebunker.Utility.Utility;

public class CircleMathUtility { 
	//For Anchor Calculations
	static LineCoordinets 	_CAnchorCalculation  = new LineCoordinets(); 
	public static int  _iAnchorCenterX;
	public static int  _iAnchorCenterY;

	public static int  _iAnchorRopeColX;
	public static int  _iAnchorRopeColY;
	public static int  _iAnchorRopeColIndex;
	public static int _iAnchorArcLength;

	public static int[] _iAnchorPixlesX ;
	public static int[] _iAnchorPixlesY ;
	/**
	 * Hold the result of the last getRopeArcPixels call, each with four times its return value in
	 * entries; every call replaces them.
	 */
	public static int[] ropeArcPixelsX;
	public static int[] ropeArcPixelsY;

	/** Calculates Analoguous points on 4 different arc for Drawing her */
		static int[][] tmpPixelsX;
		static int[][] tmpPixelsY;


	public static int getRopeArcPixels(int centerX,int centerY, int r) {


		// The count must come from the same midpoint walk as getTempArcPixels, because each octant
		// array is sized to exactly one entry per step. For r = 3 the walk takes two steps, so
		// each octant array has 2 entries and each rope array has 8.
		int pixels = miniArcPixelLength(centerX, centerY, r);



		tmpPixelsX = new int[4][];
		tmpPixelsY = new int[4][];

		for (int i = 0; i < tmpPixelsX.length; i++) {
			tmpPixelsX[i] = new int[pixels];
			tmpPixelsY[i] = new int[pixels];
		}

		getTempArcPixels(centerX, centerY, r);

		getSortedMiniArcs();

		ropeArcPixelsX = new int[pixels << 2];
		ropeArcPixelsY = new int[pixels << 2];



		// Given each octant's sort direction, the order 3, 1, 0, 2 gives one continuous sweep from
		// the leftmost point, through the points nearest x = centerX, to the rightmost point.
		System.arraycopy(tmpPixelsX[3], 0, ropeArcPixelsX,pixels*0, pixels);
		System.arraycopy(tmpPixelsX[1], 0, ropeArcPixelsX,pixels*1, pixels);
		System.arraycopy(tmpPixelsX[0], 0, ropeArcPixelsX,pixels*2, pixels);
		System.arraycopy(tmpPixelsX[2], 0, ropeArcPixelsX,pixels*3, pixels);


		System.arraycopy(tmpPixelsY[3], 0, ropeArcPixelsY,pixels*0, pixels);
		System.arraycopy(tmpPixelsY[1], 0, ropeArcPixelsY,pixels*1, pixels);
		System.arraycopy(tmpPixelsY[0], 0, ropeArcPixelsY,pixels*2, pixels);
		System.arraycopy(tmpPixelsY[2], 0, ropeArcPixelsY,pixels*3, pixels);


		// Only the rope arrays remain after this, so a later direct call to getSortedMiniArcs
		// would meet null arrays.
		tmpPixelsX = null;
		tmpPixelsY = null;

		return pixels;
	}

	// Midpoint circle walk filling the four mini arcs
	static void getTempArcPixels(int centerX,int centerY, int radius) {

		// x is incremented before each store, so the points with x = 0 are never stored; for r =
		// 3, octant 0 gets (cx+1, cy+3) and then (cx+2, cy+2).
		int d = 1 - radius;
		int de = -2 * radius;
		int y = radius;
		int x = 0;

		for (int k = 0, cth = 3; x < y; k++, cth+=2) {

			if (d >= 0) {
				y--;
				de += 2;
				d += de;

			}
			x++;
			d += cth;

			// Octants 0 and 1 mirror each other about x = centerX where the x offset is the
			// smaller one; octants 2 and 3 swap the offsets to cover the parts where the y offset
			// is smaller.
			tmpPixelsX[0][k] = centerX + x;
			tmpPixelsY[0][k] = centerY + y;

			tmpPixelsX[1][k] = centerX - x;
			tmpPixelsY[1][k] = centerY + y;

			tmpPixelsX[2][k] = centerX + y;
			tmpPixelsY[2][k] = centerY + x;

			tmpPixelsX[3][k] = centerX - y;
			tmpPixelsY[3][k] = centerY + x;
		}
	}



	public static void  getSortedMiniArcs() {

		// This is a bubble sort of all four octants in one loop. minCounter shrinks the inner
		// range because each pass moves the largest element to the end. Octants 0, 1 and 3 end
		// ascending by x, octant 2 ends descending by y, and each partner coordinate moves with
		// its value.
		int minCounter = 0;
		for (int s = 0; s < tmpPixelsX[0].length; s++) {

			for (int i = 0; i < tmpPixelsX[0].length - 1 - minCounter; i++) {

				if (tmpPixelsX[0][i] > tmpPixelsX[0][i + 1]) {
					int temp = tmpPixelsX[0][i];
					tmpPixelsX[0][i] = tmpPixelsX[0][i + 1];
					tmpPixelsX[0][i + 1] = temp;

					temp = tmpPixelsY[0][i];
					tmpPixelsY[0][i] = tmpPixelsY[0][i + 1];
					tmpPixelsY[0][i + 1] = temp;
				}

				if (tmpPixelsX[1][i] > tmpPixelsX[1][i + 1]) {
					int temp = tmpPixelsX[1][i];
					tmpPixelsX[1][i] = tmpPixelsX[1][i + 1];
					tmpPixelsX[1][i + 1] = temp;

					temp = tmpPixelsY[1][i];
					tmpPixelsY[1][i] = tmpPixelsY[1][i + 1];
					tmpPixelsY[1][i + 1] = temp;
				}

				if (tmpPixelsY[2][i] < tmpPixelsY[2][i + 1]) {
					int temp = tmpPixelsX[2][i];
					tmpPixelsX[2][i] = tmpPixelsX[2][i + 1];
					tmpPixelsX[2][i + 1] = temp;

					temp = tmpPixelsY[2][i];
					tmpPixelsY[2][i] = tmpPixelsY[2][i + 1];
					tmpPixelsY[2][i + 1] = temp;
				}

				if (tmpPixelsX[3][i] > tmpPixelsX[3][i + 1]) {
					int temp = tmpPixelsX[3][i];
					tmpPixelsX[3][i] = tmpPixelsX[3][i + 1];
					tmpPixelsX[3][i + 1] = temp;

					temp = tmpPixelsY[3][i];
					tmpPixelsY[3][i] = tmpPixelsY[3][i + 1];
					tmpPixelsY[3][i + 1] = temp;
				}
			}

			minCounter++;
		}

	}

	/** Functions For Search Anchor */
	public static void getPerpendicularLine(int currentEndPointX, int currentEndPointY, int finalPonitX, int finalPonitY){

		//segment length
		int segmentLen = Utility.sqrt(((currentEndPointX-finalPonitX)*(currentEndPointX - finalPonitX))+((currentEndPointY - finalPonitY)*(currentEndPointY-finalPonitY)));
		//first find the vector between the two points
		int vx = currentEndPointX-finalPonitX;
		int vy = currentEndPointY - finalPonitY;

		//normalize the vector
		vx = vx/segmentLen;
		vy = vy/segmentLen;

	}
	public static int returnSubQuadrant(int xc, int yc, int mx, int my) {

		int slope = findSlope(xc, yc, mx, my);
		int quadrant = getQuadrant(mx, my, xc, yc);
		int subQuadrantDynamic = getSubQuadrant(slope);

		return getOthersubQuadrants(subQuadrantDynamic, quadrant);
	}

	private static int getOthersubQuadrants(int subQuadrantDynamic, int quadrant) {
		int cal = 0;
		// Odd quadrants count their bands in reverse so sector numbers run on around the centre:
		// quadrant 0 band 4 gives 4, quadrant 1 band 4 also gives 4, and quadrant 1 band 1 gives 4
		// + 3 = 7.
		if (quadrant%2 != 0) { //Its 1 and 3 Quadrant
			cal = (quadrant*4 + (4 - subQuadrantDynamic));
		}else { //Its 0 and 2 Quadrant
			cal = (quadrant*4 + subQuadrantDynamic);
		}

		// Only quadrant 3 with band 0 reaches 16, which wraps to 0, so results stay within 0 to
		// 15.
		if (cal > 15) {
			cal = cal%16;
		}
		return cal;
	}

	private static int findSlope(int xc, int yc, int mx, int my) {

		// The slope is |dy|/|dx| with 14 fractional bits, so 16384 means 1, and dy = 3, dx = 4
		// gives 12288. A vertical direction returns 32768, which falls into band 4.
		if (xc-mx == 0) {
			return 32768;
		}
		return ((Math.abs(yc -my)<<14)/Math.abs(xc - mx));
	}

	private static int getQuadrant(int x, int y, int xc, int yc) {

		// Points on an axis take the first branch that matches, so the centre itself is quadrant
		// 0.
		if ( (x >= xc) && (y >= yc) ) {
			return 0;
		}else if ( (x <= xc) && (y >= yc) ) {
			return 1;
		}else if ( (x <= xc) && (y <= yc) ) {
			return 2;
		}else if ( (x >= xc) && (y <= yc) ) {
			return 3;
		}else {
			throw new RuntimeException("Wrong Quadrant.......check getQuadrant method");
		}
	}

	public static int getSubQuadrant(int iSlope) {

		// Bands are tested in order, so a shared bound goes to the lower band: 4096 gives 0 and
		// 20480 gives 2. In slope terms the limits are 0.25, 0.75, 1.25 and 1.75. Anything
		// steeper, including the vertical value 32768, is band 4.
		if (iSlope >= 0 && iSlope <= 4096) {
			return 0;
		}else if (iSlope >= 4096 && iSlope <= 12288) {
			return 1;
		}else if (iSlope >  12288 && iSlope <= 20480) {
			return 2;
		}else if (iSlope >= 20480 && iSlope <= 28672) {
			return 3;
		}

		return 4;
	}
	static int miniArcPixelLength(int xc, int yc, int r) {
		int d = 1 - r;
		int de = -2 * r;
		int x = 0;
		int y = r;

		int counter = 0;
		for (int cth = 3; x < y; cth+=2) {

			if (d >= 0) {
				y--;
				de += 2;
				d += de;
			}

			x++;
			d += cth;
			counter++;
		}
		return counter;
	}

}
