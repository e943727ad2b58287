/*
 * Builds five preset text styles once and hands them out by index. The lazily created single
 * instance fills its list in the constructor by calling createFontStyle for indices 0 to 4, so a
 * style's position in the list equals its preset number. Presets 0 and 4 check the resource
 * directory at build time and choose shadow or border settings from it. Each preset built in the
 * constructor is passed to port with 800 and the screen height before it is stored.
 */
package com.garlevel.fontstyle;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.Resources;

import java.util.ArrayList;

public class FontStyleGenerator {
	/**
	 * Number of presets the constructor builds; createFontStyle has a case for each index below
	 * it.
	 */
	public static final int MAX_STYLES = 5;

	private static FontStyleGenerator inst;

	ArrayList<FontStyle> fontStyles = new ArrayList<FontStyle>();

	/**
	 * Instance field initializers run before the constructor body, so these sizes are already set
	 * when createFontStyle reads them.
	 */
	private int FONT_SIZE_BIG = 42;
	private int FONT_SIZE_SMALL = 36;

	private FontStyleGenerator() {
		for (int i = 0; i < MAX_STYLES; i++) {
			fontStyles.add(createFontStyle(i));
		}

	}

	public static FontStyleGenerator getInst() {
		if (inst == null) {
			inst = new FontStyleGenerator();
		}
		return inst;
	}

	/**
	 * Indexes the prebuilt list directly, so a style outside 0 to MAX_STYLES - 1 makes
	 * ArrayList.get throw IndexOutOfBoundsException. Callers share the returned object.
	 */
	public FontStyle getFontStyle(int style) {
		return fontStyles.get(style);
	}

	private FontStyle createFontStyle(int style) {
		switch (style) {
		case 0:
			FontStyle fontStyle0 = new FontStyle();
			fontStyle0.setFontSize(FONT_SIZE_BIG);
			fontStyle0.setFontStyle(1);
			fontStyle0.setFontColor(0xFFFFFF00);

			fontStyle0.setRoundJoint(false);
			fontStyle0.setUseGradient(true);

			fontStyle0.setGradientEndColor(0xFFF79B23);

			// The lres and mres directories get only a soft shadow. Other directories get a black
			// border of stroke size 2 plus a shadow with double the radius and offset.
			if (Resources.getResDirectory().equals("lres")
					|| Resources.getResDirectory().equals("mres")) {
				fontStyle0.setUseShadow(true);
				fontStyle0.setShadowRadious(0.5f);
				fontStyle0.setShadowDx(1.0f);
				fontStyle0.setShadowDy(1.0f);
				fontStyle0.setShadowColor(0xff000000);
			} else {
				fontStyle0.setEnableBorder(true);
				fontStyle0.setStrokeSize(2);
				fontStyle0.setBorderColor(0xff000000);

				fontStyle0.setUseShadow(true);
				fontStyle0.setShadowRadious(1.0f);
				fontStyle0.setShadowDx(2.0f);
				fontStyle0.setShadowDy(2.0f);
				fontStyle0.setShadowColor(0xff000000);
			}

			fontStyle0.port(800, Constants.SCREEN_HEIGHT);
			return fontStyle0;
		case 1:
			FontStyle fontStyle1 = new FontStyle();
			fontStyle1.setFontSize(FONT_SIZE_SMALL);
			fontStyle1.setFontStyle(0);
			fontStyle1.setFontColor(0xFFFAEF00);
			fontStyle1.port(800, Constants.SCREEN_HEIGHT);
			return fontStyle1;
		case 2:
			FontStyle fontStyle2 = new FontStyle();
			fontStyle2.setFontSize(FONT_SIZE_BIG);
			fontStyle2.setFontStyle(0);
			fontStyle2.setFontColor(0xffffffff);
			fontStyle2.port(800, Constants.SCREEN_HEIGHT);
			return fontStyle2;
		case 3:
			FontStyle fontStyle3 = new FontStyle();
			fontStyle3.setFontSize(FONT_SIZE_SMALL);
			fontStyle3.setFontStyle(0);
			fontStyle3.setFontColor(0xffffffff);
			fontStyle3.port(800, Constants.SCREEN_HEIGHT);
			return fontStyle3;
		case 4:
			FontStyle fontStyle4 = new FontStyle();
			fontStyle4.setFontSize(FONT_SIZE_BIG);
			fontStyle4.setFontStyle(0);
			fontStyle4.setFontColor(0xFFCCCCCC);

			// Adds a border only outside lres and mres, the inverse of preset 0's test.
			if (!Resources.getResDirectory().equals("lres") && !Resources.getResDirectory().equals("mres")) {
				fontStyle4.setEnableBorder(true);
				fontStyle4.setStrokeSize(2);
				fontStyle4.setBorderColor(0xff000000);
			}

			fontStyle4.port(800, Constants.SCREEN_HEIGHT);
			return fontStyle4;

		default:
			return new FontStyle();
		}

	}

}
