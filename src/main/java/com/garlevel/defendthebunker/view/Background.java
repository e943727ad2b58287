/*
 * Draws the in-game map and scrolls the camera so the tile cursor stays in view. It also turns key
 * and touch input on the tile grid into weapon placement, upgrade and popup actions. The cursor
 * lives in the static Constants.CURSOR_CURRENT_COL_TILE and CURSOR_CURRENT_ROW_TILE, which
 * keyPressedBackground and the pointer handlers write and updateMap reads on every bgPaint to set
 * Constants.CAMERA. createWeaponObject builds the weapon picked in the popup into the weapon
 * field, updateBackground refreshes it while in planting state, and keyPressedWeapon commits it to
 * the engine's weapon vector and clears the field. Engine states and help flags are read and set
 * through TowerEngine throughout.
 */
package com.garlevel.defendthebunker.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.BinaryInsertionSort;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.view.Weapon.BomTowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.FighterWeapon;
import com.garlevel.defendthebunker.view.Weapon.FireBlowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.GunWeapon;
import com.garlevel.defendthebunker.view.Weapon.LaserWeapon;
import com.garlevel.defendthebunker.view.Weapon.MinesWeapon;
import com.garlevel.defendthebunker.view.Weapon.MissileLaunchWeapon;
import com.garlevel.defendthebunker.view.Weapon.SlowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.Weapon;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.TileMapInfo;

import java.io.ByteArrayInputStream;

public class Background {

	private int backgroundStartX = 0;
	private int backgroundStartY = 0;

	private int mapStartX = 0; // positions to start map drawing
	private int mapStartY = 0;

	private GTantra bgTantra;
	private TileMapInfo bgTileInfo;
	/**
	 * Index into engine.getWeaponVector() of the weapon standing under the cursor, or -1. Only
	 * isMachineAlreadyPlanted writes it, so a reader depends on that call having just run.
	 */
	private int WeaponID=-1;
	/**
	 * Weapon being placed. It is set by createWeaponObject and reset to null once keyPressedWeapon
	 * or createFighter commits a weapon.
	 */
	private Weapon weapon;
	/**
	 * Set by the touch-release handler whenever a tap lands outside planting state; nothing here
	 * clears it.
	 */
	public  static boolean isTouchHappened;
	private WeaponPopup weaponPopup;
	private GTantra gTantraEffects;
	private TowerEngine engine;

	public Background(GTantra bgTantra, WeaponPopup weaponPopup, GTantra gTantraEffects, TowerEngine engine) {
		this.weaponPopup = weaponPopup;
		this.gTantraEffects = gTantraEffects;
		this.engine = engine;
		this.bgTantra = bgTantra;
		bgTileInfo = new TileMapInfo();
		// The marker tile index pairs with the marker flag that setMapParameter turns on for layer
		// 2.
		bgTileInfo.setMarkerTileIndex(15);

	}

	public void setMapParameter(int index) {
		// Reads the whole tile-map resource on each call, then loads only the map chosen by index;
		// that map must have a layer 2 for the marker call.
		byte[] fileByteData = GTantra.getFileByteData("background.tl", TowerDefenderMidlet.getInstance());
		ByteArrayInputStream byteArrInputStream = new ByteArrayInputStream(fileByteData);
		bgTileInfo.loadTitleMap(byteArrInputStream, index);
		bgTileInfo.getLayer(2).setMarker(true);

	}

	public void reset() {
		mapStartX = 0;
		mapStartY = 0;
	}

	public void setCamXY(int x, int y) {
		mapStartX = x;
		mapStartY = y;

	}

	/**
	 * Scrolls by the least amount that keeps the cursor tile fully on screen. With 40-px tiles, a
	 * 480-px screen, mapStartX 0 and cursor column 13: currX is 520, its right edge 560 exceeds
	 * 480, so mapStartX becomes 80. A cursor left of the view snaps mapStartX to the tile's left
	 * edge instead.
	 */
	public void updateMap() {
		int currX = Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH;
		int currY = Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT;

		if (currX < mapStartX)
			mapStartX = (currX);
		else if ((currX + Constants.TILE_WIDTH) > (mapStartX + Constants.SCREEN_WIDTH))
			mapStartX = (currX + Constants.TILE_WIDTH - Constants.SCREEN_WIDTH);

		if (currY < mapStartY)
			mapStartY = (currY);
		else if ((currY + Constants.TILE_HEIGHT) > (mapStartY + Constants.SCREEN_HEIGHT))
			mapStartY = (currY + Constants.TILE_HEIGHT - Constants.SCREEN_HEIGHT);

		// The highlight and hand drawing in bgPaint subtract CAMERA offsets while the map bitmap
		// uses mapStartX/Y, so both must hold the same values.
		Constants.CAMERA.setCameraX(mapStartX);
		Constants.CAMERA.setCameraY(mapStartY);

	}

	/**
	 * Calls updateMap first so this frame's camera matches the cursor. Drawing order is black
	 * fill, first highlight, map bitmap, then the centered highlight and hand on top.
	 */
	public void bgPaint(Canvas canvas, Paint paint) {
		updateMap();
      	paint.setColor(Color.BLACK);
		GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, canvas, paint);
		
		if(!TowerEngine.getInstance().isIsFirstHelpOver()) {
			if(Constants.USER_CURRENT_LEVEL_ID == 0 && Constants.USER_CURRENT_WAVE_ID == 0) {
				// The tutorial tile is fixed at column 3, row 6 in map coordinates; this pass
				// draws at the tile's top-left corner, before the map bitmap.
				TowerEngine.getInstance().getWeaponPopup().getgAnimHighlightedTile().render(canvas, 3*Constants.TILE_WIDTH-Constants.CAMERA.getCamX(), 6*Constants.TILE_HEIGHT - Constants.CAMERA.getCamY(), 0, true, paint);
			}
		}
		
		// ID 0 draws MAP_2, ID 1 draws MAP_1 and IDs 2 to 5 draw MAP_3 to MAP_6; any other ID
		// leaves only the black fill.
		if (Constants.USER_CURRENT_MAP_ID == 0) {
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_2.getImage(), -mapStartX, -mapStartY, 0, paint);
		} else if (Constants.USER_CURRENT_MAP_ID == 1) {
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_1.getImage(), -mapStartX, -mapStartY, 0, paint);
		} else if (Constants.USER_CURRENT_MAP_ID == 2) {
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_3.getImage(), -mapStartX, -mapStartY, 0, paint);
		} else if (Constants.USER_CURRENT_MAP_ID == 3) {
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_4.getImage(), -mapStartX, -mapStartY, 0, paint);
		} else if (Constants.USER_CURRENT_MAP_ID == 4) {
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_5.getImage(), -mapStartX, -mapStartY, 0, paint);
		} else if (Constants.USER_CURRENT_MAP_ID == 5) {
			GraphicsUtil.drawBitmap(canvas, Constants.MAP_6.getImage(), -mapStartX, -mapStartY, 0, paint);
		}

		if(!TowerEngine.getInstance().isIsFirstHelpOver()){
			if(Constants.USER_CURRENT_LEVEL_ID == 0 && Constants.USER_CURRENT_WAVE_ID == 0) {
			// This pass centers the current animation frame in the tile: a 40-px tile and 24-px
			// frame give an offset of (40-24)>>1 = 8.
			TowerEngine.getInstance().getWeaponPopup().getgAnimHighlightedTile().render(canvas, 3*Constants.TILE_WIDTH-Constants.CAMERA.getCamX()+((Constants.TILE_WIDTH-TowerEngine.getInstance().getWeaponPopup().getgAnimHighlightedTile().getCurrentFrameWidth())>>1),
					6*Constants.TILE_HEIGHT - Constants.CAMERA.getCamY()+((Constants.TILE_HEIGHT-TowerEngine.getInstance().getWeaponPopup().getgAnimHighlightedTile().getCurrentFrameHeight())>>1), 0, true, paint);
			
			
			// The hand is hidden while the weapon popup or its help is open. Its y is the tile top
			// plus three quarters of a tile height, with the camera subtracted.
			if(TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE && TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_HELP){
				Constants.handEffect.paint(canvas, 3*Constants.TILE_WIDTH-Constants.CAMERA.getCamX(), 6*Constants.TILE_HEIGHT +Constants.TILE_HEIGHT- (Constants.TILE_HEIGHT>>2) - Constants.CAMERA.getCamY(), true, 90, 0, 0, 0, paint);
			}
			}
		}
		
		
	}

	/**
	 * Runs only on level 0, wave 1, before upgrade help is done and while no weapon or upgrade
	 * popup is open. It needs at least one entry in the engine's weapon vector, because it reads
	 * element 0.
	 */
	public void paintUpgradeHelp(Canvas canvas, Paint paint){
		
		if(!TowerEngine.getInstance().isUpgradeHelpOver){
			if(Constants.USER_CURRENT_LEVEL_ID == 0 && Constants.USER_CURRENT_WAVE_ID == 1) {
				if(TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE && TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_HELP && TowerEngine.getEngineState() != Constants.INGAME_WEAPON_UPGRADE_POPUP){
				Weapon weapon = (Weapon) engine.getWeaponVector().elementAt(0);
				// Tops up money by the upgrade cost when the player can't afford it, so the guided
				// upgrade can go ahead. This runs from the paint path on every frame the condition
				// holds.
				if(weapon.getUpgradationCost() > TowerEngine.getInstance().getMoney())
					TowerEngine.getInstance().setMoney(TowerEngine.getInstance().getMoney() + weapon.getUpgradationCost());
				// The hand points at the horizontal middle of the first weapon's tile, at the
				// tile's top.
				Constants.handEffect.paint(canvas, weapon.getMachineX()+(Constants.TILE_WIDTH>>1), weapon.getMachineY(), true, 180, 0, 0, 0, paint);
				}
				
			}
		}
		
	}
	
	/**
	 * Draws a centered minimap with square cells. Cell size is the shorter screen side minus a
	 * 3/16 margin, divided by the column count. For a 320-px shorter side: 320>>4 = 20, times 3 is
	 * 60, and 260 / 13 columns gives 20-px cells, with integer division truncating any remainder.
	 */
	public void paintLoadingMap(Canvas canvas, Paint paint) {

		int cellWidth = 0;
		if (Constants.isHeightLessThanWidth()) {

			cellWidth = (Constants.SCREEN_HEIGHT - ((Constants.SCREEN_HEIGHT >> 4) * 3)) / (Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS);
		} else {

			cellWidth = (Constants.SCREEN_WIDTH - ((Constants.SCREEN_WIDTH >> 4) * 3)) / (Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS);
		}
		int cellHeight = cellWidth;
		int mapWidth = cellWidth * Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS;
		int mapHeight = cellHeight * Constants.TOTOAL_NUMBER_OF_TILE_ROW;

		// Centers the minimap; for odd sizes the >>1 rounds down.
		int startXMap = (Constants.SCREEN_WIDTH >> 1) - (mapWidth >> 1);
		int startYMap = (Constants.SCREEN_HEIGHT >> 1) - (mapHeight >> 1);

		paint.setColor(0xff918265);
		GraphicsUtil.fillRect(startXMap, startYMap, mapWidth, mapHeight, canvas, paint);

		// The column and row path arrays are indexed together, so they must be the same length.
		for (int i = 0; i < TowerEngine.getInstance().getWaveCreator().getCurrentMapCharacterPathCol().length; i++) {
			paint.setColor(0xff8b5126);
			GraphicsUtil.fillRect(startXMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapCharacterPathCol()[i] * cellWidth),
					startYMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapCharacterPathRow()[i] * cellHeight), cellWidth, cellHeight, canvas, paint);

		}

		// The arrow kind depends on the first spawn point alone. A spawn on the last row gets up
		// arrows centered horizontally; otherwise it gets side arrows centered vertically. A
		// second spawn, when present, uses the same kind.
		if (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointRow()[0] != Constants.TOTOAL_NUMBER_OF_TILE_ROW - 1) {
			GraphicsUtil.drawBitmap(
					canvas,
					Constants.SIDE_ARROW.getImage(),
					startXMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointCol()[0] * cellWidth),
					startYMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointRow()[0] * cellHeight) + ((cellHeight >> 1) - (Constants.SIDE_ARROW.getHeight() >> 1)), 0,
					paint);
			if (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointCol().length >= 2) {
				GraphicsUtil.drawBitmap(
						canvas,
						Constants.SIDE_ARROW.getImage(),
						startXMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointCol()[1] * cellWidth),
						startYMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointRow()[1] * cellHeight)
								+ ((cellHeight >> 1) - (Constants.SIDE_ARROW.getHeight() >> 1)), 0, paint);
			}

		} else {
			GraphicsUtil.drawBitmap(canvas, Constants.UP_ARROW.getImage(),
					startXMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointCol()[0] * cellWidth) + ((cellWidth >> 1) - (Constants.UP_ARROW.getWidth() >> 1)),
					startYMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointRow()[0] * cellHeight), 0, paint);

			if (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointCol().length >= 2) {
				GraphicsUtil.drawBitmap(
						canvas,
						Constants.UP_ARROW.getImage(),
						(TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointCol()[1] * cellWidth) + startXMap + ((cellWidth >> 1) - (Constants.UP_ARROW.getWidth() >> 1)),
						startYMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapSpawnPointRow()[1] * cellHeight), 0, paint);
			}

		}

		// Bunker icon top for icon height 40 and cell 20: maps 2 to 5 up to level 8 give cell top
		// + 20 - 20 = cell top. From level 9 they give cell top - 20. Other maps give cell top +
		// 10 - 20 = cell top - 10.
		if (Constants.USER_CURRENT_MAP_ID == 5 || Constants.USER_CURRENT_MAP_ID == 4 || Constants.USER_CURRENT_MAP_ID == 3 || Constants.USER_CURRENT_MAP_ID == 2) {
			if (Constants.USER_CURRENT_LEVEL_ID <= 8) {
				GraphicsUtil.drawBitmap(canvas, Constants.BUNKER_ICON.getImage(),
						startXMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapTargetCol() * cellWidth),
						startYMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapTargetRow() * cellHeight) - (((Constants.BUNKER_ICON.getImage().getHeight() >> 1) - cellHeight)), 0, paint);

			} else {

				GraphicsUtil.drawBitmap(canvas, Constants.BUNKER_ICON.getImage(),
						startXMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapTargetCol() * cellWidth),
						startYMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapTargetRow() * cellHeight) - (Constants.BUNKER_ICON.getImage().getHeight() >> 1), 0, paint);

			}
		} else {

			GraphicsUtil.drawBitmap(canvas, Constants.BUNKER_ICON.getImage(), startXMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapTargetCol() * cellWidth),
					startYMap + (TowerEngine.getInstance().getWaveCreator().getCurrentMapTargetRow() * cellHeight) - ((Constants.BUNKER_ICON.getImage().getHeight() >> 1) - (cellHeight >> 1)), 0, paint);
		}

	}

	public void updateBackground() {
		// Only the held weapon is updated here, and only in planting state.
		if (TowerEngine.getEngineState() == Constants.INGAME_WEAPON_PLANTING_STATE) {

			if (weapon != null)
				weapon.updateWeapon();

		}

	}

	public GTantra getBgTantra() {
		return bgTantra;
	}

	public TileMapInfo getBgTileInfo() {
		return bgTileInfo;
	}

	public Weapon getPlantingWeapon() {
		return weapon;
	}

	public void setMapStartX(int mapStartX) {
		this.mapStartX = mapStartX;
	}

	public int getMapStartX() {
		return mapStartX;
	}

	public void setMapStartY(int mapStartY) {
		this.mapStartY = mapStartY;
	}

	public int getMapStartY() {
		return mapStartY;
	}

	public WeaponPopup getWeaponPopup() {
		return weaponPopup;
	}

	/**
	 * An action of Integer.MAX_VALUE drops the whole event. The three fire branches are tried in
	 * order and exclude each other. The direction checks run after whichever fire branch ran and
	 * clamp the cursor to the grid.
	 */
	public void keyPressedBackground(int keyCode, int action) {
		if (action != Integer.MAX_VALUE) {

			// isMachineAlreadyPlanted sits last in the && chain, so WeaponID is refreshed only
			// outside planting state with fire pressed; the upgrade branch relies on that. Mines
			// never get an upgrade popup.
			if (TowerEngine.getEngineState() != Constants.INGAME_WEAPON_PLANTING_STATE && Util.isFirePressed(keyCode, action) && isMachineAlreadyPlanted()) {

				if (WeaponID != -1) {
					Weapon weapon = ((Weapon) engine.getWeaponVector().elementAt(WeaponID));
					if (weapon instanceof MinesWeapon) {
						return;
					}

					engine.getWeaponUpgradePopup().initPopup(((Weapon) engine.getWeaponVector().elementAt(WeaponID)));
					TowerEngine.setEngineState(Constants.INGAME_WEAPON_UPGRADE_POPUP);
				}

			} else if (Util.isFirePressed(keyCode, action) && (12 == TowerEngine.getEngineState() || 13 == TowerEngine.getEngineState())
					&& (engine.isOnPlantableTile() || (engine
							.isOnCharacterPathTile(Constants.CURSOR_CURRENT_COL_TILE, Constants.CURSOR_CURRENT_ROW_TILE)))) {
				// Reached on fire in engine state 12 or 13 over a plantable or path tile. Path
				// tiles get the fighter-and-mines popup; other tiles get the normal list.
				if (TowerEngine.getInstance().isOnCharacterPathTile(Constants.CURSOR_CURRENT_COL_TILE, Constants.CURSOR_CURRENT_ROW_TILE)) {
					TowerEngine.isFighterMinesPopup = true;
				} else {
					TowerEngine.isFighterMinesPopup = false;
				}
				if (TowerEngine.isFighterMinesPopup) {
					weaponPopup.fillWeaponFighterAndMinesPopup(TowerEngine.getInstance().getAvailableWeapons());
				} else
					weaponPopup.fillWeaponPopup(TowerEngine.getInstance().getAvailableWeapons());

				// Preselects item 1 for both popup kinds.
				weaponPopup.setIteamSelectedIndex(1);

				// Popup help shows when the first help is unfinished, or when all-weapon help is
				// unfinished and the popup-help flag is set. The flag is then cleared and progress
				// saved, so it shows once.
				if (TowerEngine.getInstance().isIsFirstHelpOver() && (TowerEngine.isAllWeaponHelpOver || !TowerEngine.isWeaponPopupHelp)) {
					TowerEngine.setEngineState(Constants.INGAME_WEAPON_POPUP_STATE);
				} else {
					TowerEngine.setEngineState(Constants.INGAME_WEAPON_POPUP_HELP);
					TowerEngine.isWeaponPopupHelp = false;
					TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(-1);
					// When the last available weapon equals the final weapon ID, the help state
					// set above is replaced at once by the popup state. Otherwise the popup
					// follows the help through the next-state slot.
					if (engine.getWeaponPopup().getLastAvailableWeapon() != Constants.TOTAL_WEAPON_COUNT - 1) {
						TowerEngine.setNextEngineState(Constants.INGAME_WEAPON_POPUP_STATE);
					} else {
						TowerEngine.setEngineState(Constants.INGAME_WEAPON_POPUP_STATE);
					}
				}

			} else if (Util.isFirePressed(keyCode, action) && 19 == TowerEngine.getEngineState()) {

				// Engine state 19 sends fire to placing the held weapon.
				keyPressedWeapon(keyCode, action);
			}
			// The cursor stays within columns 0 to TOTOAL_NUMBER_OF_TILE_COLUMNS-1 and rows 0 to
			// TOTOAL_NUMBER_OF_TILE_ROW-1.
			if (Util.isRightPressed(action)) {
				if (Constants.CURSOR_CURRENT_COL_TILE < Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS - 1) {
					Constants.CURSOR_CURRENT_COL_TILE++;
				}
			}
			if (Util.isLeftPressed(action)) {
				if (Constants.CURSOR_CURRENT_COL_TILE > 0) {
					Constants.CURSOR_CURRENT_COL_TILE--;
				}
			}
			if (Util.isDownPressed(action)) {
				if (Constants.CURSOR_CURRENT_ROW_TILE < Constants.TOTOAL_NUMBER_OF_TILE_ROW - 1) {
					Constants.CURSOR_CURRENT_ROW_TILE++;
				}

			}

			if (Util.isUpPressed(action)) {
				if (Constants.CURSOR_CURRENT_ROW_TILE > 0) {
					Constants.CURSOR_CURRENT_ROW_TILE--;

				}

			}

		}
	}

	/**
	 * Commits the held weapon only when fire is pressed, the weapon reports a valid tile and
	 * nothing stands at the cursor; otherwise nothing changes. The position snaps to the pixel
	 * coordinates of the cursor tile.
	 */
	public void keyPressedWeapon(int keyCode, int action) {

		if (Util.isFirePressed(keyCode, action)) {
			if (weapon != null && weapon.isIsStandinTileValid() && !isMachineAlreadyPlanted()) {
				weaponPopup.buyWeapon(true);
				weapon.setIsMachinePanted(true);
				weapon.setIsWeaponLocked(false);
				weapon.setMachineX(Constants.CURSOR_CURRENT_COL_TILE * Constants.TILE_WIDTH);
				weapon.setMachineY(Constants.CURSOR_CURRENT_ROW_TILE * Constants.TILE_HEIGHT);
				// Every committed weapon, mines too, goes into the weapon vector. Non-mines are
				// also placed by binaryInsertion; mines go to the separate mines list instead.
				engine.getWeaponVector().addElement(weapon);
				if (!(weapon instanceof MinesWeapon)) {
					BinaryInsertionSort.binaryInsertion((weapon));
				} else {
					TowerEngine.getInstance().getMines().addElement(weapon);

				}

				// Because && binds tighter than ||, this test fails only for item 7 in the normal
				// popup or item 1 in the fighter/mines popup. For those the engine state is left
				// as it is.
				if (!TowerEngine.isFighterMinesPopup && 7 != weaponPopup.getIteamSelectedIndex()
						|| (TowerEngine.isFighterMinesPopup && (1 != weaponPopup.getIteamSelectedIndex()))) {
					
					// The first placement ends first help. Unless wave-coming is the current state
					// or the one two back, a hold time older than 3000 ms is restarted and rectX
					// moved to -rectwidth. Help is then marked done, saved, and the wave
					// announced.
					if (!TowerEngine.getInstance().isIsFirstHelpOver()) {
						if(TowerEngine.getPrevPrevoiusEngineState()!= Constants.INGAME_WAVE_COMING &&
								TowerEngine.getEngineState() != Constants.INGAME_WAVE_COMING){
							if(System.currentTimeMillis()-TowerEngine.getInstance().getHoldTime()>3000){
							   TowerEngine.getInstance().setHoldTime(System.currentTimeMillis());
							   TowerEngine.getInstance().rectX = -TowerEngine.getInstance().rectwidth;
							}
				
						}
						TowerEngine.getInstance().setIsFirstHelpOver(true);
						TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(-1);
						
						TowerEngine.setEngineState(Constants.INGAME_WAVE_COMING);

					} else if (TowerEngine.getInstance().getWaveCreator().isWaveComplete()
							&& TowerEngine.getPrevPrevoiusEngineState()!= Constants.INGAME_WAVE_COMING
							&& TowerEngine.getEnginePreviousState() != Constants.INGAME_WAVE_COMING) {
						
						// After a finished wave, a hold time under 3000 ms old is refreshed unless
						// the previous state was air blast; wave-coming follows either way.
						if((System.currentTimeMillis()-TowerEngine.getInstance().getHoldTime())<3000){
							if(TowerEngine.getEnginePreviousState() != Constants.INGAME_WEAPON_AIR_BLAST){
								TowerEngine.getInstance().setHoldTime(System.currentTimeMillis());
							}
						}
						TowerEngine.setEngineState(Constants.INGAME_WAVE_COMING);
					} else {
						// Placements made mid-wave return to play.
						TowerEngine.setEngineState(Constants.INGAME_PLAYING_STATE);
					}

				}
				// Clearing the field ends planting; updateBackground and the getters see null
				// until createWeaponObject runs again.
				weapon = null;
				SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
			}
		}

	}

	/**
	 * Scans the weapon vector, mines included. The first weapon whose machine position equals the
	 * cursor position minus the camera offset wins. WeaponID is set as a side effect, to -1 on no
	 * match or an empty vector.
	 */
	public boolean isMachineAlreadyPlanted() {
		for (int i = 0; i < engine.getWeaponVector().size(); i++) {
			Weapon weapon = ((Weapon) engine.getWeaponVector().elementAt(i));
			if (weapon.getMachineX() == engine.getCursor().getX() - Constants.CAMERA.getCamX()
					&& weapon.getMachineY() == engine.getCursor().getY() - Constants.CAMERA.getCamY()) {
				WeaponID = i;
				return true;
			}
		}
		WeaponID = -1;
		return false;
	}

	/**
	 * Reads the weapon ID of the popup item at the selected index. The checks are separate ifs, so
	 * a later match replaces an earlier one. Fighters skip the held-weapon step because
	 * createFighter places them at once.
	 */
	public void createWeaponObject() {
		if (((PopupObjects) weaponPopup.getPoupVector().elementAt(weaponPopup.getIteamSelectedIndex())).getWeaponID() == Constants.WEAPON_ID_MMG) {

			weapon = new GunWeapon(engine, TowerEngine.getInstance().getgTantraWeapon());
		}

		if (((PopupObjects) weaponPopup.getPoupVector().elementAt(weaponPopup.getIteamSelectedIndex())).getWeaponID() == Constants.WEAPON_ID_SLOWER) {

			weapon = new SlowerWeapon(engine, TowerEngine.getInstance().getgTantraWeapon());

		}

		if (((PopupObjects) weaponPopup.getPoupVector().elementAt(weaponPopup.getIteamSelectedIndex())).getWeaponID() == Constants.WEAPON_ID_FIRE_BLOWER) {

			weapon = new FireBlowerWeapon(engine, TowerEngine.getInstance().getgTantraWeapon(), gTantraEffects);

		}
		if (((PopupObjects) weaponPopup.getPoupVector().elementAt(weaponPopup.getIteamSelectedIndex())).getWeaponID() == Constants.WEAPON_ID_BOM_TOWER) {

			weapon = new BomTowerWeapon(engine, TowerEngine.getInstance().getgTantraWeapon(), gTantraEffects);
		}

		if (((PopupObjects) weaponPopup.getPoupVector().elementAt(weaponPopup.getIteamSelectedIndex())).getWeaponID() == Constants.WEAPON_ID_LASER) {

			weapon = new LaserWeapon(engine, TowerEngine.getInstance().getgTantraWeapon());

		}

		if (((PopupObjects) weaponPopup.getPoupVector().elementAt(weaponPopup.getIteamSelectedIndex())).getWeaponID() == Constants.WEAPON_ID_MISSILE_LAUNCHER) {

			weapon = new MissileLaunchWeapon(engine, TowerEngine.getInstance().getgTantraWeapon(), gTantraEffects);

		}
		if (((PopupObjects) weaponPopup.getPoupVector().elementAt(weaponPopup.getIteamSelectedIndex())).getWeaponID() == Constants.WEAPON_ID_FIGHTER) {

			// The wave creator is told a fighter is in use before it is built.
			TowerEngine.getInstance().getWaveCreator().usingFighter();
			// Both counts divide the screen height, so module 0 must have a nonzero height and
			// FIGHTER must be at least 2 px tall. A 320-px screen and a 40-px fighter give 320 /
			// 20 = 16, raised to 17 below.
			int middleFighter = Constants.SCREEN_HEIGHT / (TowerEngine.getInstance().getgTantraWaveVehicals().getModuleHeight(0));
			int paintingFighter;

			paintingFighter = Constants.SCREEN_HEIGHT / (Constants.FIGHTER.getHeight() >> 1);

			// keep the fighter count odd
			if ((paintingFighter % 2) == 0) {
				paintingFighter++;
			}

			createFighter(paintingFighter, middleFighter);

		}
		if (((PopupObjects) weaponPopup.getPoupVector().elementAt(weaponPopup.getIteamSelectedIndex())).getWeaponID() == Constants.WEAPON_ID_MINES) {

			MinesWeapon mineObject = new MinesWeapon(engine, TowerEngine.getInstance().getgTantraWeapon(), gTantraEffects);
			weapon = mineObject;
			// createMine runs after the mine is stored as the held weapon.
			mineObject.createMine();

		}

	}

	public Weapon getWeaponIfPalnting() {
		return weapon;
	}

	/**
	 * Builds a fighter already planted and unlocked, with Y at the map bottom (rows times tile
	 * height). It adds the fighter to the vector, positions it via addTOSortedPosition, then
	 * clears weapon, so no planting step follows and any held weapon is discarded.
	 */
	public void createFighter(int paintingFighters, int middleFighters) {

		weapon = new FighterWeapon(engine, TowerEngine.getInstance().getgTantraWeapon(), TowerEngine.getInstance().getgTantraWaveVehicals());

		weapon.setIsMachinePanted(true);
		weapon.setIsWeaponLocked(false);

		weapon.setMachineY(Constants.TILE_HEIGHT * Constants.TOTOAL_NUMBER_OF_TILE_ROW);

		((FighterWeapon) weapon).setPaintingFighter(middleFighters);
		((FighterWeapon) weapon).setmiddleFighter(paintingFighters);

		engine.getWeaponVector().addElement(weapon);

		BinaryInsertionSort.addTOSortedPosition((weapon));

		weapon = null;
	}

	/**
	 * Converts the touch to map coordinates by adding the camera offset, then to a tile column and
	 * row via bgTileInfo, and moves the cursor there before acting.
	 */
	public void handledPointerRelasedBeckground(int x, int y) {
		
			Constants.CURSOR_CURRENT_COL_TILE = bgTileInfo.getCurrentCol(x + Constants.CAMERA.getCamX());
			Constants.CURSOR_CURRENT_ROW_TILE = bgTileInfo.getCurrentRow(y + Constants.CAMERA.getCamY());

			if (TowerEngine.getEngineState() == Constants.INGAME_WEAPON_PLANTING_STATE && weapon != null) {
				// The update runs first so validity reflects the new cursor tile. Only a valid
				// tile sends the synthetic event (keyCode Integer.MAX_VALUE, action 0), and
				// Util.isFirePressed decides whether it counts as fire.
				weapon.updateWeapon();

				if (weapon.isIsStandinTileValid()) {
					keyPressedBackground(Integer.MAX_VALUE, 0);
				}
			}

			else if (TowerEngine.getEngineState() != Constants.INGAME_WEAPON_PLANTING_STATE) {

				// Outside planting, every release forwards the same synthetic event, so
				// keyPressedBackground decides between popup and upgrade.
				if (!isTouchHappened)
					isTouchHappened = true;
				keyPressedBackground(Integer.MAX_VALUE, 0);

			}
		

	}

	/**
	 * Passes y as the action with keyCode 0, so the direction checks in keyPressedBackground test
	 * y; a y of Integer.MAX_VALUE is ignored there.
	 */
	public void handledPointerDraggedBackground(int y) {
		keyPressedBackground(0, y);
	}

}
