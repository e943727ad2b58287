package com.garlevel.gtantra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A sprite sheet: modules (rectangles of the sheet's image), frames (modules placed around an
 * origin), collision rectangles of frames, and animations (frames played in turn). A .GT file is
 * plain text, one record a line, sizes in pixels of the 1280x800 master:
 * 
 * <pre>
 * image gt/hud.png            the sheet's art, an asset
 * module id x y w h           a rectangle of the image
 * frame id m dx dy [m dx dy]  modules placed around the frame origin
 * coll frame x y w h          collision rectangle 0 of a frame, relative to its origin
 * anim id f,t,dx,dy ...       frames f, each held t renders, drawn at (dx,dy)
 * </pre>
 * 
 * Everything is scaled on load by the global percentage, or the map percentage for a sheet made
 * with GTantra(true).
 */
public class GTantra {

	/**
	 * Scales the next Load of an ordinary sheet. Rows are scaled as they are read, so set it
	 * before Load.
	 */
	private static int resizeGlobalPercentage = 100;
	private static int resizeMapGlobalPercentage = 100;
	private static Context context;

	/**
	 * Chosen at construction. It picks which percentage scale() applies.
	 */
	private final boolean isMapSheet;
	/**
	 * Indexed by module id, like modules. An entry stays null for an id with no module, or when
	 * images were not built.
	 */
	private Bitmap[] moduleImages = new Bitmap[0];
	/**
	 * Module rows are kept in sheet pixels, unscaled, because they cut the image. Their scaled
	 * size comes from getModuleWidth and getModuleHeight.
	 */
	private int[][] modules = new int[0][];
	private int[][] frames = new int[0][];
	private int[][] collisions = new int[0][];
	int[][] anims = new int[0][];

	public GTantra(boolean isMapSheet) {
		this.isMapSheet = isMapSheet;
	}

	public static void setResizeGlobalPercentage(int percentage) {
		resizeGlobalPercentage = percentage;
	}

	public static void setResizeMapGlobalPercentage(int percentage) {
		resizeMapGlobalPercentage = percentage;
	}

	/** The whole asset at path, with or without a leading '/'. */
	public static byte[] getFileByteData(String path, Context ctx) {
		// Load reads the sheet's art through this context, so this call must have run before a
		// Load that builds images.
		context = ctx;
		try {
			InputStream in = ctx.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Stops at end of stream (-1). A read of 0 bytes also ends it.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException("asset " + path, e);
		}
	}

	/**
	 * Integer scaling truncates toward zero. At 75%, 45 gives 33 and -45 gives -33.
	 */
	private int scale(int v) {
		return v * (isMapSheet ? resizeMapGlobalPercentage : resizeGlobalPercentage) / 100;
	}

	/**
	 * Grows the table to id + 1 and leaves any skipped ids null. Putting id 5 into a table of 2
	 * makes it 6 long, with ids 2 to 4 null. A repeated id replaces the earlier row.
	 */
	private static int[][] put(int[][] table, int id, int[] row) {
		if (id >= table.length) {
			int[][] grown = new int[id + 1][];
			System.arraycopy(table, 0, grown, 0, table.length);
			table = grown;
		}
		table[id] = row;
		return table;
	}

	/**
	 * Replaces everything this sheet held. Any malformed number throws NumberFormatException
	 * partway through.
	 */
	public void Load(byte[] data, boolean buildImages) {
		modules = new int[0][];
		frames = new int[0][];
		collisions = new int[0][];
		anims = new int[0][];
		String image = null;
		for (String line : new String(data).split("\n")) {
			String[] w = line.trim().split("\\s+");
			// A blank line splits to a single empty word, so it is skipped here along with '#'
			// comments.
			if (w[0].length() == 0 || w[0].startsWith("#")) {
				continue;
			}
			if (w[0].equals("image")) {
				image = w[1];
				continue;
			}
			int id = Integer.parseInt(w[1]);
			if (w[0].equals("anim")) {
				// Four ints per entry. Only the offsets are scaled; frame ids and hold counts are
				// not.
				int[] row = new int[(w.length - 2) * 4];
				for (int i = 2; i < w.length; i++) {
					String[] f = w[i].split(",");
					row[(i - 2) * 4] = Integer.parseInt(f[0]);
					row[(i - 2) * 4 + 1] = Integer.parseInt(f[1]);
					row[(i - 2) * 4 + 2] = scale(Integer.parseInt(f[2]));
					row[(i - 2) * 4 + 3] = scale(Integer.parseInt(f[3]));
				}
				anims = put(anims, id, row);
				continue;
			}
			int[] row = new int[w.length - 2];
			for (int i = 2; i < w.length; i++) {
				row[i - 2] = Integer.parseInt(w[i]);
			}
			if (w[0].equals("module")) {
				modules = put(modules, id, row);
			} else if (w[0].equals("frame")) {
				// Entries are module, dx, dy triples. Only the offsets are scaled.
				for (int i = 1; i < row.length; i += 3) {
					row[i] = scale(row[i]);
					row[i + 1] = scale(row[i + 1]);
				}
				frames = put(frames, id, row);
			} else if (w[0].equals("coll")) {
				for (int i = 0; i < row.length; i++) {
					row[i] = scale(row[i]);
				}
				collisions = put(collisions, id, row);
			}
		}
		// Sized to match the module ids, even when no image is built.
		moduleImages = new Bitmap[modules.length];
		if (buildImages && image != null) {
			byte[] art = getFileByteData(image, context);
			Bitmap sheet = BitmapFactory.decodeByteArray(art, 0, art.length);
			for (int m = 0; m < modules.length; m++) {
				if (modules[m] != null) {
					int[] r = modules[m];
					Bitmap cut = Bitmap.createBitmap(sheet, r[0], r[1], r[2], r[3]);
					// Clamped to 1 pixel because createScaledBitmap rejects a size of 0, which a
					// small module at a low percentage would give.
					moduleImages[m] = Bitmap.createScaledBitmap(cut, Math.max(1, scale(r[2])),
							Math.max(1, scale(r[3])), true);
				}
			}
		}
	}

	/** Drops the sheet's data; a module bitmap already handed out stays usable. */
	public void unload() {
		moduleImages = new Bitmap[0];
		modules = new int[0][];
		frames = new int[0][];
		collisions = new int[0][];
		anims = new int[0][];
	}

	public void DrawFrame(Canvas canvas, int frameId, int x, int y, int flags) {
		DrawFrame(canvas, frameId, x, y, flags, null);
	}

	/** Flag 1 mirrors the frame left to right about its origin, flag 2 top to bottom. */
	public void DrawFrame(Canvas canvas, int frameId, int x, int y, int flags, Paint paint) {
		int[] f = frames[frameId];
		canvas.save();
		// Mirrors about (x, y), the frame origin. save and restore keep the flip from reaching
		// later drawing.
		canvas.scale((flags & 1) != 0 ? -1 : 1, (flags & 2) != 0 ? -1 : 1, x, y);
		for (int i = 0; i < f.length; i += 3) {
			Bitmap b = moduleImages[f[i]];
			// Modules without a built image are skipped, so frames of a sheet loaded without
			// images draw nothing.
			if (b != null) {
				canvas.drawBitmap(b, x + f[i + 1], y + f[i + 2], paint);
			}
		}
		canvas.restore();
	}

	public int getModuleWidth(int moduleId) {
		return scale(modules[moduleId][2]);
	}

	public int getModuleHeight(int moduleId) {
		return scale(modules[moduleId][3]);
	}

	public Bitmap getModuleImage(int moduleId) {
		return moduleImages[moduleId];
	}

	/** The frame's bounding box: {minX, minY, width, height} around its origin. */
	private int[] bounds(int frameId) {
		int[] f = frames[frameId];
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
		for (int i = 0; i < f.length; i += 3) {
			minX = Math.min(minX, f[i + 1]);
			minY = Math.min(minY, f[i + 2]);
			maxX = Math.max(maxX, f[i + 1] + getModuleWidth(f[i]));
			maxY = Math.max(maxY, f[i + 2] + getModuleHeight(f[i]));
		}
		return new int[] { minX, minY, maxX - minX, maxY - minY };
	}

	public int getFrameWidth(int frameId) {
		return bounds(frameId)[2];
	}

	public int getFrameHeight(int frameId) {
		return bounds(frameId)[3];
	}

	public int getFrameX(int frameId) {
		return bounds(frameId)[0];
	}

	public int getFrameY(int frameId) {
		return bounds(frameId)[1];
	}

	public int getMinimumFrameX(int frameId) {
		return getFrameX(frameId);
	}

	public int getMinimumFrameY(int frameId) {
		return getFrameY(frameId);
	}

	/** The offset of the frameIndex-th frame of an animation. */
	public int getFrameX(int animId, int frameIndex) {
		return anims[animId][frameIndex * 4 + 2];
	}

	public int getFrameY(int animId, int frameIndex) {
		return anims[animId][frameIndex * 4 + 3];
	}

	public int getFirstModuleWidth(int frameId) {
		// The first int of a frame row is its first module's id.
		return getModuleWidth(frames[frameId][0]);
	}

	public int getFirstModuleHeight(int frameId) {
		return getModuleHeight(frames[frameId][0]);
	}

	/** Fills out with x, y, width and height of the frame's collision rectangle. */
	public int[] getCollisionRect(int frameId, int[] out, int index) {
		// Four values per rectangle. A coll line gives rectangle 0, and out must hold at least 4
		// ints.
		System.arraycopy(collisions[frameId], index * 4, out, 0, 4);
		return out;
	}

	int getAnimationCount() {
		return anims.length;
	}
}
