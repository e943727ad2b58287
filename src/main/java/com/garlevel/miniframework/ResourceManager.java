/*
 * Holds one process-wide set of id-keyed maps that layout loading reads. Callers register fonts,
 * images and corner boxes by number, then load a layout that refers to those numbers.
 */
package com.garlevel.miniframework;

import android.graphics.Bitmap;

import com.garlevel.gtantra.GFont;

import java.util.HashMap;

/** The fonts, images and corner boxes that the next layout loaded refers to by number. */
public class ResourceManager {

	/**
	 * The single instance is created lazily, without synchronisation, on the first getInstance
	 * call.
	 */
	private static ResourceManager instance;

	/**
	 * Setting an id again replaces the earlier resource, and the getters return null for an id
	 * never set.
	 */
	private final HashMap<Integer, GFont> fonts = new HashMap<Integer, GFont>();
	private final HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();
	private final HashMap<Integer, CornersPNGBox> boxes = new HashMap<Integer, CornersPNGBox>();

	public static ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	/**
	 * Empties all three maps but keeps the instance; controls already built still hold the objects
	 * they were given.
	 */
	public void clear() {
		fonts.clear();
		images.clear();
		boxes.clear();
	}

	public void setFontResource(int id, GFont font) {
		fonts.put(id, font);
	}

	public void setImageResource(int id, Bitmap image) {
		images.put(id, image);
	}

	public Bitmap getImageResource(int id) {
		return images.get(id);
	}

	public void setPNGBoxResource(int id, CornersPNGBox box) {
		boxes.put(id, box);
	}

	GFont getFontResource(int id) {
		return fonts.get(id);
	}

	CornersPNGBox getPNGBoxResource(int id) {
		return boxes.get(id);
	}
}
