package com.garlevel.effectengine;

import android.graphics.Bitmap;

import com.garlevel.miniframework.ResourceManager;

import java.util.ArrayList;

/**
 * Loads effect files. An .effect file is plain text: "effect" starts an effect, "frame" one of
 * its time frames, and each following line adds a part to that frame, placed around the point
 * the effect is painted at, in pixels of the 1280x800 master:
 * 
 * <pre>
 * image slot dx dy       the image of ResourceManager's slot (taken when the file loads)
 * spark ARGB radius dx dy  a filled disc
 * </pre>
 */
public class Util {

	/**
	 * Per cent offsets: 0 keeps master sizes and 50 makes them 1.5 times as large.
	 */
	static int resizePercentX;
	static int resizePercentY;

	/** The x scale as an offset from 100 per cent. */
	public static void setResizePercentX(int percent) {
		resizePercentX = percent;
	}

	public static void setResizePercentY(int percent) {
		resizePercentY = percent;
	}

	static int scaleX(int v) {
		// Integer division floors: with an offset of -25, 10 becomes 7.
		return v * (100 + resizePercentX) / 100;
	}

	static int scaleY(int v) {
		return v * (100 + resizePercentY) / 100;
	}

	public static EffectGroup loadEffect(byte[] data, boolean unused, boolean scale) {
		ArrayList<Effect> effects = new ArrayList<Effect>();
		ArrayList<Object[]> frame = null;
		// Decoded with the default charset. Lines split on \n, and trim drops a trailing \r.
		for (String line : new String(data).split("\n")) {
			String[] w = line.trim().split("\\s+");
			// A blank line splits into one empty word, so the length test skips it.
			if (w[0].length() == 0 || w[0].startsWith("#")) {
				continue;
			}
			if (w[0].equals("effect")) {
				effects.add(new Effect());
			} else if (w[0].equals("frame")) {
				frame = new ArrayList<Object[]>();
				// A frame line before any effect line throws, as does a part before any frame.
				effects.get(effects.size() - 1).frames.add(frame);
			} else if (w[0].equals("image")) {
				Bitmap image = ResourceManager.getInstance().getImageResource(Integer.parseInt(w[1]));
				frame.add(new Object[] { image, scaleX(Integer.parseInt(w[2])), scaleY(Integer.parseInt(w[3])) });
			} else if (w[0].equals("spark")) {
				// Parsed as long so eight hex digits with the top bit set fit; the cast keeps the
				// low 32 bits. The radius scales with height.
				frame.add(new Object[] { (int) Long.parseLong(w[1], 16), scaleY(Integer.parseInt(w[2])),
						scaleX(Integer.parseInt(w[3])), scaleY(Integer.parseInt(w[4])) });
			}
		}
		return new EffectGroup(effects);
	}
}
