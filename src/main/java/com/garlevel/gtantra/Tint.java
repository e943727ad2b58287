/*
 * Keeps one shared set of Paint objects for tinting, fading and glowing bitmaps, along with the
 * counters that animate the pulsing effects. getInstance only creates the object.
 * createTintingObjects must run before any getter that returns a paint built there, or that getter
 * returns null; paintNormal and paintTintGlow exist from construction. PaintRedGlow steps
 * truckBlinkCounter through colorAlpha, and resetPaintYellowGlow rewinds it. getPaitTintGlow and
 * getPaitWhiteTintGlow1 both rewrite the filter on the same paintTintGlow and both move
 * counterPaintAlfa, so calling both disturbs each one's cycle.
 */
package com.garlevel.gtantra;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.Util;

public class Tint {

	private static Tint instance;
	private Paint paintGrayImageTint;
	private ColorMatrixColorFilter grayColorMatrixColorFilter;

	/**
	 * hdPaint, menuPaint, normalPaint and paintLowerAlpha get the same smoothing flags but are
	 * distinct objects, so an alpha set on one does not reach the others.
	 */
	Paint hdPaint;
	Paint menuPaint;
	Paint normalPaint;

	private Paint paintStandardAlpha;
	private Paint paintDarkGreyTint;
	private Paint paintYellowWithAplhaTint;
	private Paint paintLowerAlpha;

	private Paint paintYellowTint;
	private Paint paintYellowShadeTint;
	private Paint paintRateUsTint;
	private Paint paintRedTint;
	private Paint paintGreenTint;
	private Paint paintStanderdGreenTint;

	private Paint paintBlueTint;
	private Paint paintGreyTint;
	private Paint paintBlueGreyTint;
	private Paint paintNormal = new Paint();

	private Paint paintTintGlow = new Paint();
	/**
	 * direction and counterPaintAlfa drive the glow animation. counterPaintAlfa starts at 40 and
	 * getPaitWhiteTintGlow1 also steps it.
	 */
	private boolean direction = false;
	private float counterIncrimental = 0.3f;
	private float counterPaintAlfa = 40;

	private int truckBlinkCounter = 0;

	public static Tint getInstance() {
		if (instance == null) {
			instance = new Tint();
		}
		return instance;
	}

	/**
	 * Seventeen alpha steps that rise from 100 to 255 and fall back again, so the red glow pulses
	 * once every 17 PaintRedGlow calls.
	 */
	public static int[] colorAlpha = { 100, 120, 140, 160, 180, 200, 220, 240, 255, 240, 220, 200, 180, 160, 140, 120, 100 };
	private static Path path = new Path();
	private Paint paintWithYellowGlowTint;
	private Paint paintWithRedGlowTint;

	/**
	 * Must be called before the tint getters are used. Each call builds fresh paints, so callers
	 * holding the old objects do not see the new ones.
	 */
	public void createTintingObjects() {

		hdPaint = new Paint();
		hdPaint.setAntiAlias(true);
		hdPaint.setFilterBitmap(true);
		hdPaint.setDither(true);

		menuPaint = new Paint();
		menuPaint.setAntiAlias(true);
		menuPaint.setFilterBitmap(true);
		menuPaint.setDither(true);

		normalPaint = new Paint();
		normalPaint.setAntiAlias(true);
		normalPaint.setFilterBitmap(true);
		normalPaint.setDither(true);

		paintLowerAlpha = new Paint();
		paintLowerAlpha.setAntiAlias(true);
		paintLowerAlpha.setFilterBitmap(true);
		paintLowerAlpha.setDither(true);

		paintStandardAlpha = new Paint();
		paintStandardAlpha.setColor(0x75000000);

		paintYellowWithAplhaTint = new Paint(0x9EFF9933);
		// LightingColorFilter multiplies each RGB channel by the first colour's channel over 255
		// and adds the second colour's channel, leaving alpha alone; adding 0x00000001 raises only
		// blue by one.
		LightingColorFilter toonFilterBlue = new LightingColorFilter(0x9EFF9933, 0x00000001);
		paintYellowWithAplhaTint.setColorFilter(toonFilterBlue);

		paintYellowTint = new Paint(0xFFFAEF00);
		LightingColorFilter toonFilteryellow = new LightingColorFilter(0xFFFAEF00, 0x00000001);
		paintYellowTint.setColorFilter(toonFilteryellow);

		paintYellowShadeTint = new Paint(0xFFD1A400);
		LightingColorFilter toonFilterShade = new LightingColorFilter(0xFFD1A400, 0x00000001);
		paintYellowShadeTint.setColorFilter(toonFilterShade);

		paintRedTint = new Paint(0x163E0000);
		// Green and blue are multiplied by zero, and red becomes r * 0x3E / 255 + 0x3E, so drawn
		// pixels land between red 0x3E and 0x7C.
		LightingColorFilter toonFilterRed = new LightingColorFilter(0x163E0000, 0x003E0000);
		paintRedTint.setColorFilter(toonFilterRed);

		paintGreenTint = new Paint(0xFF14B714);
		LightingColorFilter toonFilterGreen = new LightingColorFilter(0xFF14B714, 0x00000001);
		paintGreenTint.setColorFilter(toonFilterGreen);

		paintRateUsTint = new Paint(0xFF23C7A2);
		LightingColorFilter toonFilterRateUsTint = new LightingColorFilter(0xFF23C7A2, 0x00000001);
		paintRateUsTint.setColorFilter(toonFilterRateUsTint);

		paintStanderdGreenTint = new Paint(0xFF00CC00);
		LightingColorFilter toonFilterGreenStandard = new LightingColorFilter(0xFF00CC00, 0x00000001);
		paintStanderdGreenTint.setColorFilter(toonFilterGreenStandard);

		paintGreyTint = new Paint(0xFF423C3C);
		LightingColorFilter toonFilterGrey = new LightingColorFilter(0xFF423C3C, 0x00000001);
		paintGreyTint.setColorFilter(toonFilterGrey);

		paintBlueGreyTint = new Paint(0x7F645492);
		LightingColorFilter toonFilterGreyBlue = new LightingColorFilter(0xFF645492, 0x00000001);
		paintBlueGreyTint.setColorFilter(toonFilterGreyBlue);

		paintDarkGreyTint = new Paint(0xFF777373);
		// With a zero multiply, every pixel's RGB is replaced by the add colour 0x777373, and only
		// the bitmap's alpha shape survives.
		LightingColorFilter toonFilterBlueDrkGrey = new LightingColorFilter(0x00000000, 0xFF777373);

		paintDarkGreyTint.setColorFilter(toonFilterBlueDrkGrey);

		paintBlueTint = new Paint(0x2136F8E7);
		LightingColorFilter toonFilterBlue1 = new LightingColorFilter(0x2136F8E7, 0x00000001);
		paintBlueTint.setColorFilter(toonFilterBlue1);

		paintGrayImageTint = new Paint();
		grayColorMatrixColorFilter = new ColorMatrixColorFilter(getGrayColorFilter());
		paintGrayImageTint.setColorFilter(grayColorMatrixColorFilter);

		paintWithYellowGlowTint = new Paint();
		paintWithYellowGlowTint.setColor(Color.YELLOW);
		// The OUTER blur draws the 25-pixel glow only outside the drawn shape and leaves its
		// inside clear.
		paintWithYellowGlowTint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.OUTER));

		paintWithRedGlowTint = new Paint();
		paintWithRedGlowTint.setColor(0xffff0000);
		paintWithRedGlowTint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.OUTER));
	}

	/**
	 * Rewinds the counter used by PaintRedGlow, so the next call starts at the lowest alpha, 100.
	 */
	public void resetPaintYellowGlow() {
		truckBlinkCounter = 0;
	}

	/**
	 * Draws a pulsing red halo around a rectangle. The alpha comes from
	 * colorAlpha[truckBlinkCounter], the inner area is clipped away, and the counter advances
	 * after drawing.
	 */
	public void PaintRedGlow(Canvas canvas, int boundX, int boundY, int boundWidth, int boundHeight, int extraInset) {
		paintWithRedGlowTint.setAlpha(colorAlpha[truckBlinkCounter]);
		path.reset();
		// The clip rectangle runs from inSet inside the left edge to boundX + boundWidth - 2 *
		// inSet on the right; for example, x 100, width 200 and inSet 2 give 102..296.
		int inSet = Util.getScaleValue(2, Constants.yScale);

		path.addRect(boundX + inSet, boundY + inSet, boundX + boundWidth - inSet * 2, boundY + boundHeight - inSet * 2,
				Path.Direction.CCW);
		canvas.save();
		// DIFFERENCE removes that rectangle from the clip, so only the blur that spills outside it
		// is painted. save and restore keep the clip from lasting past this call.
		canvas.clipPath(path, Region.Op.DIFFERENCE);

		inSet = Util.getScaleValue(1, Constants.yScale);
		RectF bounds = new RectF(boundX + inSet, boundY + inSet, boundX + (boundWidth - inSet * 2),
				boundY + (boundHeight - inSet * 2));
		// The corner radius is boundWidth / 16; for example, a width of 160 gives 10.
		canvas.drawRoundRect(bounds, boundWidth >> 4, boundWidth >> 4, paintWithRedGlowTint);
		canvas.restore();

		// Wraps after the 17th step, so the index never reaches colorAlpha.length.
		if (++truckBlinkCounter >= colorAlpha.length) {
			truckBlinkCounter = 0;
		}
	}

	public Paint getHdPaint() {
		return hdPaint;
	}

	public Paint getMenuPaint() {
		return menuPaint;
	}

	public Paint getNormalPaint() {
		return normalPaint;
	}

	public Paint getPaintGrayImageTint() {
		return paintGrayImageTint;
	}

	public Paint getPaintRateUsTint() {

		return paintRateUsTint;
	}

	/**
	 * Darkens the whole screen with black at the given alpha using the caller's paint. Only the
	 * alpha is restored afterwards, so the paint's RGB is left black.
	 */
	public void paintAplha(Canvas canvas, int alpha, Paint paint) {

		int dy = (0);
		int dx = (0);
		int height = (Constants.SCREEN_HEIGHT);
		int width = (Constants.SCREEN_WIDTH);
		int alphaTemp = paint.getAlpha();
		paint.setColor(0xFF000000);
		paint.setAlpha(alpha);
		GraphicsUtil.fillRect(dx, dy, width, height, canvas, paint);

		paint.setAlpha(alphaTemp);

	}

	public void paintAplha(Canvas canvas, int alpha, Paint paint, int X, int Y, int width, int height) {

		int dy = (0);
		int dx = (0);
		int height1 = (Constants.SCREEN_HEIGHT);
		int width1 = (Constants.SCREEN_WIDTH);
		int alphaTemp = paint.getAlpha();
		paint.setColor(0xFF000000);
		paint.setAlpha(alpha);
		GraphicsUtil.fillRect(dx, dy, width1, height1, canvas, paint);

		paint.setAlpha(alphaTemp);

	}

	/**
	 * Does the same darkening, limited to the given rectangle.
	 */
	public void paintAplhaInRect(Canvas canvas, int alpha, Paint paint, int X, int Y, int width, int height) {

		int alphaTemp = paint.getAlpha();
		paint.setColor(0xFF000000);
		paint.setAlpha(alpha);
		GraphicsUtil.fillRect(X, Y, width, height, canvas, paint);

		paint.setAlpha(alphaTemp);

	}

	/**
	 * Builds a new paint on each call. The stroke settings on paintBlur are copied into
	 * paintRound, which adds a radius-4 normal blur, giving a soft, translucent blue stroke of
	 * width 3.
	 */
	public Paint getPaintBlurObject() {
		Paint paintBlur = new Paint();
		paintBlur.setAntiAlias(true);
		paintBlur.setDither(true);
		paintBlur.setColor(Color.argb(100, 51, 153, 255));
		paintBlur.setStrokeWidth(3);
		paintBlur.setStyle(Paint.Style.STROKE);
		paintBlur.setStrokeJoin(Paint.Join.ROUND);
		paintBlur.setStrokeCap(Paint.Cap.ROUND);

		Paint paintRound = new Paint();
		paintRound.set(paintBlur);

		paintRound.setColor(Color.argb(100, 51, 153, 255));
		paintRound.setStrokeWidth(3);

		paintRound.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));

		return paintRound;
	}

	/**
	 * @return the paintTintGlow
	 */
	public Paint getPaitTintGlow() {

		// The filter uses the counter's value from before this call's step. On white,
		// ChangeColorBrightness gives 255 * (1 + c) per channel for negative c and 255 for c >= 0;
		// for example, c = -0.5 brightens each channel by 127.
		int changingColorAlpha = ChangeColorBrightness(0x00ffffff, counterPaintAlfa);
		paintTintGlow.setColorFilter(new LightingColorFilter(0xffffffff, changingColorAlpha));
		// Starting from 40, the counter falls by 0.3 per call until it drops below -0.8, then
		// swings between there and just above zero, reversing at each end.
		if (direction) {
			counterPaintAlfa = counterPaintAlfa + counterIncrimental;
			if (counterPaintAlfa >= 0) {
				direction = false;
			}
		} else {
			counterPaintAlfa = counterPaintAlfa - counterIncrimental;
			if (counterPaintAlfa < -0.8f) {
				direction = true;
			}
		}

		return paintTintGlow;
	}

	public Paint getPaitWhiteTintGlow1() {

		// Casting to int means a filter is chosen only at multiples of 10; on steps that land
		// between them, such as 35, the previous filter stays in place.
		switch ((int) counterPaintAlfa) {

		case 40:
		case -40:

			paintTintGlow.setColorFilter(new LightingColorFilter(0x05FFFFFF, 0x00606060));
			break;
		case 30:
		case -30:

			paintTintGlow.setColorFilter(new LightingColorFilter(0x08FFFFFF, 0x00505050));
			break;
		case 20:
		case -20:

			paintTintGlow.setColorFilter(new LightingColorFilter(0x10FFFFFF, 0x00404040));
			break;
		case 10:
		case -10:

			paintTintGlow.setColorFilter(new LightingColorFilter(0x11FFFFFF, 0x00303030));
			break;
		case 0:

			paintTintGlow.setColorFilter(new LightingColorFilter(0x00FFFFFF, 0x00000000));
			break;
		}

		// Each call lowers the counter by 5, drops any fraction, and wraps from below -40 back to
		// 40: 40, 35, ... -40, then 40 again, a 17-call cycle.
		counterPaintAlfa = (int) (counterPaintAlfa - 5);
		if (counterPaintAlfa < -40) {
			counterPaintAlfa = 40;
		}

		return paintTintGlow;
	}

	/**
	 * @return the paintNormal
	 */
	public Paint getPaintNormal() {
		return paintNormal;
	}

	/**
	 * @return the paintYellowTint
	 */
	public Paint getPaintYellowTint() {
		return paintYellowTint;
	}

	/**
	 * @return the paintYellowShadeTint
	 */
	public Paint getPaintYellowShadeTint() {
		return paintYellowShadeTint;
	}

	/**
	 * @return the paintRedTint
	 */
	public Paint getPaintRedTint() {
		return paintRedTint;
	}

	/**
	 * @return the paintGreenTint
	 */
	public Paint getPaintGreenTint() {
		return paintGreenTint;
	}

	/**
	 * @return the paintStanderdGreenTint
	 */
	public Paint getPaintStanderdGreenTint() {
		return paintStanderdGreenTint;
	}

	/**
	 * @return the paintGreyTint
	 */
	public Paint getPaintGreyTint() {
		return paintGreyTint;
	}

	/**
	 * @return the paintBlueGreyTint
	 */
	public Paint getPaintBlueGreyTint() {
		return paintBlueGreyTint;
	}

	/**
	 * @return the paintYellowWithAplhaTint
	 */
	public Paint getPaintYellowWithAplhaTint() {
		return paintYellowWithAplhaTint;
	}

	/**
	 * @return the paintStandardAlpha
	 */
	public Paint getPaintStandardAlpha() {
		return paintStandardAlpha;
	}

	/**
	 * @return the paintDarkGreyTint
	 */
	public Paint getPaintDarkGreyTint() {
		return paintDarkGreyTint;
	}

	/**
	 * @return the paintLowerAlpha
	 */
	public Paint getPaintLowerAlpha() {
		return paintLowerAlpha;
	}

	/**
	 * @return the paintBlueTint
	 */
	public Paint getPaintBlueTint() {
		return paintBlueTint;
	}

	/**
	 * Saturation 0 gives greyscale. The adjustBrightness call with 0 returns at once, so the
	 * matrix is pure greyscale.
	 */
	public static ColorMatrix getGrayColorFilter() {
		ColorMatrix filter = new ColorMatrix();
		filter.setSaturation(0);
		adjustBrightness(filter, 0f);
		return filter;

	}

	/**
	 * Adds value, clamped to -100..100, to the R, G and B offsets, applied after cm's existing
	 * transform; zero leaves cm unchanged, and 150, for example, is clamped to 100.
	 */
	public static void adjustBrightness(ColorMatrix cm, float value) {
		value = cleanValue(value, 100);
		if (value == 0) {
			return;
		}

		float[] mat = new float[] { 1, 0, 0, 0, value, 0, 1, 0, 0, value, 0, 0, 1, 0, value, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1 };

		cm.postConcat(new ColorMatrix(mat));
	}

	protected static float cleanValue(float p_val, final float p_limit) {
		return Math.min(p_limit, Math.max(-p_limit, p_val));
	}

	/**
	 * Moves mColor's RGB toward black by the factor (1 + px) for negative px, or toward white by
	 * the fraction px otherwise; the result's alpha is always 0x66. For example, red 100 with px
	 * 0.5 gives 100 + 0.5 * 155 = 177.
	 */
	public static int ChangeColorBrightness(int mColor, float px) {
		int dr, dg, db;
		float b = (mColor & 0xFF);
		float g = ((mColor >> 8) & 0xFF);
		float r = ((mColor >> 16) & 0xFF);
		if (px < 0) {
			px = 1 + px;
			dr = (int) (r * px);
			dg = (int) (g * px);
			db = (int) (b * px);
		} else {
			dr = (int) (r + px * ((255) - r));
			dg = (int) (g + px * ((255) - g));
			db = (int) (b + px * ((255) - b));
		}

		return 0x66000000 + ((db & 0xFF)) + ((dg << 8) & 0xFF00) + ((dr << 16) & 0xFF0000);
	}

}
