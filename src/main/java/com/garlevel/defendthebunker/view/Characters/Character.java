/*
 * Holds the state and movement shared by the enemy subclasses: position, tile-by-tile path
 * walking, fixed-point health, upgrades and a timed slow-down effect. updateCharacters lowers the
 * score reward and runs the subclass update, which here is characterPath. That method glides the
 * pixel position toward the next tile's corner and, on arrival, picks the next background tile
 * carrying the same path ID. paintCharacters wraps the subclass paint with a health bar and a
 * slow-down overlay, and ends the slow-down after a set number of frames. Damage arrives through
 * reduceHelth or isCollisionDetected, and subclasses decide how long a dead character stays alive.
 */
package com.garlevel.defendthebunker.view.Characters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.view.Background;
import com.garlevel.defendthebunker.view.YPositionar;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;

public abstract class Character implements WeaponLocable, YPositionar {

	protected int typeOfCharacter;
	public int soundID = -1;
	protected boolean isSlowDown = false;
	protected long holdSolwerTime = System.currentTimeMillis();
	/**
	 * refTileRow and refTileCol hold the tile most recently stepped onto, and refLastTileRow and
	 * refLastTileCol hold the one before; together they keep the walker from turning back into
	 * either tile.
	 */
	protected int refTileRow = -1;
	protected int refTileCol = -1;
	protected GAnim gAnimWaveFront, gAnimWaveRight, gAnimWaveLeft, gAnimWaveback;
	protected int refLastTileCol = -1;
	protected int refLastTileRow = -1;
	protected int currentTileRow = 0;
	protected int currentTileCol = 0;
	protected int character_x1 = 0;
	protected int character_y1 = 0;
	protected int character_x2 = 0;
	protected int character_y2 = 0;
	protected int CHARCTER_ID = 0;
	protected boolean targetFound = false;
	protected boolean characterTargetFound = false;
	protected boolean isInRange = false;
	protected int movementSpeed = 5;
	private int characterslowedSpeed = 1;
	private int characterOiginalSpeed = -1;
	private int helthOfCharacter = 0;
	protected final int WIDTH_OF_HELTH_BAR = 30;

	private final int MAX_UPGRADATION = 4;
	private int CURRENT_UPGRADE_LEVEL = 0;
	private final int HELTH_UPGRADATION = 10;

	protected int scoreCost = 100;
	protected int moneyCost = 2;
	private boolean isFired;
	/**
	 * Starts at -1 so the first characterPath call runs the start-direction search; only the path
	 * code sets the values 1 to 4.
	 */
	protected int waveCharacterCurrentDirection = -1;
	/**
	 * Counts painted frames while the character is slowed; setIsSlowDown resets it.
	 */
	protected int fpsCount = 0;
	private int MAX_BURNING_ANIM_TIME = 5000;
	/**
	 * Maximum health in whole points; health is derived from it, and upgrades raise it.
	 */
	protected int lifeOfCharacter;
	private GAnim gAnimSlowDownVehical;
	private GAnim gAnimSlowDownSoldier;
	private GAnim gAnimFired;
	protected Background background;
	protected GTantra waveCharacterGTantra; 
	protected GTantra waveCharacterVechical; 

	public Character(int lifeOfCharacter, GTantra waveCharacterGTantra, GTantra waveCharacterVechical, GTantra waveCharacterGTantra_explotion, Background background) {
		this.lifeOfCharacter = lifeOfCharacter;
		this.waveCharacterGTantra = waveCharacterGTantra;
		this.waveCharacterVechical = waveCharacterVechical;
		gAnimSlowDownVehical = new GAnim(waveCharacterGTantra_explotion, 4);
		gAnimSlowDownSoldier = new GAnim(waveCharacterGTantra_explotion, 6);
		gAnimFired = new GAnim(waveCharacterGTantra_explotion, 2);
		this.background = background;
		// health is kept in fixed point, shifted left by 14 bits
		helthOfCharacter = lifeOfCharacter << 14;
		fpsCount = 0;
	}

	public abstract int getSoundID();

	/**
	 * Moves the current reference tile into the last slot before recording the new one, so exactly
	 * two visited tiles are remembered.
	 */
	public void setLastRowCol(int tileRow, int tileCol) {
		refLastTileCol = refTileCol;
		refLastTileRow = refTileRow;
		refTileCol = tileCol;
		refTileRow = tileRow;
	}

	private boolean isPresentIndexed(int tileRow, int tileCol) {
		return (refLastTileCol == tileCol && refLastTileRow == tileRow) || (refTileCol == tileCol && refTileRow == tileRow);
	}

	/**
	 * The score reward drops by one per update, down to a floor of 1, so a bike starting at 150 is
	 * worth 1 after 149 updates.
	 */
	public final void updateCharacters() {
		if (scoreCost > 1) {
			scoreCost = scoreCost - 1;
		}
		updateCharacter();
	}

	public abstract void updateCharacter();

	public final void paintCharacters(Canvas canvas, Paint paint) {
		// Once the target is reached or isAlive is false, nothing but the slow-down overlay below
		// is drawn.
		if (!characterTargetFound && isAlive()) {
			paintCharacter(canvas, paint);

			if (!isHelthFull() && isHelthRemaining()) {
				// The bar is centred on the size of frame 12 of the character sprite set and
				// shifted one pixel right.
				int x = character_x1 - (waveCharacterGTantra.getFrameWidth(12) >> 1) - Constants.CAMERA.getCamX() + 1;
				int y = character_y1 - (waveCharacterGTantra.getFrameHeight(12) >> 1) - Constants.CAMERA.getCamY();

				Paint mPretanedPaint = new Paint();
				mPretanedPaint.setColor(Color.RED);
				GraphicsUtil.fillRect(x, y - 4, WIDTH_OF_HELTH_BAR - 1, 4, canvas, mPretanedPaint);

				// Green width scales with whole health points: 150 of 300 gives 30*150/300 = 15,
				// which is filled 14 wide after the -1.
				int healthIndex = (WIDTH_OF_HELTH_BAR * getHelthOfCharacter()) / lifeOfCharacter;
				mPretanedPaint.setColor(Color.GREEN);
				GraphicsUtil.fillRect(x, y - 3, healthIndex - 1, 4, canvas, mPretanedPaint);

				mPretanedPaint.setColor(Color.WHITE);
				GraphicsUtil.drawRect(x, y - 4, WIDTH_OF_HELTH_BAR, 5, canvas, mPretanedPaint);

			}
		}

		if (isSlowDown) {

			// Vehicles and tanks get animation 4 of the explosion set, and soldiers, bomber men
			// and bikes get animation 6; both are raised by half the character's height.
			if (this instanceof VehicalCharacter || this instanceof TankCharacter) {
				gAnimSlowDownVehical.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() - (getHeight() >> 1), 0, true, paint);
			} else if (this instanceof SoldierCharacter || this instanceof BomberManCharacter || this instanceof BikeCharacter) {
				gAnimSlowDownSoldier.render(canvas, character_x1 - Constants.CAMERA.getCamX(), character_y1 - Constants.CAMERA.getCamY() - (getHeight() >> 1), 0, true, paint);
			}

			// The effect lasts 16 painted frames: the 16th call clears the flag and restores the
			// stored original speed. setCharacterOiginalSpeed must therefore be called before
			// slowing, or the speed becomes its default of -1.
			if (++fpsCount > 15) {
				setIsSlowDown(false);
				setMovementSpeed(getCharacterOiginalSpeed());
			}
		}

	}

	public abstract void paintCharacter(Canvas canvas, Paint paint);

	/**
	 * Up to 4 upgrades add 10, 20, 30 and then 40 life, so 300 becomes 310, 330, 360 and 400; each
	 * upgrade also refills health to the new maximum.
	 */
	public void upgradeCharacter() {

		if (CURRENT_UPGRADE_LEVEL < MAX_UPGRADATION) {
			++CURRENT_UPGRADE_LEVEL;
			lifeOfCharacter += CURRENT_UPGRADE_LEVEL * HELTH_UPGRADATION;
			helthOfCharacter = lifeOfCharacter << 14;
		}

	}

	public int getCURRENT_UPGRADE_LEVEL() {
		return CURRENT_UPGRADE_LEVEL;
	}

	public int getObjectPositionY() {
		return character_y1;
	}

	public int getX() {
		return character_x1;
	}

	public int getY() {
		return character_y1;
	}

	public void setIsFired(boolean value) {
		isFired = value;
	}

	/**
	 * Base rule: alive while health is positive; the subclasses extend this to cover their death
	 * animations.
	 */
	public boolean isAlive() {
		return helthOfCharacter > 0;
	}

	public void setHelthOfCharacter(int helthOfCharacter) {
		this.helthOfCharacter = helthOfCharacter;
	}

	public void setLifeOfCharacter(int lifeOfCharacter) {
		this.lifeOfCharacter = lifeOfCharacter;
	}

	public int getMoneyCost() {
		return moneyCost;
	}

	public int getScoreCost() {
		return scoreCost;
	}

	public int getCHARCTER_ID() {
		return CHARCTER_ID;
	}

	/**
	 * The path tile ID chosen on the first step; after that the walker follows only tiles that
	 * carry the same ID.
	 */
	private int pathTileIndex = 0;

	// directions: 1 = up, 2 = down, 3 = left, 4 = right, -1 = not started yet
	public void characterPath() {
		boolean isTargetReched = false;
		// -1 means no direction yet, so the pixel movement is skipped and a first tile is chosen
		// at once.
		boolean isMoveTotal = (waveCharacterCurrentDirection == -1) ? true
				: false;

		if (!isMoveTotal) {
			// Each case takes a full step only while at least two steps remain, and otherwise
			// snaps onto the target and ends the move. Moving right at speed 5 from x 0 toward 40
			// visits 5, 10 … 35 and then snaps to 40.
			switch (waveCharacterCurrentDirection) {
				case 3:
					if (character_x1 - (movementSpeed * 2) >= character_x2) {
						character_x1 -= movementSpeed;
					} else {
						character_x1 = character_x2;
						isTargetReched = true;
					}

					break;
				case 4:
					if (character_x1 + (movementSpeed * 2) <= character_x2) {
						character_x1 += movementSpeed;
					} else {
						character_x1 = character_x2;
						isTargetReched = true;
					}

					break;
				case 2:
					if (character_y1 + (movementSpeed * 2) <= character_y2) {
						character_y1 += movementSpeed;
					} else {
						character_y1 = character_y2;
						isTargetReched = true;
					}
					break;
				case 1:
					if (character_y1 - (movementSpeed * 2) >= character_y2) {
						character_y1 -= movementSpeed;
					} else {
						character_y1 = character_y2;
						isTargetReched = true;
					}
					break;

				default:
					break;
			}
		}

		if (isMoveTotal || isTargetReched) {

			// If no start tile is found, the direction stays -1 and the same search repeats on the
			// next update.
			if (waveCharacterCurrentDirection == -1)
			{
				// first step: try up, then right, on either path tile type
				pathTileIndex = Constants.PATH_WALKING_TILE_ID;
				boolean avialableTile = isDirectionTileAvailable(1, pathTileIndex);
				if (!avialableTile) {
					pathTileIndex = Constants.PATH_WALKING_ALTER_TILE_ID;
					avialableTile = isDirectionTileAvailable(1, pathTileIndex);
				}
				if (!avialableTile) {
					pathTileIndex = Constants.PATH_WALKING_TILE_ID;
					avialableTile = isDirectionTileAvailable(4, pathTileIndex);
				}
				if (!avialableTile) {
					pathTileIndex = Constants.PATH_WALKING_ALTER_TILE_ID;
					avialableTile = isDirectionTileAvailable(4, pathTileIndex);
				}
			} else {
				// After the target is found, no new tiles are chosen, so the character stays where
				// it is.
				if (!targetFound) {
					// isDirectionTileAvailable already commits the move when it succeeds, so this
					// only has to stop at the first hit. It tries to keep going straight, then
					// tries directions 1 to 4 in order.
					boolean avaliableTile = isDirectionTileAvailable(waveCharacterCurrentDirection, pathTileIndex);
					if (!avaliableTile) {
						for (int i = 1; i <= 4; i++) {
							if (i != waveCharacterCurrentDirection && isDirectionTileAvailable(i, pathTileIndex)) {
								avaliableTile = true;
								break;
							}
						}
					}
					// A dead end on the path is the only place the target tile is looked for.
					if (!avaliableTile) {
						checkTarget();
					}
				}
			}
		}

	}

	/**
	 * On success it commits the move: it records the tile in the two-tile memory, advances the
	 * current tile, sets the direction and recomputes the pixel target. On failure nothing
	 * changes.
	 */
	private boolean isDirectionTileAvailable(int direction, int refTileIndex) {
		boolean avialableTile = false;
		switch (direction) {

			case 3:
				if (isTileAvailable(currentTileRow, currentTileCol - 1, refTileIndex)) {
					setLastRowCol(currentTileRow, currentTileCol - 1);
					currentTileCol--;
					waveCharacterCurrentDirection = 3;
					avialableTile = true;
					updatePathVariables();
				}
				break;

			case 4:
				if (isTileAvailable(currentTileRow, currentTileCol + 1, refTileIndex)) {
					setLastRowCol(currentTileRow, currentTileCol + 1);
					currentTileCol++;
					waveCharacterCurrentDirection = 4;
					avialableTile = true;
					updatePathVariables();
				}
				break;

			case 2:
				if (isTileAvailable(currentTileRow + 1, currentTileCol, refTileIndex)) {
					setLastRowCol(currentTileRow + 1, currentTileCol);
					currentTileRow++;
					waveCharacterCurrentDirection = 2;
					avialableTile = true;
					updatePathVariables();
				}
				break;

			case 1:
				if (isTileAvailable(currentTileRow - 1, currentTileCol, refTileIndex)) {
					setLastRowCol(currentTileRow - 1, currentTileCol);
					currentTileRow--;
					waveCharacterCurrentDirection = 1;
					avialableTile = true;
					updatePathVariables();
				}

				break;

		}

		return avialableTile;
	}

	private boolean isTileAvailable(int tileRow, int tileCol, int refTileIndex) {
		if (isTileOutSide(tileRow, tileCol)) {
			return false;
		}
		// The tile must carry the path ID and must not be one of the two tiles visited last, which
		// stops the walker from reversing; getTileIndex takes the column before the row.
		return (refTileIndex == background.getBgTileInfo().getTileIndex(tileCol, tileRow, 2) && !isPresentIndexed(tileRow, tileCol));

	}

	private boolean isTileOutSide(int tileRow, int tileCol) {
		// Checked before any background lookup so that neighbours of edge tiles are never read
		// outside the map.
		return (tileRow < 0 || tileCol < 0 || tileCol >= Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS || tileRow >= Constants.TOTOAL_NUMBER_OF_TILE_ROW);
	}

	// looks for the target tile (index 27) to the right, above or below
	private void checkTarget() {

		// Checks right, then up, then down, and never left; unlike a normal step, it leaves the
		// visited-tile memory unchanged.
		if (!isTileOutSide(currentTileRow, currentTileCol + 1) && Constants.PATH_TARGET_TILE_ID == background.getBgTileInfo().getTileIndex(currentTileCol + 1, currentTileRow, 2)) {
			waveCharacterCurrentDirection = 4;
			currentTileCol++;
			targetFound = true;
			updatePathVariables();
		} else if (!isTileOutSide(currentTileRow - 1, currentTileCol) && Constants.PATH_TARGET_TILE_ID == background.getBgTileInfo().getTileIndex(currentTileCol, currentTileRow - 1, 2)) {
			currentTileRow--;
			targetFound = true;
			waveCharacterCurrentDirection = 1;
			updatePathVariables();
		} else if (!isTileOutSide(currentTileRow + 1, currentTileCol) && Constants.PATH_TARGET_TILE_ID == background.getBgTileInfo().getTileIndex(currentTileCol, currentTileRow + 1, 2)) {
			currentTileRow++;
			targetFound = true;
			waveCharacterCurrentDirection = 2;
			updatePathVariables();
		}

	}

	private void updatePathVariables() {
		// The pixel target is the tile's top-left corner, for example column 3 gives x = 3 *
		// TILE_WIDTH.
		character_x2 = Constants.TILE_WIDTH * currentTileCol;
		character_y2 = Constants.TILE_HEIGHT * currentTileRow;
	}

	@Override
	public int getWidth() {
		return 40;
	}

	@Override
	public int getHeight() {
		return 40;
	}

	/**
	 * A hit inside the character's frame takes the damage off its health, as reduceHelth does.
	 */
	public void isCollisionDetected(int x, int y, int damage) {

		// The hit box is the frame size of the sprite at index typeOfCharacter, placed at
		// character_x1/y1 as Util.isInRect interprets them.
		if (Util.isInRect(character_x1, character_y1, waveCharacterGTantra.getFrameWidth(typeOfCharacter), waveCharacterGTantra.getFrameHeight(typeOfCharacter), x, y)) {
			reduceHelth(damage);
		}

	}

	public int getMovementSpeed() {
		return movementSpeed;
	}

	public void setMovementSpeed(int movementSpeed) {
		this.movementSpeed = movementSpeed;
	}

	public int getCharacterslowedSpeed() {
		return characterslowedSpeed;
	}

	public void setCharacterOiginalSpeed(int characterOiginalSpeed) {
		this.characterOiginalSpeed = characterOiginalSpeed;
	}

	public int getCharacterOiginalSpeed() {
		return characterOiginalSpeed;
	}

	public int getTypeOfCharacter() {
		return typeOfCharacter;
	}

	public void setTypeOfCharacter(int typeOfCharacter) {
		this.typeOfCharacter = typeOfCharacter;
	}

	public int getWaveCharacterCurrentDiraction() {
		return this.waveCharacterCurrentDirection;
	}

	public void setWaveCharacterCurrentDiraction(int waveCharacterCurrentDirection) {
	}

	public int getCurrentTileRow() {
		return currentTileRow;
	}

	public int getCurrentTileCol() {
		return currentTileCol;
	}

	public void setCurrentTileRow(int currentTileRow) {
		this.currentTileRow = currentTileRow;
	}

	public void setCurrentTileCol(int currentTileCol) {
		this.currentTileCol = currentTileCol;
	}

	public void setCharacter_x1(int character_x1) {
		this.character_x1 = character_x1;
	}

	public int getCharacter_x1() {
		return character_x1;
	}

	public void setCharacter_x2(int character_x2) {
		this.character_x2 = character_x2;
	}

	public int getCharacter_x2() {
		return character_x2;
	}

	public void setCharacter_y1(int character_y1) {
		this.character_y1 = character_y1;
	}

	public int getCharacter_y1() {
		return character_y1;
	}

	public void setCharacter_y2(int character_y2) {
		this.character_y2 = character_y2;
	}

	public int getCharacter_y2() {
		return character_y2;
	}

	public boolean isTargetFound() {
		return targetFound;
	}

	public void setTargetFound(boolean targetFound) {
		this.targetFound = targetFound;
	}

	/**
	 * Setting the flag either way restarts the frame counter that times the slow-down.
	 */
	public void setIsSlowDown(boolean isSlowDown) {
		fpsCount = 0;
		this.isSlowDown = isSlowDown;
	}

	public void setHoldSolwerTime(long holdSolwerTime) {
		this.holdSolwerTime = holdSolwerTime;
	}

	public boolean isIsSlowDown() {
		return isSlowDown;
	}

	public void setIsInRange(boolean isInRange) {
		this.isInRange = isInRange;
	}

	public boolean isIsInRange() {
		return isInRange;
	}

	public void reduceHelth(int value) {
		// -1 kills outright; any other value is subtracted in fixed-point units, so 16384 removes
		// one whole life point and health can go below zero.
		if (value == -1) {
			helthOfCharacter = 0;
		} else {
			helthOfCharacter -= value;
		}

	}

	private int getHelthOfCharacter() {
		// Drops the 14 fraction bits to give whole life points for the health bar.
		return helthOfCharacter >> 14;
	}

	public boolean isHelthRemaining() {
		return helthOfCharacter > 0;
	}

	private boolean isHelthFull() {
		// Counts as full only while health exactly equals the shifted life, so any damage, even
		// under one point, makes the health bar appear.
		return helthOfCharacter == (lifeOfCharacter << 14);
	}

	protected boolean isKilledByMines = false;

	public boolean isKilledByMines() {
		return isKilledByMines;
	}

	public void setIsKilledByMines(boolean isKilledByMines) {
		this.isKilledByMines = isKilledByMines;
	}

}
