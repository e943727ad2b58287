/*
 * Holds a text style's settings and turns them into Paint state. port rescales the sizes once for
 * the screen height. applyFill readies a fill paint and applyBorder a stroke paint, and each
 * resets the attributes it touches, so one Paint can serve many styles.
 */
package com.garlevel.fontstyle;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/** How a text is drawn: size, weight, colour, gradient, shadow and border. */
public class FontStyle {

	int fontSize;
	int fontStyle;
	int fontColor = 0xffffffff;
	boolean roundJoint = true;
	boolean useGradient;
	int gradientEndColor;
	boolean useShadow;
	float shadowRadious;
	float shadowDx;
	float shadowDy;
	int shadowColor;
	boolean enableBorder;
	int strokeSize;
	int borderColor;

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/** 1 is bold, 0 plain. */
	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public void setRoundJoint(boolean roundJoint) {
		this.roundJoint = roundJoint;
	}

	public void setUseGradient(boolean useGradient) {
		this.useGradient = useGradient;
	}

	public void setGradientEndColor(int gradientEndColor) {
		this.gradientEndColor = gradientEndColor;
	}

	public void setUseShadow(boolean useShadow) {
		this.useShadow = useShadow;
	}

	public void setShadowRadious(float shadowRadious) {
		this.shadowRadious = shadowRadious;
	}

	public void setShadowDx(float shadowDx) {
		this.shadowDx = shadowDx;
	}

	public void setShadowDy(float shadowDy) {
		this.shadowDy = shadowDy;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public void setEnableBorder(boolean enableBorder) {
		this.enableBorder = enableBorder;
	}

	public void setStrokeSize(int strokeSize) {
		this.strokeSize = strokeSize;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	/** Scales the sizes given for a master screen masterHeight high to one screenHeight high. */
	public void port(int masterHeight, int screenHeight) {
		// Integer maths by the height ratio, kept at least 1: size 30 for an 800-high master on a
		// 480-high screen gives 30*480/800 = 18, and size 1 gives 0, raised to 1.
		fontSize = Math.max(1, fontSize * screenHeight / masterHeight);
		// The stroke may drop to 0, which applyBorder then reports as no border.
		strokeSize = strokeSize * screenHeight / masterHeight;
		shadowRadious = shadowRadious * screenHeight / masterHeight;
		shadowDx = shadowDx * screenHeight / masterHeight;
		shadowDy = shadowDy * screenHeight / masterHeight;
	}

	/** Sets the paint up for this style's fill, for text between top and bottom. */
	public void applyFill(Paint paint, float top, float bottom) {
		paint.setTextSize(fontSize);
		paint.setFakeBoldText(fontStyle == 1);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fontColor);
		// The gradient runs vertically from fontColor at top to gradientEndColor at bottom,
		// clamped beyond; otherwise the shader is cleared so a previous style's does not linger.
		paint.setShader(useGradient ? new LinearGradient(0, top, 0, bottom, fontColor, gradientEndColor,
				Shader.TileMode.CLAMP) : null);
		if (useShadow) {
			// A zero radius would remove the shadow layer, so it is kept at least 0.1.
			paint.setShadowLayer(Math.max(shadowRadious, 0.1f), shadowDx, shadowDy, shadowColor);
		} else {
			paint.clearShadowLayer();
		}
	}

	/** Sets the paint up for this style's border; false when the style has none. */
	public boolean applyBorder(Paint paint) {
		paint.setTextSize(fontSize);
		paint.setFakeBoldText(fontStyle == 1);
		paint.setShader(null);
		paint.clearShadowLayer();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeSize);
		paint.setStrokeJoin(roundJoint ? Paint.Join.ROUND : Paint.Join.MITER);
		paint.setColor(borderColor);
		// The paint is set up even when this returns false, so callers check the result before
		// drawing a border.
		return enableBorder && strokeSize > 0;
	}
}
