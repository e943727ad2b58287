/*
 * Mine field of five mines scattered around one tile. While the weapon is being placed,
 * updateWeapon marks each mine active if its point lies on a mine path tile, and paintWeapon draws
 * frame 103 for active mines and 104 for inactive ones at the cursor. Once planted, isInRange
 * triggers one colliding mine, and paintWeapon plays that mine's effect animation and flags the
 * locked target as killed by mines. createMine resets the animations and picks new offsets for
 * every mine.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.MathUtility;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.view.Characters.Character;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class MinesWeapon extends Weapon {

	private final int MINES_BOM_COUNT = 5;

	/**
	 * Per-mine flags: setMinesBlast is set once a mine has been triggered and is never cleared in
	 * this class; activeMines records whether the mine's point lay on a mine path tile.
	 */
	private boolean setMinesBlast[];
	private boolean activeMines[];
	private GAnim minesBom[];
	private GTantra gTantraEffects;
	private GTantra gTantraWeapons;

	private int[] minesX;
	private int[] minesY;

	private int minesCollisionX, minesCollisionY, minesCollisionWidth,
			minesCollisionHeight;

	public MinesWeapon(TowerEngine engine, GTantra gTantraWeapon,
			GTantra gTantraEffects) {
		super(engine, gTantraWeapon);
		this.gTantraEffects = gTantraEffects;
		this.gTantraWeapons = gTantraWeapon;

		// Frame 103's width supplies the trigger size used in isInRange.
		minesCollisionX = this.gTantraWeapons
				.getFrameX(103);
		minesCollisionY = this.gTantraWeapons
				.getFrameY(103);
		minesCollisionWidth = this.gTantraWeapons
				.getFrameWidth(103);
		minesCollisionHeight = this.gTantraWeapons
				.getFrameHeight(103);

		minesBom = new GAnim[MINES_BOM_COUNT];
		minesX = new int[MINES_BOM_COUNT];
		minesY = new int[MINES_BOM_COUNT];

		setMinesBlast = new boolean[MINES_BOM_COUNT];
		this.activeMines = new boolean[MINES_BOM_COUNT];

		for (int i = 0; i < MINES_BOM_COUNT; i++) {
			minesBom[i] = new GAnim(gTantraEffects, 0);

		}

	}

	public void createMine() {
		for (int i = 0; i < MINES_BOM_COUNT; i++) {
			minesBom[i].reset();
			// Each offset is half a tile minus a random value between 0 and TILE_WIDTH; with a
			// 64-pixel tile the mine lands roughly -32 to 32 pixels from the tile's corner.
			minesX[i] = (Constants.TILE_WIDTH >> 1)
					- Util.getRandomNumber(0, Constants.TILE_WIDTH);
			minesY[i] = (Constants.TILE_HEIGHT >> 1)
					- Util.getRandomNumber(0, Constants.TILE_HEIGHT);
		}
	}

	@Override
	public void paintWeapon(Canvas canvas, Paint paint) {
		if (!isMachinePanted) {
			int currentX = (Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH);
			int currentY = (Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT);

			for (int i = 0; i < MINES_BOM_COUNT; i++) {
				
				if (activeMines[i]) {
					gTantraWeapons.DrawFrame(canvas, 103,currentX + minesX[i]
							- Constants.CAMERA.getCamX(), currentY + minesY[i]
							- Constants.CAMERA.getCamY(), 0);	
				}else {
					gTantraWeapons.DrawFrame(canvas, 104,currentX + minesX[i]
									- Constants.CAMERA.getCamX(), currentY
									+ minesY[i] - Constants.CAMERA.getCamY(), 0);
				}
			}
		} else {

			for (int i = 0; i < MINES_BOM_COUNT; i++) {
				if(activeMines[i]){

					if (!setMinesBlast[i]) {
						gTantraWeapons.DrawFrame(canvas, 103, machineX
								+ minesX[i] - Constants.CAMERA.getCamX(), machineY
								+ minesY[i] - Constants.CAMERA.getCamY(), 0);
					}
				}
				// A triggered mine keeps rendering its blast until the animation ends; its idle
				// frame is hidden because setMinesBlast is true.
				if (!minesBom[i].isAnimationOver() && setMinesBlast[i]) {
					minesBom[i].render(canvas,
							machineX + minesX[i] - Constants.CAMERA.getCamX(),
							machineY + minesY[i] - Constants.CAMERA.getCamY(),
							0, false, paint);
					// On cycle 3 of the blast, the locked target is flagged and given
					// reduceHelth(-1); this repeats on every paint while the cycle stays at 3.
					if (minesBom[i].getAnimationCurrentCycle() == 3) {

						getLockedObject().setIsKilledByMines(true);
						getLockedObject().reduceHelth(-1);
					}
				}
			}
		}
	}

	public boolean isOnPathTile(int pointx, int pointy) {
		// Converts world pixels to tile coordinates with integer division and tests layer 0
		// against PATH_MINES_TILE_ID.
		int x = (pointx) / engine.getBackground().getBgTileInfo().getTileWidth();
		int y = (pointy) / engine.getBackground().getBgTileInfo().getTileHeight();
		int currentTileIndex = engine.getBackground().getBgTileInfo().getTileIndex(x, y, 0);
		if (Constants.PATH_MINES_TILE_ID == currentTileIndex) {
			return true;
		}
		return false;
	}

	@Override
	public void updateWeapon() {
		if (!isMachinePanted) {
			int currentX = (Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH);
			int currentY = (Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT);
			for (int i = 0; i < MINES_BOM_COUNT; i++) {
				// isStandinTileValid ends holding the result for the last mine checked;
				// isIsStandinTileValid instead reports whether any mine is active.
				if (isOnPathTile(currentX+minesX[i], currentY+minesY[i])	&& !TowerEngine.getInstance().getBackground().isMachineAlreadyPlanted()) {
					isStandinTileValid = true;
					activeMines[i] = true;
				} else {
					isStandinTileValid = false;
					activeMines[i] = false;
				}
		}
		
	}

	}

	public boolean isInRange(int x, int y, Character character) {
		for (int i = 0; i < MINES_BOM_COUNT; i++) {
			// Only mines not yet triggered can fire, and the loop returns after the first hit, so
			// one call sets off at most one mine.
			if (!setMinesBlast[i]
					&& MathUtility.isCollisionWithRectangle(machineX
							+ minesX[i], machineY + minesY[i],
							minesCollisionWidth * 2, x, y)) {
				setMinesBlast[i] = true;
				return true;
			}

		}
		return false;
	}

	public boolean isIsStandinTileValid() {
		for (int i = 0; i < MINES_BOM_COUNT; i++) {
			if (activeMines[i]) {
				return true;
			}	
		}
		
		return false;
	}
	
	/**
	 * True if some active mine's blast animation has not finished.
	 */
	public boolean isMinesArePresent() {
		for (int i = 0; i < MINES_BOM_COUNT; i++) {
			if (!minesBom[i].isAnimationOver() && activeMines[i])
				return true;
		}
		return false;
	}

	/**
	 * Mines cannot be upgraded: isUpdatable is false and the upgrade cost is 0.
	 */
	public boolean isUpdatable() {
		return false;
	}
	
	@Override
	public int getUpgradationCost() {
		return 0;
	}

	}
