/*
 * Provides integer-only geometry helpers for collision tests, plus a quarter-wave sine table and
 * angle constants. Circle tests compare squared distances with squared radii, so no square roots
 * are taken. The rectangle test reduces to nine point-in-circle checks through
 * isCollisionWithRectangle. The diamond test reduces to four corner checks through
 * checkCollisionWithAnchor.
 */
package com.garlevel.defendthebunker.Utility;

public class MathUtility {

	public static int kMath_BinAngleNbBits = 9;
	/**
	 * 1 << 9 gives 512.
	 */
	public static int kMath_BinAnglePrecision = (1 << kMath_BinAngleNbBits);

	public static int kMath_BinAngle90 = 90;
	public static int kMath_BinAngle180 = 180;
	public static int kMath_BinAngle270 = 270;
	public static int kMath_BinAngle360 = 360;

	// sine values for 0..90 degrees, 16.16 fixed point
	public static final int Table_Sin_Cos[] = { 0, 1143, 2287, 3429, 4571, 5711, 6850, 7986, 9120, 10252, 11380, 12504,
			13625, 14742, 15854, 16961, 18064, 19160, 20251, 21336, 22414, 23486, 24550, 25606, 26655, 27696, 28729,
			29752, 30767, 31772, 32767, 33753, 34728, 35693, 36647, 37589, 38521, 39440, 40347, 41243, 42125, 42995,
			43852, 44695, 45525, 46340, 47142, 47929, 48702, 49460, 50203, 50931, 51643, 52339, 53019, 53683, 54331,
			54963, 55577, 56175, 56755, 57319, 57864, 58393, 58903, 59395, 59870, 60326, 60763, 61183, 61583, 61965,
			62328, 62672, 62997, 63302, 63589, 63856, 64103, 64331, 64540, 64729, 64898, 65047, 65176, 65286, 65376,
			65446, 65496, 65526, 65536 };

	/**
	 * Treats (cRectX, cRectY) as the rectangle's centre and returns true if any of nine sample
	 * points lies within or on the circle: the centre, the four edge midpoints or the four
	 * corners. Halving with >> 1 rounds down, so a width of 7 gives offsets of 3.
	 */
	public static boolean isCollisionCircleWithRectangle( int iX, int iY, int iRadius, int cRectX, int cRectY,
			int iRectWidth, int iRectHeight ) {

		int lineRectDown = cRectX + (iRectWidth >> 1);

		if ( isCollisionWithRectangle( iX, iY, iRadius, cRectX, cRectY ) ) {
			return true;
		} else if ( isCollisionWithRectangle( iX, iY, iRadius, lineRectDown, cRectY ) ) {
			return true;
		} else if ( isCollisionWithRectangle( iX, iY, iRadius, lineRectDown, cRectY - (iRectHeight >> 1) ) ) {
			return true;
		} else if ( isCollisionWithRectangle( iX, iY, iRadius, lineRectDown, cRectY + (iRectHeight >> 1) ) ) {
			return true;
		} else if ( isCollisionWithRectangle( iX, iY, iRadius, cRectX, cRectY - (iRectHeight >> 1) ) ) {
			return true;
		} else if ( isCollisionWithRectangle( iX, iY, iRadius, cRectX, cRectY + (iRectHeight >> 1) ) ) {
			return true;
		} else if ( isCollisionWithRectangle( iX, iY, iRadius, cRectX - (iRectWidth >> 1), cRectY ) ) {
			return true;
		} else if ( isCollisionWithRectangle( iX, iY, iRadius, cRectX - (iRectWidth >> 1), cRectY - (iRectHeight >> 1) ) ) {
			return true;
		} else if ( isCollisionWithRectangle( iX, iY, iRadius, cRectX - (iRectWidth >> 1), cRectY + (iRectHeight >> 1) ) ) {
			return true;
		}

		return false;
	}

	/**
	 * Checks the four corners (bX, bY), (bX + wD, bY), (bX + wD, bY + hD) and (bX, bY + hD) in
	 * that order, and stops at the first hit.
	 */
	public static boolean checkCollisionWithAnchorToDiamond( final int eX, final int eY, int eW, int eH, final int bX,
			final int bY, int wD, int hD ) {
		boolean isCollision = false;

		// 矩形の四点とアンカーの点の判定
		isCollision = checkCollisionWithAnchor( eX, eY, eW, eH, bX, bY );
		if ( !isCollision ) {
			isCollision = checkCollisionWithAnchor( eX, eY, eW, eH, bX + wD, bY );
		}
		if ( !isCollision ) {
			isCollision = checkCollisionWithAnchor( eX, eY, eW, eH, bX + wD, bY + hD );
		}
		if ( !isCollision ) {
			isCollision = checkCollisionWithAnchor( eX, eY, eW, eH, bX, bY + hD );
		}

		return isCollision;
	}

	/**
	 * rectWidth and rectHeight are not read. The test is a strict distance check against a fixed
	 * radius of 50, so a point at offset (30, 40) gives 2500, which equals 50 * 50 and does not
	 * count.
	 */
	public static boolean checkCollisionWithAnchor( int rectX, int rectY, int rectWidth, int rectHeight, int pointX,
			int pointY ) {
		int distX = pointX - rectX;
		int distY = pointY - rectY;

		int distSq = distX * distX + distY * distY;

		int r = 50;

		return (distSq < r * r);

	}

	public static boolean isCollisionWithRectangle( int cCircleX, int cCircleY, int iRadius, int cRectX, int cRectY ) {
		int iDistX, iDistY;

		iDistX = cRectX - cCircleX;
		iDistY = cRectY - cCircleY;

		int discente = (iDistX * iDistX + iDistY * iDistY);
		// The test is inclusive: offset (3, 4) with radius 5 gives 25 <= 25, which is a hit. Large
		// offsets can overflow int when squared.
		if ( discente <= iRadius * iRadius ) {
			return true;
		} else {
			return false;
		}
	}

}
