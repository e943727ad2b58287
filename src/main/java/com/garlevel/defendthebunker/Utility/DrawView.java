package com.garlevel.defendthebunker.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * The full-screen view that hosts the game: each frame it draws, the game paints (the game's
 * logic runs in paint too); touches go to the game in view pixels.
 */
public class DrawView extends View {

	public static GameThread starter;
	private final GameCanvas gameCanvas;

	/**
	 * A non-null savedCanvas must be a GameCanvas or the cast throws; when given, it is reused
	 * instead of making a new one.
	 */
	public DrawView(Context context, Object savedCanvas) {
		super(context);
		gameCanvas = savedCanvas != null ? (GameCanvas) savedCanvas : GameCanvas.getNewInstance(context);
		gameCanvas.setParent(this);
		// Built but not started; threadStart replaces it with a running thread.
		starter = new GameThread(this);
	}

	public GameCanvas getCanvas() {
		return gameCanvas;
	}

	public void threadStart() {
		starter = new GameThread(this);
		starter.working = true;
		starter.start();
	}

	public void threadStop() {
		// Only clears the flag, so the thread ends after its current sleep.
		starter.working = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Update runs before paint, so each drawn frame shows the state after this step.
		gameCanvas.update();
		gameCanvas.paint(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			gameCanvas.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			gameCanvas.pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
			gameCanvas.pointerReleased(x, y);
			break;
		default:
			break;
		}
		// Returning true keeps the move and up events coming after the down.
		return true;
	}
}
