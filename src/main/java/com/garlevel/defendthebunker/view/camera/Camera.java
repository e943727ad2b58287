/*
 * Holds a viewport's top-left offset, which starts at 0,0, and its size, which is taken from the
 * screen dimensions; only the offset has setters.
 */
package com.garlevel.defendthebunker.view.camera;

import com.garlevel.defendthebunker.Utility.Constants;

public class Camera {

	public int cameraX = 0;
	public int cameraY = 0;

	/**
	 * The size is read from Constants once, when the object is built, and no method here changes
	 * it.
	 */
	public int cameraWidth = Constants.SCREEN_WIDTH;
	public int cameraHeight = Constants.SCREEN_HEIGHT;

	public int getCamY() {
		return cameraY;
	}

	public int getCamX() {
		return cameraX;
	}

	public int getCamHeight() {
		return cameraHeight;
	}

	public int getCamWidth() {
		return cameraWidth;
	}

	public void setCameraX(int camera) {
		cameraX = camera;
	}

	public void setCameraY(int camera) {
		cameraY = camera;
	}
	
	
}
