/*
 * Plays one animation of a GTantra sheet, keeping only its own frame position and tick count and
 * reading the frame list from the sheet each time. render draws and then advances,
 * renderWithoutUpdate only draws, and reset rewinds.
 */
package com.garlevel.gtantra;

import android.graphics.Canvas;
import android.graphics.Paint;

/** One animation of a sheet playing: each render draws the current frame, then advances. */
public class GAnim {

	private final GTantra gTantra;
	private final int animId;
	private int frameIndex;
	private int ticks;
	private boolean animationOver;

	public GAnim(GTantra gTantra, int animId) {
		this.gTantra = gTantra;
		this.animId = animId;
	}

	public GAnim(GTantra gTantra, int animId, int uid) {
		this(gTantra, animId);
	}

	/**
	 * Each animation frame takes four ints: the sheet frame id, the renders to hold it, the x
	 * offset and the y offset.
	 */
	private int[] frames() {
		return gTantra.anims[animId];
	}

	public void renderWithoutUpdate(Canvas canvas, int x, int y, int flags, boolean loop) {
		draw(canvas, x, y, flags, null);
	}

	private void draw(Canvas canvas, int x, int y, int flags, Paint paint) {
		int[] f = frames();
		// Under flag 1 the frame is mirrored, so its x offset is negated too.
		int dx = (flags & 1) != 0 ? -f[frameIndex * 4 + 2] : f[frameIndex * 4 + 2];
		gTantra.DrawFrame(canvas, f[frameIndex * 4], x + dx, y + f[frameIndex * 4 + 3], flags, paint);
	}

	/** Draws, then advances: a looped animation wraps, another holds its last frame and is over. */
	public void render(Canvas canvas, int x, int y, int flags, boolean loop, Paint paint) {
		draw(canvas, x, y, flags, paint);
		if (animationOver) {
			return;
		}
		// With a hold of 3, the same frame is drawn on three renders, and the third resets ticks
		// and moves on. On the last frame, a non-looping animation stays there and keeps drawing
		// it.
		if (++ticks >= frames()[frameIndex * 4 + 1]) {
			ticks = 0;
			if (frameIndex + 1 < getNumberOfFrames()) {
				frameIndex++;
			} else if (loop) {
				frameIndex = 0;
			} else {
				animationOver = true;
			}
		}
	}

	public boolean isAnimationOver() {
		return animationOver;
	}

	public void reset() {
		frameIndex = 0;
		ticks = 0;
		animationOver = false;
	}

	public int getAnimationCurrentCycle() {
		return frameIndex;
	}

	public int getCurrentFrameIndex() {
		return frameIndex;
	}

	/** The sheet's id of the frame showing now. */
	public int getCurrentFrame() {
		return frames()[frameIndex * 4];
	}

	public int getNumberOfFrames() {
		return frames().length / 4;
	}

	public int getCurrentFrameWidth() {
		return gTantra.getFrameWidth(getCurrentFrame());
	}

	public int getCurrentFrameHeight() {
		return gTantra.getFrameHeight(getCurrentFrame());
	}

	public GTantra getgTantra() {
		return gTantra;
	}

	public int getAnimId() {
		return animId;
	}
}
