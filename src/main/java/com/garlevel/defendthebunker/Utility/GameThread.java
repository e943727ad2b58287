package com.garlevel.defendthebunker.Utility;

/**
 * The frame loop: while working, asks its view for a frame, then sleeps WAIT_TIME ms, read anew
 * each frame, since fast-forward changes it.
 */
public class GameThread extends Thread {

	public static int FPS = 13;
	/**
	 * Integer division: 1000 / 13 gives 76 ms, about 13 frames a second.
	 */
	public static int WAIT_TIME = 1000 / FPS;

	public boolean working;
	private final DrawView view;

	public GameThread(DrawView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (working && !GameCanvas.shutDown) {
			view.postInvalidate();
			try {
				Thread.sleep(WAIT_TIME);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
