package com.garlevel.miniframework;

import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;

import java.util.HashMap;

/**
 * Loads menu layouts and finds their controls. A .menuex file is plain text, one control a line:
 * 
 * <pre>
 * kind id parent x y width height [key=value ...]
 * </pre>
 * 
 * kind is container, custom, text or image; parent 0 is the root, which covers the screen. Places
 * are in pixels of the master screen, scaled to the real one; a width or height of 0 takes the
 * control's preferred size. Keys: layout=row|column, gap, bg and border (ARGB hex), box (corner
 * box resource) for containers; identifier for custom controls; font (resource), palette and text
 * ('_' for a space) for text; image (resource) for images; selectable=false for any.
 */
public class Util {

	public static ScrollableContainer loadContainer(byte[] data, int masterWidth, int masterHeight, int screenWidth,
			int screenHeight, boolean isTouch) {
		ResourceManager resources = ResourceManager.getInstance();
		ScrollableContainer root = new ScrollableContainer();
		root.width = screenWidth;
		root.height = screenHeight;
		HashMap<Integer, Container> containers = new HashMap<Integer, Container>();
		containers.put(0, root);
		// A parent must appear in the file before its children; 0 is the root.
		for (String line : new String(data).split("\n")) {
			String[] w = line.trim().split("\\s+");
			if (w[0].length() == 0 || w[0].startsWith("#")) {
				continue;
			}
			HashMap<String, String> keys = new HashMap<String, String>();
			// Keys start at the eighth word, and each must contain '='.
			for (int i = 7; i < w.length; i++) {
				keys.put(w[i].substring(0, w[i].indexOf('=')), w[i].substring(w[i].indexOf('=') + 1));
			}
			int id = Integer.parseInt(w[1]);
			Control control;
			if (w[0].equals("container")) {
				Container container = new Container();
				if (keys.containsKey("layout")) {
					container.layout = keys.get("layout");
				}
				// Multiplying before dividing keeps precision: 20 at master 1280 on a 1920 screen
				// gives 30.
				container.gap = Integer.parseInt(value(keys, "gap", "0")) * screenWidth / masterWidth;
				// Parsed as long because "FF202020" overflows int. The cast turns it into the
				// negative ARGB int. The default -1 keeps no fill.
				container.bgColor = (int) Long.parseLong(value(keys, "bg", "-1"), 16);
				container.borderColor = (int) Long.parseLong(value(keys, "border", "-1"), 16);
				if (keys.containsKey("box")) {
					container.box = resources.getPNGBoxResource(Integer.parseInt(keys.get("box")));
				}
				// A repeated container id replaces the earlier one for children read after it.
				containers.put(id, container);
				control = container;
			} else if (w[0].equals("custom")) {
				control = new Mycustomcontrol(id, Integer.parseInt(keys.get("identifier")));
			} else if (w[0].equals("text")) {
				// Words split on whitespace, so '_' stands for a space.
				control = new TextControl(resources.getFontResource(Integer.parseInt(keys.get("font"))),
						value(keys, "text", "").replace('_', ' '), Integer.parseInt(value(keys, "palette", "0")));
			} else {
				// Any other kind is an image and needs an image key.
				control = new ImageControl(resources.getImageResource(Integer.parseInt(keys.get("image"))));
			}
			control.id = id;
			control.layoutX = Integer.parseInt(w[3]) * screenWidth / masterWidth;
			control.layoutY = Integer.parseInt(w[4]) * screenHeight / masterHeight;
			control.layoutWidth = Integer.parseInt(w[5]) * screenWidth / masterWidth;
			control.layoutHeight = Integer.parseInt(w[6]) * screenHeight / masterHeight;
			control.selectable = !"false".equals(keys.get("selectable"));
			// An unknown parent id gives null, and the next line throws.
			control.parent = containers.get(Integer.parseInt(w[2]));
			control.parent.children.add(control);
		}
		// Runs once, after all controls exist, using sizes from resources registered beforehand.
		root.layout();
		return root;
	}

	private static String value(HashMap<String, String> keys, String key, String otherwise) {
		return keys.containsKey(key) ? keys.get(key) : otherwise;
	}

	public static Control findControl(ScrollableContainer root, int id) {
		return find(root, id);
	}

	/**
	 * Depth first in child order. The first match wins when ids repeat.
	 */
	private static Control find(Container container, int id) {
		for (Control c : container.children) {
			if (c.id == id) {
				return c;
			}
			if (c instanceof Container) {
				Control inner = find((Container) c, id);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	/** Lays the controls out again, after some were hidden or changed. */
	public static void reallignContainer(ScrollableContainer root) {
		root.layout();
	}

	public static int getActualX(Control control) {
		int x = 0;
		// Sums the control and every ancestor, including the root's own place.
		for (Control c = control; c != null; c = c.parent) {
			x += c.x;
		}
		return x;
	}

	public static int getActualY(Control control) {
		int y = 0;
		for (Control c = control; c != null; c = c.parent) {
			y += c.y;
		}
		return y;
	}

	public static boolean isInActualRect(Control control, int x, int y) {
		int left = getActualX(control);
		int top = getActualY(control);
		// Half-open: the right and bottom edges are outside.
		return x >= left && y >= top && x < left + control.width && y < top + control.height;
	}
}
