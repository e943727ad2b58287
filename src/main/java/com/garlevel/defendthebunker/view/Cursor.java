/*
 * Draws the tile cursor at the shared tile column and row held in Constants, converted to screen
 * space by subtracting the camera offset. It picks one of four animations based on the engine's
 * view of that tile. The position getters read those shared constants, not the x and y fields,
 * which only resetCursor and the setters touch.
 */
package com.garlevel.defendthebunker.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class Cursor {

	private int x;
	private int y;
	private GAnim gAnimCursorGreen;
	private GAnim gAnimCursorRed;
	private GAnim gAnimCursorBlue;
	private GAnim gAnimCursorYellow;
	TowerEngine engine;

	/**
	 * Builds one animation per highlight state from the given sprite set, and keeps the engine so
	 * it can query the tile under the cursor.
	 */
	public Cursor(GTantra gTantra, TowerEngine engnie) {

		gAnimCursorGreen = new GAnim(gTantra, 0);
		gAnimCursorRed = new GAnim(gTantra, 2);
		gAnimCursorBlue = new GAnim(gTantra, 4);
		gAnimCursorYellow = new GAnim(gTantra, 3);
		
		engine = engnie;

	}

	public void resetCursor() {
		x = 0;
		y = 0;
	}

	public void paintCursor(Canvas c, Paint p) {
		// The checks run in this order, so a tile with a machine shows yellow even if it is also
		// plantable, and red covers every tile that matches none of them. Each draw point is the
		// tile centre on screen: column 3, width 40 and camera X 50 give 120 + 20 - 50 = 90.
		if (engine.isOnPlantableTileMachinePresent()) {
			gAnimCursorYellow
					.render(c,
							-Constants.CAMERA.getCamX() + (Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH)
									+ (Constants.TILE_WIDTH >> 1),
							-Constants.CAMERA.getCamY()  + (Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT)
									+ (Constants.TILE_HEIGHT >> 1), 0, true, p);

		} else if (engine.isOnPlantableTile()) {

			gAnimCursorGreen
					.render(c,
							-Constants.CAMERA.getCamX() + (Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH)
									+ (Constants.TILE_WIDTH >> 1),
							-Constants.CAMERA.getCamY()  + (Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT)
									+ (Constants.TILE_HEIGHT >> 1), 0, true, p);
		} else if (engine.isOnCharacterPathTile(Constants.CURSOR_CURRENT_COL_TILE, Constants.CURSOR_CURRENT_ROW_TILE)) {

			gAnimCursorBlue
					.render(c,
							-Constants.CAMERA.getCamX() + (Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH)
									+ (Constants.TILE_WIDTH >> 1),
							-Constants.CAMERA.getCamY()  + (Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT)
									+ (Constants.TILE_HEIGHT >> 1), 0, true, p);
		} else {
			gAnimCursorRed
					.render(c,
							-Constants.CAMERA.getCamX() + (Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH)
									+ (Constants.TILE_WIDTH >> 1),
							-Constants.CAMERA.getCamY()  + (Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT)
									+ (Constants.TILE_HEIGHT >> 1), 0, true, p);
		}
	}

	public int getY() {
		return Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT;
	}

	public int getX() {
		return Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH;
	}

	public void setY(int y2) {
		y = y2;
	}

	public void setX(int x2) {
		x = x2;
	}

	public int getWidth() {
		return Constants.TILE_WIDTH;
	}

	public int getHeight() {
		return Constants.TILE_HEIGHT;
	}

	public void updateCursor() {

	}

}
