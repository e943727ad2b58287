package com.garlevel.effectengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Time frames of images and sparks. Each paint draws the current frame and moves on to the next;
 * played once, the effect ends after its last frame, looped it starts again.
 */
public class Effect {

	/**
	 * Each frame is a list of parts. An image part is {Bitmap, dx, dy} and a spark part is {ARGB,
	 * radius, dx, dy}.
	 */
	final ArrayList<ArrayList<Object[]>> frames;
	private int timeFrame;
	private boolean effectOver;

	Effect() {
		this(new ArrayList<ArrayList<Object[]>>());
	}

	private Effect(ArrayList<ArrayList<Object[]>> frames) {
		this.frames = frames;
	}

	/** A copy with its own time frame that shares the parts. */
	@Override
	public Effect clone() {
		return new Effect(frames);
	}

	public void reset() {
		timeFrame = 0;
		effectOver = false;
	}

	public boolean isEffectOver() {
		return effectOver;
	}

	public void paint(Canvas canvas, int x, int y, boolean loop, int zoom, Paint paint) {
		paint(canvas, x, y, loop, 0, zoom, 0, 0, paint);
	}

	/** Draws the frame turned by theta degrees about x, y, then advances. */
	public void paint(Canvas canvas, int x, int y, boolean loop, int theta, int zoom, int anchorX, int anchorY,
			Paint paint) {
		// An ended effect draws nothing until reset().
		if (effectOver) {
			return;
		}
		canvas.save();
		// Turns about the paint point; restore undoes the turn for later draws.
		canvas.rotate(theta, x, y);
		Paint spark = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Needs at least one frame; an effect with none throws here.
		for (Object[] part : frames.get(timeFrame)) {
			if (part[0] instanceof Bitmap) {
				// Anything that is not a Bitmap is taken as a spark, with an Integer colour first.
				canvas.drawBitmap((Bitmap) part[0], x + (Integer) part[1], y + (Integer) part[2], paint);
			} else {
				spark.setColor((Integer) part[0]);
				canvas.drawCircle(x + (Integer) part[2], y + (Integer) part[3], (Integer) part[1], spark);
			}
		}
		canvas.restore();
		// With 3 frames, painting frame 2 wraps back to 0; when played once, the effect is then
		// over.
		if (++timeFrame == frames.size()) {
			timeFrame = 0;
			effectOver = !loop;
		}
	}
}
