/*
 * Static helpers shared by game code: random numbers, point, rectangle and circle hit tests,
 * percentage scaling, bitmap resizing, canvas clipping, a one-step angle turner and key-code
 * tests. The key tests read the static isPortraitMode flag on every call, and the random helpers
 * all draw from the one shared Random. Rectangles are given as a top-left corner plus width and
 * height, with edges counted as inside.
 */
package com.garlevel.defendthebunker.Utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

public class Util {
	public static boolean isPortraitMode = false;

	public static Random random = new Random();

	public Util() {
	}

	/**
	 * Gives a value from min to max - 1, and max must exceed min because equal bounds divide by
	 * zero. For min 5 and max 8 the remainder is 0 to 2, so the result is 5, 6 or 7.
	 */
	public static int getRandomNumber(int min, int max) {
		return min + Math.abs(Math.abs(random.nextInt()) % (max - min));
	}

	/**
	 * Gives 0 to n - 1, and gives 0 for n of zero without touching the generator.
	 */
	public static int getRandom(int runGenratorAfterNTime) {
		return runGenratorAfterNTime == 0 ? 0 : Math.abs(random.nextInt())
				% runGenratorAfterNTime;
	}

	public static Random getRandom() {
		return random;
	}

	public static boolean isItemInArray(int[] arr, int size, int element) {
		for (int i = 0; i < size; ++i) {
			if (arr[i] == element)
				return true;
		}
		return false;
	}

	/**
	 * True only when a corner of the second rectangle lies inside or on the edge of the first. For
	 * a first rectangle (0,0,10,10) and a second (5,5,10,10), the corner (5,5) is inside, so the
	 * result is true.
	 */
	public static boolean isRectCollision(int rect1XLoc, int rect1Yloc,
			int rect1Width, int rect1Height, int rect2XLoc, int rect2Yloc,
			int rect2Width, int rect2Height) {

		if (isInRect(rect1XLoc, rect1Yloc, rect1Width, rect1Height, rect2XLoc,
				rect2Yloc)
				|| isInRect(rect1XLoc, rect1Yloc, rect1Width, rect1Height,
						rect2XLoc + rect2Width, rect2Yloc)
				|| isInRect(rect1XLoc, rect1Yloc, rect1Width, rect1Height,
						rect2XLoc, rect2Yloc + rect2Height)
				|| isInRect(rect1XLoc, rect1Yloc, rect1Width, rect1Height,
						rect2XLoc + rect2Width, rect2Yloc + rect2Height)) {
			return true;

		} else {
			return false;
		}
	}

	/**
	 * Returns the same Bitmap object when the size already matches, otherwise a new filtered copy,
	 * so callers cannot assume they hold a fresh bitmap.
	 */
	public static Bitmap resizeImageWithTransperency(Bitmap originalImage,
			int newImageWidth, int newImageHeight) {
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();

		float scaleWidth = ((float) newImageWidth) / width;
		float scaleHeight = ((float) newImageHeight) / height;

		// nothing to scale
		if (scaleWidth == 1 && scaleHeight == 1)
			return originalImage;
		return Bitmap.createScaledBitmap(originalImage, newImageWidth,
				newImageHeight, true);
	}

	static int clipX;
	static int clipY;
	static int clipWidth;
	static int clipHeight;

	public static void saveNSetClip(Canvas graphics, int x1, int y1, int width,
			int height, Paint paint) {

		graphics.clipRect(x1, y1, x1 + width, y1 + height);
	}

	public static void restoreSetClip(Canvas graphics) {
		Rect originalClip = graphics.getClipBounds();
		graphics.clipRect(originalClip.left, originalClip.top,
				originalClip.width() + originalClip.left,
				originalClip.height() + originalClip.top);
	}

	public static void portArray(int[] array, int scalePer) {
		for (int i = 0; i < array.length; i++) {
			array[i] = getScaleValue(array[i], scalePer);
		}

	}

	/**
	 * Moves value by scalePer percent using integer division. For 200, +10 gives 220 and -25 gives
	 * 150. For -200, -25 gives -250, because the shrink uses the absolute value.
	 */
	public static int getScaleValue(int value, int scalePer) {
		int result = 0;
		if (scalePer < 0) {
			int absValue = Math.abs(scalePer);

			result = value - (Math.abs(value) * absValue) / 100;
		} else {
			result = value + (scalePer * value) / 100;
		}

		return result;
	}

	/**
	 * Follows the same percentage rule in float, then rounds up with ceil: 10.5 at +10 gives
	 * 11.55, which is returned as 12.
	 */
	public static int getScaleFloatValue(float value, float scalePer) {
		float result = 0;
		if (scalePer < 0) {
			float absValue = Math.abs(scalePer);

			result = value - (Math.abs(value) * absValue) / 100f;
		} else {
			result = value + (scalePer * value) / 100f;
		}

		return (int) (Math.ceil(result));
	}

	public static boolean equalsIgnoreCase(String s1, String s2) {
		String ss1 = s1.toLowerCase();
		String ss2 = s2.toLowerCase();

		return ss1.equals(ss2);
	}

	// key codes are swapped between portrait and landscape layouts
	public static boolean isRightSoftkeyPressed(int keyCode, int keyType) {
		if (isPortraitMode) {
			return keyCode == 6;
		}
		return keyCode == 5;
	}

	public static boolean isLeftSoftkeyPressed(int keyCode, int keyType) {
		if (isPortraitMode) {
			return keyCode == 5;
		}
		return keyCode == 6;
	}

	/**
	 * Landscape maps codes 1 to 4 to up, left, right and down; portrait rotates them to left,
	 * down, up and right.
	 */
	public static boolean isLeftPressed(int keyCode) {
		if (isPortraitMode) {
			return keyCode == 1;
		}
		return keyCode == 2;
	}

	public static boolean isRightPressed(int keyCode) {
		if (isPortraitMode) {
			return keyCode == 4;
		}
		return keyCode == 3;
	}

	public static boolean isDownPressed(int keyCode) {
		if (isPortraitMode) {
			return keyCode == 2;
		}
		return keyCode == 4;
	}

	public static boolean isUpPressed(int keyCode) {
		if (isPortraitMode) {
			return keyCode == 3;
		}
		return keyCode == 1;
	}
	
	
	/**
	 * Compares squared distances, so no root is taken. The boundary counts as outside, so the
	 * point (3,4) against a radius-5 circle at the origin gives false.
	 */
	public static boolean isPointInCircle(int pointX, int pointY, int radius,
			int circleCenterx, int circleCentery) {
		int dist1 = ((pointX - circleCenterx) * (pointX - circleCenterx))
				+ ((pointY - circleCentery) * (pointY - circleCentery));

		int dist2 = radius * radius;
		if (dist1 < dist2) {
			return true;
		}
		return false;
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
	
	/**
	 * Uses the approximate distance, which can read short: centres 10 apart measure 9, so radii
	 * summing to 10 already count as a collision.
	 */
	public static boolean isCircleToCircleCollision(int firstObjCenterX,
			int firstObjCenterY, int firstObjRadius, int secondObjCenterX,
			int secondObjCenterY, int secondObjRaiuds) {
		int x = firstObjCenterX - secondObjCenterX;
		int y = firstObjCenterY - secondObjCenterY;
		int appDistance = Utility.approx_distance(x, y);

		if (appDistance < firstObjRadius + secondObjRaiuds) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Moves currentAngle one unit toward targetAngle on a circle of maxAngle units, wrapping into
	 * 0 to maxAngle - 1. With maxAngle 32, going from 0 toward 30 steps to -1, which wraps to 31,
	 * then to 30, because the gap of 30 is at least half of 32.
	 */
	public static int getNextFrame(int currentAngle, int targetAngle, int maxAngle) {
		if (currentAngle == targetAngle) {
			return currentAngle;
		}

		// step backwards when that is the shorter way to the target
		if(currentAngle > targetAngle && currentAngle - targetAngle < maxAngle >> 1
				|| currentAngle <= targetAngle && currentAngle < targetAngle && targetAngle - currentAngle >= maxAngle >> 1) {
			currentAngle--;
		} else {
			currentAngle++;
		}
		if (currentAngle < 0) {
			currentAngle += maxAngle;
		}
		if (currentAngle >= maxAngle) {
			currentAngle -= maxAngle;
		}
		return currentAngle;
	}
	
	
	public static void deleteRMS(String rmsName) {
		
	}
	
	public static void updateRecord(String rmsName, byte[] data) {
		
	}
	
	public static byte[] getRmsData(String rmsName) {
		return null;
		
	}
	
	public static boolean isFirePressed(int keyCode, int keyType) {
		return keyType == 0;
	}
	
}
