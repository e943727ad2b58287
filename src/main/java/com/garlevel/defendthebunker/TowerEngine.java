/*
 * Runs one tower-defence level: it loads the sprite sheets, keeps the lists of live enemies,
 * planted weapons, missiles, bombs and mines, and moves them through a state machine held in the
 * static engineState and three history slots. The host calls engineUpdate for game logic and
 * enginePaint for drawing, and routes key and touch input to keyPressed and the pointer handlers,
 * each of which dispatches on the current state. Painting also does work: it pulls new enemies
 * from the wave, advances missiles and ends the wave banner. Entering the level-loading state
 * starts a background thread that resets the engine and loads the level. WaveCreator calls the
 * listener methods to end a wave or a level, and calculate or setLostText then fill the result
 * menus.
 */
package com.garlevel.defendthebunker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.adssdk.Analytics;
import com.garlevel.defendthebunker.Levels.WaveCreator;
import com.garlevel.defendthebunker.Levels.onLevelsListner;
import com.garlevel.defendthebunker.Utility.BinaryInsertionSort;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.ImageLoadInfo;
import com.garlevel.defendthebunker.Utility.SoundController;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.Utility.Utilities;
import com.garlevel.defendthebunker.view.Background;
import com.garlevel.defendthebunker.view.Characters.BikeCharacter;
import com.garlevel.defendthebunker.view.Characters.HelicoptorCharacter;
import com.garlevel.defendthebunker.view.Characters.TankCharacter;
import com.garlevel.defendthebunker.view.Characters.VehicalCharacter;
import com.garlevel.defendthebunker.view.Cursor;
import com.garlevel.defendthebunker.view.Menu.ChallengesMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.HudMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.InGameMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.LostMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.WinMenu;
import com.garlevel.defendthebunker.view.Weapon.AirBlast;
import com.garlevel.defendthebunker.view.Weapon.Blast;
import com.garlevel.defendthebunker.view.Weapon.BomTowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.ExternalBlasts;
import com.garlevel.defendthebunker.view.Weapon.FighterWeapon;
import com.garlevel.defendthebunker.view.Weapon.FireBlowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.GunWeapon;
import com.garlevel.defendthebunker.view.Weapon.LaserWeapon;
import com.garlevel.defendthebunker.view.Weapon.MinesWeapon;
import com.garlevel.defendthebunker.view.Weapon.Missile;
import com.garlevel.defendthebunker.view.Weapon.MissileLaunchWeapon;
import com.garlevel.defendthebunker.view.Weapon.SlowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.Weapon;
import com.garlevel.defendthebunker.view.WeaponPopup;
import com.garlevel.defendthebunker.view.WeaponUpgradePopup;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.TileMapInfo;
import com.garlevel.gtantra.Tint;
import com.garlevel.miniframework.Mycustomcontrol;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;

import java.util.Vector;

public class TowerEngine implements onLevelsListner {

	/**
	 * Singleton set by the constructor and returned by getInstance. The static setEngineState
	 * writes contex.isAdShow, so a TowerEngine must be constructed before the first state change.
	 */
	public static TowerEngine contex;

	/**
	 * Remaining hearts of the bunker. loadLevel and the loader thread set it from the level's
	 * heart count, and removeNon_AlivedCharacters takes one off for each enemy that reaches the
	 * target. At zero, GameOverChack starts the bunker blast. The victory medal is based on this
	 * value as a percentage of the level's hearts.
	 */
	public static int TOWER_HELTH = 1;

	/**
	 * History of states. Each setEngineState call, except for pause and help states, pushes the
	 * old current state into enginePreviousState, the old previous state one slot deeper, and so
	 * on. For example, after A, then B, then C, previous is B and prev-previous is A.
	 */
	private static int enginePreviousState;
	private static int enginePrevPreviousState;
	private static int enginePrevPrevPreviousState;
	/**
	 * State that the character help screen hands over to. keyPressed leaves that help only when
	 * this value differs from the current state.
	 */
	private static int nextEngineState;
	private static int engineState;
	// engine states that are prepared on a background thread
	private static int[] loadingState = { 24 };
	private GTantra gTantraWeaponPopup;
	private WeaponPopup weaponPopup;
	private WeaponUpgradePopup weaponUpgradePopup;
	private Vector weaponVector;
	/**
	 * Missiles in flight. handleEngineEssentialPaint updates and draws them, and removeMissiles
	 * drops each one once its blast animation has finished.
	 */
	private Vector missiles = new Vector();
	/**
	 * ExternalBlasts added through addExternalBlast. Each one removes itself from this vector
	 * inside its own paint call.
	 */
	private Vector bombs = new Vector();
	/**
	 * Planted mines. They are drawn straight after the background so that everything else covers
	 * them, and removeNon_AlivedCharacters drops a mine from both this vector and weaponVector
	 * once it has none left.
	 */
	private Vector mines = new Vector();
	/**
	 * Live enemies of the current wave. It is filled from the wave, read by weapons for targeting,
	 * and pruned in removeNon_AlivedCharacters.
	 */
	private Vector waveCharacterVector;
	private GTantra gTantraWeapon;
	private Cursor cursor;
	private Background background;
	private GAnim highlightedTile;
	private GTantra bgTantra;
	private GTantra gTantraWaveCharacter;
	private GTantra gTantraWaveVehicals;
	private GTantra gTantraEffects;
	private WaveCreator waveCreator;
	private Blast bunkerBlast;
	private AirBlast airBlast;
	private int score = 0;
	/**
	 * The initial 50 does not survive loading: resetEngine sets money to 0, and loadLevel and the
	 * loader thread then set it from the level table.
	 */
	private int money = 50;
	/**
	 * Start of the three-second wave banner window. waveComingPaint slides the banner while less
	 * than 3000 ms have passed, and enemies are only taken from the wave after those 3000 ms,
	 * except during the air blast.
	 */
	private long holdTime = System.currentTimeMillis();
	/**
	 * Time the last heart was lost. The danger sign is drawn for 3000 ms after it.
	 */
	private long dangerHoldTime = 0;

	/**
	 * Last touch point. handledPointerDragged measures the drag threshold from it and moves it
	 * after every scroll step, so each step scrolls by the change since the previous event.
	 */
	private static int pointerPressedX;
	private static int pointerPressedY;

	private String waveString;
	private String waveNoString;
	/**
	 * x of the wave banner. It starts one banner width left of the screen (-rectwidth) and slides
	 * right to 0. Other code pushes it back left by rectwidth to replay the slide.
	 */
	public int rectX;
	private int rectY;
	public int rectwidth;
	private int rectHeight;
	/**
	 * x of the danger sign. It alternates between its base position and 5 px left of it to make
	 * the sign shake.
	 */
	private int dangerX;

	/**
	 * Height of the black bars during the fighter cut scene. It grows by 5 px each frame while
	 * staying below FIGHTER_CUT_SCEAN.
	 */
	private int fighterCutSeanY = 0;

	/**
	 * Tutorial flags shared with other screens. While isUpgradeHelpOver is false, level 0 wave 1
	 * freezes both updates and the wave banner.
	 */
	public static boolean  isFirstHelpOver;
	public static boolean isUpgradeHelpOver;
	public static boolean isAllCharactersHelpOver;
	public static boolean isAllWeaponHelpOver;

	/**
	 * Number of weapons unlocked for the level. loadLevel sets it and passes it to the weapon
	 * popup.
	 */
	private int availableWeapons = 1;

	/**
	 * Sprite sheet for each character type, filled in loadEngine. Types 0 and 1 use the soldier
	 * sheet and types 2 to 5 the vehicle sheet. The character help screen indexes this array with
	 * the type taken from the help table.
	 */
	private GTantra[] gTantras = new GTantra[Constants.TOTAL_CHARACTERS_IN_GAME];

	/**
	 * Health of each character type, shown as the Life bar in character help. maxHelth matches the
	 * largest entry, so that type fills the bar.
	 */
	private int[] helth = { 50, 180, 1000, 300, 5000, 600 };

	private int maxHelth = 5000;
	
	/**
	 * Speed of each character type, shown as the Speed bar. maxSpeed matches the largest entry, 9.
	 */
	private int[] speed = {4,4,6,9,3,5};
	
	/**
	 * While true, the state dispatch in the pointer press and release handlers is skipped.
	 * resetEngine and the end of a drag clear it.
	 */
	public boolean isFastForwardSelected = false;

	private int maxSpeed = 9;

	/**
	 * Game-over handshake flag. It is set in the first TARGET_BLAST frame after the bunker blast
	 * finishes, and the following frame sees it set and switches to game over.
	 */
	private boolean isCondiForAd = false;
	/**
	 * Set by the loader thread once the level map is ready. The loading screen draws the map
	 * preview only after that.
	 */
	public static boolean isMapLoaded;
	private boolean isAdShow = false;
	
	/**
	 * Frame counter for paintBlinkText. The text is visible while counter % 12 is 0 to 5, which is
	 * half of every 12 calls.
	 */
	private static int counter;

	public static boolean isWeaponPopupHelp;
	/**
	 * Chooses which of the two fill methods loadLevel uses for the weapon popup.
	 */
	public static boolean isFighterMinesPopup;


	/**
	 * Registers this instance as the singleton. Most fields stay null until loadEngine runs, so
	 * update and paint must wait for it.
	 */
	public TowerEngine() {
		contex = this;
	}

	/**
	 * Loads the in-game menus and five sprite sheets, then builds the popups, cursor, background
	 * and wave creator. After that it calls resetEngine. The order matters: resetEngine uses the
	 * cursor, the wave creator and the vehicle sheet's frame width, so all of them must exist
	 * first.
	 */
	public void loadEngine() {
		HudMenu.getInstance().load();
		InGameMenu.getInstance().load();
		WinMenu.getInstance().load();
		LostMenu.getInstance().load();
		
		gTantraWeapon = new GTantra(true);
		byte [] weaponByteData = GTantra.getFileByteData("/weapons.GT", TowerDefenderMidlet.getInstance());
		gTantraWeapon.Load(weaponByteData, true);

		gTantraWeaponPopup = new GTantra(false);
		byte[] byteWeaponPopupData = GTantra.getFileByteData(
				"/weapons_selection.GT", TowerDefenderMidlet.getInstance());
		gTantraWeaponPopup.Load(byteWeaponPopupData, true);
		weaponPopup = new WeaponPopup(gTantraWeaponPopup);

		gTantraWaveCharacter = new GTantra(true);
		byte[] byteWaveCharacterData = GTantra.getFileByteData("/soldier.GT", TowerDefenderMidlet.getInstance());
		gTantraWaveCharacter.Load(byteWaveCharacterData, true);

		gTantraWaveVehicals = new GTantra(true);
		byte[] byteWaveVechileData = GTantra.getFileByteData("/vehicales.GT", TowerDefenderMidlet.getInstance());
		gTantraWaveVehicals.Load(byteWaveVechileData, true);

		gTantraEffects = new GTantra(true);
		byte [] effectByteData = GTantra.getFileByteData("/effects.GT", TowerDefenderMidlet.getInstance());
		gTantraEffects.Load(effectByteData, true);

		cursor = new Cursor(gTantraWeaponPopup,this);

		background = new Background(bgTantra, weaponPopup,gTantraEffects,this);

		weaponUpgradePopup = new WeaponUpgradePopup(gTantraWeaponPopup);

		waveCharacterVector = new Vector();

		weaponVector = new Vector();

		missiles = new Vector();

		waveCreator = new WaveCreator(gTantraWaveCharacter, gTantraWaveVehicals, gTantraEffects,background);

		resetEngine();

		bunkerBlast = new Blast(gTantraEffects, 3);
		airBlast = new AirBlast(gTantraEffects, 3);
		airBlast.crateBlast(1, 0, 0, 0, 0);

		// Maps each character type to its sheet for the help popup. The help code takes the type
		// from the help table and uses this array to pick the sheet.
		gTantras[0] = gTantraWaveCharacter;
		gTantras[1] = gTantraWaveCharacter;
		gTantras[2] = gTantraWaveVehicals;
		gTantras[3] = gTantraWaveVehicals;
		gTantras[4] = gTantraWaveVehicals;
		gTantras[5] = gTantraWaveVehicals;

		// Keeps the loading screen from drawing a map preview until the loader thread has loaded a
		// map.
		isMapLoaded = false;
		Constants.MENU_IMAGE_BTN_BG.loadImage();
		Constants.NORMAL_SPEEDS.loadImage();
		Constants.FAST_FORWARD_SPEED.loadImage();
	}

	/**
	 * Clears everything tied to one level: score, money, wave id, every object list, the
	 * depth-sorted draw list and the cursor. It also lays out the wave banner. It is called from
	 * loadEngine, the game-over menu exit, the reset state, the loader thread and unloadEngine.
	 */
	private void resetEngine() {

		InGameMenu.getInstance().removeSkip();
		
		score =  0;
		money = 0;
		isCondiForAd = false;

		// With the wave id at -1, the banner text below reads "1", since -1 + 2 = 1.
		Constants.USER_CURRENT_WAVE_ID = -1;

		waveCreator.getWave().removeAllElements();
		waveCharacterVector.removeAllElements();
		weaponVector.removeAllElements();
		missiles.removeAllElements();
		bombs.removeAllElements();
		isFastForwardSelected = false;
		mines.removeAllElements();
		// The depth-sorted draw list holds its own references to weapons and characters. Clearing
		// it keeps removed objects from being painted.
		BinaryInsertionSort.getvSortedEmoticons().removeAllElements();
		cursor.resetCursor();

		waveString = " Wave ";
		waveNoString = "" + (Constants.USER_CURRENT_WAVE_ID + 2);
		// The danger sign's base x lines its sprite up with the right screen edge. The shake in
		// painting flips between this value and 5 px left of it.
		dangerX = Constants.SCREEN_WIDTH
				- gTantraWaveVehicals.getFrameWidth(13);
		rectHeight = Constants.FONT_IMPACT.getFontHeight()
				+ Constants.FONT_IMPACT.getFontHeight();
		// The banner is as wide as " Wave " plus half the width of the number. rectX then puts its
		// right edge at x = 0 and rectY puts it at mid-screen height.
		int textWidth = Constants.FONT_IMPACT.getStringWidth(waveString)
				+ (Constants.FONT_IMPACT.getStringWidth(waveNoString) >> 1);
		rectwidth = textWidth;
		rectX = -rectwidth;
		rectY = (Constants.SCREEN_HEIGHT >> 1);
		
		
		// Also clears the canvas's fast-forward button, so a new level starts at normal speed.
		TowerCanvas.getInstance().IsIngmaeFastForwardPress = false;
		TowerCanvas.getInstance().setIsIngmaeFastForwardPress(TowerCanvas.getInstance().IsIngmaeFastForwardPress);
	}

	/**
	 * Key input for the level. Input is dropped while the level is loading; otherwise each state
	 * has its own handling and unlisted states ignore keys.
	 */
	public void keyPressed(int keyCode, int keyAction) {

		if (!(getEngineState() == Constants.INGAME_RESET_GAME_STATE)) {
			if (getEngineState() == Constants.INGAME_LEVEL_LOADING) {
				return;
			}
		}

		switch (engineState) {

		case Constants.INGAME_PAUSE:
			keyHandledInGamePause(keyCode, keyAction);
			break;

		case Constants.INGAME_ALL_LEVEL_COMPLETE:
			// The left soft key on the final screen resets the wave id to 0 and returns to menu
			// loading.
			if (Util.isLeftSoftkeyPressed(keyCode, keyAction)) {
				Constants.USER_CURRENT_WAVE_ID = 0;
				TowerCanvas.getInstance().setCanvasGameState(Constants.MENU_LOADING_STATE);
			}
			break;

		case Constants.INGAME_GAME_OVER:
			// Retry after losing. It restarts the tower music unless sound is off or the canvas is
			// in logo or splash, reports the retry and loss to Analytics, and sets the
			// level-loading state. The loader thread in LoadingEngineStateClass reacts to that
			// state.
			if (Util.isFirePressed(keyCode, keyAction) || Util.isRightSoftkeyPressed(keyCode, keyAction)) {
				if (!SoundManager.getInstance().isSoundOff() && TowerCanvas.getInstance().getCanvasGameState() != Constants.LOGO_STATE && TowerCanvas.getInstance().getCanvasGameState() != Constants.SPLASH_SCREEN_STATE) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
				}
				
				isMapLoaded = false;
				Analytics.retry(Constants.USER_CURRENT_LEVEL_ID);
				Analytics.lost(Constants.USER_CURRENT_LEVEL_ID);
				SoundManager.getInstance().stopSound();
				setEngineState(Constants.INGAME_LEVEL_LOADING);
				
			}else if (Util.isLeftSoftkeyPressed(keyCode, keyAction)) {
				// Back to the menu: the level is cleared before the canvas switches state.
				resetEngine();
				if (!SoundManager.getInstance().isSoundOff() && TowerCanvas.getInstance().getCanvasGameState() != Constants.LOGO_STATE && TowerCanvas.getInstance().getCanvasGameState() != Constants.SPLASH_SCREEN_STATE) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
				}
				TowerCanvas.getInstance().setCanvasGameState(Constants.MENU_LOADING_STATE);
			}
			break;

		case Constants.INGAME_WAVE_COMING:
		case Constants.INGAME_PLAYING_STATE:
			background.keyPressedBackground(keyCode, keyAction);
			break;

		case Constants.INGAME_WEAPON_POPUP_STATE:
			weaponPopup.keyPressedWeaponPopup(keyCode, keyAction);
			break;

		case Constants.INGAME_WEAPON_CHARACTER_HELP:
			// Saves progress with -1 before moving on to the queued state. Nothing happens if the
			// queued state equals the current one.
			if (getNextEngineState() != getEngineState()) {
				TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(-1);
				setEngineState(getNextEngineState());
			}
			break;
			
		case Constants.INGAME_WEAPON_POPUP_HELP:
			if (weaponPopup.getIteamSelectedIndex() != 7) {
				setEngineState(Constants.INGAME_WEAPON_POPUP_STATE);
			}
			break;
			
		case Constants.INGAME_HELP_STATE:
			// setEngineState does not record history for INGAME_HELP_STATE, so the previous state
			// is still the one that was active before help opened. Returning to it resumes play.
			setEngineState(getEnginePreviousState());
			break;

		case Constants.INGAME_FIRST_HELP_STATE:
			if (!isFirstHelpOver) {
				setEngineState(Constants.INGAME_PLAYING_STATE);
			}
			break;

		// While planting, the background moves the cursor first. The code then falls through, so
		// the upgrade popup also gets the key when it has a weapon.
		case Constants.INGAME_WEAPON_PLANTING_STATE:
			background.keyPressedBackground(keyCode, keyAction);
			// fall through to the upgrade popup handling
		case Constants.INGAME_WEAPON_UPGRADE_POPUP:
			if(weaponUpgradePopup.getWeapon()!=null){
				weaponUpgradePopup.keyPressed(keyCode, keyAction);
			}
			break;
		
		default:
			break;

		}
	}

	public void keyRepeated(int keyCode, int keyAction) {
		// Repeats are handled exactly like single presses, so holding a key keeps moving the
		// cursor.
		keyPressed(keyCode, keyAction);
	}

	/**
	 * Paints the world and state overlays, then the HUD. The HUD is skipped on the loading,
	 * level-complete, all-complete and game-over screens and before the wave creator exists.
	 */
	public void enginePaint(Canvas canvas, Paint paint) {
		handleEnginePaint(canvas, paint);
		if (getEngineState() != Constants.INGAME_LEVEL_LOADING && getEngineState() != Constants.INGAME_ALL_LEVEL_COMPLETE && getEngineState() != Constants.INGAME_LEVEL_COMPLETE && getEngineState() != Constants.INGAME_GAME_OVER && waveCreator != null) {
				
			HudMenu.getInstance().paint(canvas, paint);
			
			if (getEngineState() != Constants.INGAME_ALL_LEVEL_COMPLETE && getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE  && getEngineState() != Constants.INGAME_LEVEL_COMPLETE && getEngineState() != Constants.INGAME_GAME_OVER && TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU) {
				// The pause button sits in the bottom-right corner, inset by an eighth of its
				// size. For example, a 64 px wide image on an 800 px screen is drawn at x = 800 -
				// (64 + 8) = 728.
				GraphicsUtil.drawBitmap(canvas, Constants.PUASE_GAME.getImage(), Constants.SCREEN_WIDTH - (Constants.PUASE_GAME.getImage().getWidth() + (Constants.PUASE_GAME.getWidth()>>3) ), Constants.SCREEN_HEIGHT - (Constants.PUASE_GAME.getImage().getHeight() + (Constants.PUASE_GAME.getHeight()>>3)  ), 0, paint);
			}
		}
	}

	public static int getTOWER_HELTH() {
		return TOWER_HELTH;
	}

	
	/**
	 * Reports whether a machine is already planted at the cursor, as tracked by the background.
	 */
	public boolean isOnPlantableTileMachinePresent() {
		return getBackground().isMachineAlreadyPlanted();
	}
	
	/**
	 * A tile takes a weapon only when its layer-2 tile id at the cursor is PATH_BLOCKING_TILE_ID
	 * and nothing is planted there yet.
	 */
	public boolean isOnPlantableTile() {
		return (((getBackground().getBgTileInfo().getTileIndex(
				Constants.CURSOR_CURRENT_COL_TILE,
				Constants.CURSOR_CURRENT_ROW_TILE, 2) == Constants.PATH_BLOCKING_TILE_ID)) && (!getBackground()
				.isMachineAlreadyPlanted()));
	}

	public boolean isOnCharacterPathTile(int col, int row){
		// Either of the two walking tile ids in layer 2 marks enemy path.
		return 	(((getBackground().getBgTileInfo().getTileIndex(col,row, 2) == Constants.PATH_WALKING_TILE_ID)))
				|| (((getBackground().getBgTileInfo().getTileIndex(col,row, 2) == Constants.PATH_WALKING_ALTER_TILE_ID)));
	}

	/**
	 * Entry point for per-frame logic. It runs handleEngineUpdate except on level 0 wave 1 while
	 * the upgrade help is pending; waveComingPaint uses the same test, so the game stands still
	 * until that help is done.
	 */
	public void engineUpdate() {
		// the update is held back while the upgrade help of the first level is pending
		 if (isUpgradeHelpOver
					|| (Constants.USER_CURRENT_LEVEL_ID != 0 || Constants.USER_CURRENT_WAVE_ID != 1))
		{
			 handleEngineUpdate();
		}

	}

	/**
	 * Draws the world in layer order: background, mines, bunker and air blast, cursor,
	 * depth-sorted weapons and characters, upgrade help, the weapon being planted, bunker, danger
	 * sign, missiles and bombs, and cut-scene bars. It also spawns enemies and advances missiles,
	 * so skipping this call halts both.
	 */
	private void handleEngineEssentialPaint(Canvas canvas, Paint paint) {
		

		if (engineState != Constants.INGAME_LEVEL_LOADING){
			background.bgPaint(canvas, paint);
			
			for (int i = 0; i < mines.size(); i++) {
				((MinesWeapon) mines.elementAt(i)).paintWeapon(canvas, paint);
			}
		}

		if(engineState == Constants.INGAME_WEAPON_AIR_BLAST){

			// Maps 2 to 5 draw the bunker two tiles above the target row; the other maps draw it
			// one tile above. For example, with target row 10 and 32 px tiles, maps 2 to 5 draw it
			// at y = 8 * 32 - camY = 256 - camY.
			if(Constants.USER_CURRENT_MAP_ID == 2 || Constants.USER_CURRENT_MAP_ID == 3 || Constants.USER_CURRENT_MAP_ID == 4 || Constants.USER_CURRENT_MAP_ID == 5){
				GraphicsUtil.drawBitmap(canvas, Constants.BUNKER.getImage(), waveCreator.getCurrentMapTargetCol() * Constants.TILE_WIDTH-Constants.CAMERA.getCamX(),
						(waveCreator.getCurrentMapTargetRow() - 2) * Constants.TILE_HEIGHT-Constants.CAMERA.getCamY(), 0, paint);
			}else{
				GraphicsUtil.drawBitmap(canvas, Constants.BUNKER.getImage(), waveCreator.getCurrentMapTargetCol() * Constants.TILE_WIDTH-Constants.CAMERA.getCamX(),
						(waveCreator.getCurrentMapTargetRow() - 1) * Constants.TILE_HEIGHT-Constants.CAMERA.getCamY(), 0, paint);
			}
			airBlast.paintBlast(canvas, paint);
		}
		if ((engineState != Constants.INGAME_LEVEL_LOADING)
				&& (engineState != Constants.INGAME_WEAPON_PLANTING_STATE)) {
			cursor.paintCursor(canvas, paint);
		}


		// handleEngineUpdate re-inserts each character through BinaryInsertionSort every frame, so
		// this loop draws weapons and characters in that sorted order. Objects of any other type
		// are skipped.
		for (int eachSorted = 0; eachSorted < BinaryInsertionSort
				.getvSortedEmoticons().size(); eachSorted++) {
			if (BinaryInsertionSort.getvSortedEmoticons().size() > eachSorted) {

				Object o = BinaryInsertionSort.getvSortedEmoticons()
						.elementAt(eachSorted);

				if (o instanceof Weapon) {
					((Weapon) o).paintWeapons(canvas, paint);
				}
				if (o instanceof com.garlevel.defendthebunker.view.Characters.Character) {

					((com.garlevel.defendthebunker.view.Characters.Character) o).paintCharacters(canvas, paint);
				}
			
			}
		}
		if (engineState != Constants.INGAME_LEVEL_LOADING) {
			background.paintUpgradeHelp(canvas, paint);
		}
		if (getEngineState() == Constants.INGAME_WEAPON_PLANTING_STATE) {
			background.getPlantingWeapon().paintWeapons(canvas, paint);
		}

		if(engineState != Constants.INGAME_WEAPON_AIR_BLAST){
				if(Constants.USER_CURRENT_MAP_ID == 2 || Constants.USER_CURRENT_MAP_ID == 3 || Constants.USER_CURRENT_MAP_ID == 4 || Constants.USER_CURRENT_MAP_ID == 5){
				GraphicsUtil.drawBitmap(canvas, Constants.BUNKER.getImage(), waveCreator.getCurrentMapTargetCol() * Constants.TILE_WIDTH-Constants.CAMERA.getCamX(),
						(waveCreator.getCurrentMapTargetRow() - 2) * Constants.TILE_HEIGHT-Constants.CAMERA.getCamY(), 0, paint);
			}else{
				GraphicsUtil.drawBitmap(canvas, Constants.BUNKER.getImage(), waveCreator.getCurrentMapTargetCol() * Constants.TILE_WIDTH-Constants.CAMERA.getCamX(),
						(waveCreator.getCurrentMapTargetRow() - 1) * Constants.TILE_HEIGHT-Constants.CAMERA.getCamY(), 0, paint);
			}
		}

		// New enemies are taken from the wave here, and only when the canvas is not paused. In
		// play-like states this waits until the banner's 3000 ms hold has passed, except during
		// the air blast.
		if (TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU) {
			if ((engineState == Constants.INGAME_PLAYING_STATE || engineState == Constants.INGAME_WEAPON_UPGRADE_POPUP || engineState == Constants.INGAME_WEAPON_POPUP_STATE || engineState == Constants.INGAME_WEAPON_PLANTING_STATE || engineState == Constants.INGAME_WEAPON_AIR_BLAST)
					&& ((System.currentTimeMillis() - holdTime) > 3000 || engineState == Constants.INGAME_WEAPON_AIR_BLAST)) {
				waveCreator.getWaveCharacter();
			}
		}

		// The danger sign is drawn for 3000 ms after a heart is lost, but not during the bunker
		// blast.
		if (engineState != Constants.INGAME_TARGET_BLAST && (System.currentTimeMillis() - dangerHoldTime) < 3000) {
			// the danger sign shakes by alternating its x position every frame
			if (dangerX == Constants.SCREEN_WIDTH - gTantraWaveVehicals.getFrameWidth(13)) {
				dangerX -= 5;
			} else {
				dangerX = Constants.SCREEN_WIDTH - gTantraWaveVehicals.getFrameWidth(13);
			}
			gTantraWaveVehicals.DrawFrame(canvas, 13, dangerX,
					(Constants.SCREEN_HEIGHT >> 1) - (gTantraWaveVehicals.getFrameHeight(13) >> 1), 0);
		}

		if (engineState != Constants.INGAME_LEVEL_LOADING) {
			// Missiles move here, not in handleEngineUpdate, and they stay still while the pause
			// menu is up. Each frame a missile reports a collision, its locked target gets
			// reduceHelth(-1).
			for (int i = 0; i < missiles.size(); i++) {
				Missile missile = (Missile) missiles.elementAt(i);
				if (TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU) {
					missile.update();
				}
				if (missile.isCollisionOccured()) {
					missile.getLocakedObject().reduceHelth(-1);
				}
				missile.paint(canvas, paint);
			}
			for (int i = 0; i < bombs.size(); i++) {
				// paint returns true when the blast removed itself from the vector
				if (((ExternalBlasts) bombs.elementAt(i)).paint(canvas, bombs, waveCharacterVector, paint)) {
					i--;
				}
			}
		}

		// The top bar is drawn from fighterCutSeanY - height, so its bottom edge sits at
		// fighterCutSeanY; the bottom bar mirrors it from the screen bottom. For example, with a
		// height of 60 the bars stop growing at 55 px.
		if (engineState == Constants.INGAME_WEAPON_AIR_BLAST) {
			// black bars sliding in from top and bottom during the fighter cut scene
			paint.reset();
			paint.setColor(0xFF000000);
			int cutSceneHeight = Constants.FIGHTER_CUT_SCEAN;
			if (fighterCutSeanY + 5 < cutSceneHeight) {
				fighterCutSeanY += 5;
			}
			GraphicsUtil.fillRect(0, fighterCutSeanY - cutSceneHeight, Constants.SCREEN_WIDTH, cutSceneHeight, canvas, paint);
			GraphicsUtil.fillRect(0, Constants.SCREEN_HEIGHT - fighterCutSeanY, Constants.SCREEN_WIDTH, cutSceneHeight, canvas, paint);
		}
	}
	
	public void paintFastFrowardButton(Canvas canvas, Paint paint){
		
	}

	/**
	 * Paints the world, then the wave banner, then the overlay for the current state. In the
	 * loading state only the loading screen is drawn.
	 */
	private void handleEnginePaint(Canvas canvas, Paint paint) {

		if (engineState != Constants.INGAME_LEVEL_LOADING){
			handleEngineEssentialPaint(canvas, paint);
		}
		// waveComingPaint is called in every frame of the playing and popup states, not only
		// during the banner. Its else branch loads the next wave and moves WAVE_COMING on to
		// playing, so removing those states here would stall waves.
		if (((engineState != Constants.INGAME_FIRST_HELP_STATE) && (TowerCanvas.getInstance().getCanvasGameState() != Constants.INGAME_PAUSE_MENU) && ((System
						.currentTimeMillis() - holdTime) < 3000))
				|| (engineState == Constants.INGAME_WAVE_COMING)
				|| (engineState == Constants.INGAME_WEAPON_POPUP_STATE)
				|| (engineState == Constants.INGAME_WEAPON_PLANTING_STATE)
				|| (engineState == Constants.INGAME_WEAPON_UPGRADE_POPUP)
				|| (engineState == Constants.INGAME_PLAYING_STATE)) {
			waveComingPaint(canvas, paint);
		}
		switch (engineState) {
			case Constants.INGAME_HELP_STATE:

				drawPopup(canvas, Constants.FONT_IMPACT, -1, -1, "INGAME_HELP_STATE", 0xFF28350D, 0xFF00991A, paint);

				break;

			case Constants.INGAME_FIRST_HELP_STATE:

				drawPopup(canvas, Constants.FONT_ARIAL, 1, -1,
						"Plant the weapon on highlighted position will give Max wave destroy factor ", 0xFF28350D, 0xFF00991A, paint);

				break;

			case Constants.INGAME_WEAPON_CHARACTER_HELP:
				// Column 1 of the selected help-table row is the character type. That type indexes
				// the sheet, the frame, the title, the description and both stat arrays.
				GTantra tantra = gTantras[waveCreator.getCharacterHelpArray()[waveCreator.getShowHelpOfCharacterID()][1]];
				int animID = Constants.INGAME_CHARACTER_HELP_FRAME_ID[waveCreator.getCharacterHelpArray()[waveCreator.getShowHelpOfCharacterID()][1]];
				String title = Constants.INGAME_CHARACTER_HELP_STRINGS[waveCreator.getCharacterHelpArray()[waveCreator.getShowHelpOfCharacterID()][1]];
				String description = Constants.INGAME_CHARACTER_HELP_INFO_STRINGS[waveCreator.getCharacterHelpArray()[waveCreator.getShowHelpOfCharacterID()][1]];

				int speedValue = speed[waveCreator.getCharacterHelpArray()[waveCreator.getShowHelpOfCharacterID()][1]];
				int helthValue = helth[waveCreator.getCharacterHelpArray()[waveCreator.getShowHelpOfCharacterID()][1]];
				Constants.FONT_ARIAL.setColor(3);

				drawcCharacterPopup(canvas, true, (Constants.FONT_ARIAL),
						tantra, animID, title, description, 0xFF330000, 0xFFBC2F19, helthValue, maxHelth, speedValue, maxSpeed, paint);

				break;
				
			case Constants.INGAME_WEAPON_POPUP_HELP:
				// Weapon help describes the last weapon the popup reports as available, with its
				// damage and range scaled against the popup's maxima.
				int animFrameId = weaponPopup.getWeaponHelpFrameID()[weaponPopup.getLastAvailableWeapon()];
				String animTitle = weaponPopup.getTitleStrings()[weaponPopup.getLastAvailableWeapon()];
				String animDesc = weaponPopup.getWeaponHelpString()[weaponPopup.getLastAvailableWeapon()];
				
				int damageVallue = weaponPopup.getDamage()[weaponPopup.getLastAvailableWeapon()];
				int rangeValue = weaponPopup.getRange()[weaponPopup.getLastAvailableWeapon()];
				drawcCharacterPopup(canvas, false, (Constants.FONT_ARIAL),
						gTantraWeaponPopup, animFrameId, animTitle, animDesc, 0xFF28350D,
						0xFF00991A, damageVallue, weaponPopup.getMaxDamage(),
						rangeValue, weaponPopup.getMaxRange(), paint);

				break;

			case Constants.INGAME_PLAYING_STATE:
			case Constants.INGAME_WEAPON_POPUP_STATE:
			case Constants.INGAME_WEAPON_PLANTING_STATE:
			case Constants.INGAME_WEAPON_UPGRADE_POPUP:

				// In the popup states the world is already drawn. Only the weapon popup or the
				// upgrade popup is layered on top, and the upgrade popup only when it holds a
				// weapon.
				if (engineState == Constants.INGAME_WEAPON_POPUP_STATE)
					weaponPopup.paintWeaponPopup(canvas, paint);

				if (engineState == Constants.INGAME_WEAPON_UPGRADE_POPUP && weaponUpgradePopup.getWeapon()!=null) {
					weaponUpgradePopup.updatePaint(canvas, paint);
				}
				break;

			case Constants.INGAME_LEVEL_COMPLETE:
				WinMenu.getInstance().paint(canvas, paint);
				break;
				
			case Constants.INGAME_ALL_LEVEL_COMPLETE:
				WinMenu.getInstance().paint(canvas, paint);
				break;

			// Reset screen: solid black with loading text at three quarters of the screen height
			// and two red rules just below it.
			case Constants.INGAME_RESET_GAME_STATE:
				paint.setColor(0xFF000000);
				GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
						Constants.SCREEN_HEIGHT, canvas, paint);
				paint.setColor(0xFFff0000);
				Constants.FONT_IMPACT.setColor(3);
				Constants.FONT_IMPACT.drawString(canvas,
						" Game Loading ",5,
						(Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 2)),
						0, paint);
				canvas.drawLine(0, (Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 2))
						+ Constants.FONT_IMPACT.getFontHeight(),
						Constants.SCREEN_WIDTH,
						(Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 2))
								+ Constants.FONT_IMPACT.getFontHeight(), paint);
				canvas.drawLine(0, (Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 2))
						+ Constants.FONT_IMPACT.getFontHeight()+10,
						Constants.SCREEN_WIDTH,
						(Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 2))
								+ Constants.FONT_IMPACT.getFontHeight()+10, paint);
				
				break;

			// Loading screen with the map preview once the loader has set isMapLoaded. The label
			// shows the level as 1-based, so level id 0 reads "Level-1".
			case Constants.INGAME_LEVEL_LOADING:
				paint.setColor(0xFF361F1F);
				GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,	Constants.SCREEN_HEIGHT, canvas, paint);
				paint.setColor(0xffffffff);
				if(isMapLoaded){
					background.paintLoadingMap(canvas, paint);	
				}
				GraphicsUtil.drawLine(0, Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)+Constants.FONT_ARIAL.getFontHeight(), Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)+Constants.FONT_ARIAL.getFontHeight(), canvas, paint);
				GraphicsUtil.drawLine(0, Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)+ Constants.FONT_ARIAL.getFontHeight()+2, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)+Constants.FONT_ARIAL.getFontHeight()+2, canvas, paint);
				Constants.FONT_ARIAL.drawString(canvas, "Level-"+ (Constants.USER_CURRENT_LEVEL_ID+1) + " Loading...", Constants.SCREEN_WIDTH>>4, Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3), 0, paint);
			break;

			case Constants.INGAME_TARGET_BLAST:
				// scroll towards the bunker, then blow it up
				if(cursor.getX()<waveCreator.getCurrentMapTargetCol()*Constants.TILE_WIDTH){
					// Each frame sends a synthetic key to the background with the maximum key
					// code, and the background scrolls until the cursor x reaches the target
					// column's pixel x. Only then is the blast drawn.
					background.keyPressedBackground(Integer.MAX_VALUE, 3);
				}else{
					if(Constants.USER_CURRENT_MAP_ID == 2 || Constants.USER_CURRENT_MAP_ID == 3 || Constants.USER_CURRENT_MAP_ID == 4 || Constants.USER_CURRENT_MAP_ID == 5){
						GraphicsUtil.drawBitmap(canvas, Constants.BUNKER.getImage(), waveCreator.getCurrentMapTargetCol() * Constants.TILE_WIDTH-Constants.CAMERA.getCamX(),
								(waveCreator.getCurrentMapTargetRow() - 2) * Constants.TILE_HEIGHT-Constants.CAMERA.getCamY(), 0, paint);
					}else{
						GraphicsUtil.drawBitmap(canvas, Constants.BUNKER.getImage(), waveCreator.getCurrentMapTargetCol() * Constants.TILE_WIDTH-Constants.CAMERA.getCamX(),
								(waveCreator.getCurrentMapTargetRow() - 1) * Constants.TILE_HEIGHT-Constants.CAMERA.getCamY(), 0, paint);
					}
					bunkerBlast.paintBlast(canvas, paint);
					
					// This check runs before the blast-over check below, so game over comes one
					// frame after the flag is set. That frame stops sound, plays the loss sound,
					// fills the lost menu and switches to game over.
					if(isCondiForAd){
						SoundManager.getInstance().stopSound();
						if (!SoundManager.getInstance().isSoundOff()) {
							SoundManager.getInstance().playWithoutCondition(SoundManager.SOUND_LEVEL_LOST, false);
						}
						
						setLostText();
						setEngineState(Constants.INGAME_GAME_OVER);
						contex.isAdShow = false;
						GameActivity.getInstance().enableAdvertise();
					}
	
					// The first finished-blast frame sets the flag and loads an ad. Any frame
					// where the blast is still running clears the flag, so game over waits for the
					// blast to end.
					if(bunkerBlast.isBunkerBlastOver()){
						if(!isCondiForAd){
							isCondiForAd = true;
							contex.isAdShow = true;
							TowerDefenderMidlet.apponAds.loadAd(1);
						}
						
					}else{
						isCondiForAd = false;
					}
					
					
				}
				// Vertical scrolling is sent every frame and moves the cursor toward the row above
				// the target, in the same way as the horizontal scroll above.
				if(cursor.getY()>(waveCreator.getCurrentMapTargetRow() - 1)* Constants.TILE_HEIGHT){
					background.keyPressedBackground(Integer.MAX_VALUE, 1);
				}else{
					background.keyPressedBackground(Integer.MAX_VALUE, 4);
				}

			break;

			case Constants.INGAME_GAME_OVER:
				bunkerBlast.paintBlast(canvas, paint);
				LostMenu.getInstance().paint(canvas, paint);
				
			break;
			// The touch-to-continue overlay dims the screen and blinks its text on 6 of every 12
			// frames using cnt, which is separate from the counter used by the popups.
			case Constants.INGAME_TOUCH_TO_CONTINUE:
				Tint.getInstance().paintAplha(canvas, 150, Tint.getInstance().getNormalPaint());
				if(cnt%12==0||cnt%12==1||cnt%12==2||cnt%12==3||cnt%12==4||cnt%12==5){
					Constants.FONT_IMPACT.setColor(2);
					Constants.FONT_IMPACT.drawString(canvas, "Touch to continue", (Constants.SCREEN_WIDTH>>1) - (Constants.FONT_IMPACT.getStringWidth("Touch to continue")>>1), (Constants.SCREEN_HEIGHT - Constants.FONT_IMPACT.getStringHeight("Touch to continue"))>>1, 0, paint);
				}
				
				cnt++;
				
				break;
			default:
				break;

		}
	}

	private int cnt = 0;
	/**
	 * Resets all sound loops and the weapon sound flags, then reloads the current level and its
	 * spawn points. The caught exception only stops the controller reset; the weapon resets still
	 * run.
	 */
	private void soundReset() {
		
		try {
			SoundController.soundControllerResetOnLevelComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		GunWeapon.resetSoundRelated();
		FireBlowerWeapon.resetSoundRelated();
		LaserWeapon.resetSoundRelated();
		FighterWeapon.resetSoundRelated();
		
		if (TowerEngine.getInstance().loadLevel(Constants.USER_CURRENT_LEVEL_ID)){
			
			TowerEngine.getInstance().getWaveCreator().SpawnPointeFinder();

		}
	}
	/**
	 * Number of live enemies of each vehicle type this frame. They are zeroed at the start of each
	 * play update and decide which engine sound loops run.
	 */
	int bikeCunter = 0;
	int jeepCunter = 0;
	int tankCunter = 0;
	int helicoptorCunter = 0;
	/**
	 * Game logic for one frame, by state. The play-like states update characters, lock weapons
	 * onto targets, run weapons, toggle sound loops, remove dead objects and handle the end of the
	 * air blast.
	 */
	private void handleEngineUpdate() {
		switch (engineState) {
			case Constants.INGAME_RESET_GAME_STATE:
				resetEngine();
				break;
				
			case Constants.INGAME_LEVEL_COMPLETE:
				WinMenu.getInstance().updateInGameMenu();
				
				break;
				
			case Constants.INGAME_WAVE_COMPLETE:

				// The next wave starts only when WaveCreator reports the wave done and
				// levelIncremental succeeds. The banner timer restarts and rectX moves one banner
				// width further left so the banner slides in again; for example, 0 becomes -120
				// when rectwidth is 120.
				if (waveCreator.isWaveComplete() && waveCreator.levelIncremental()) {
					holdTime = System.currentTimeMillis();
					rectX -= rectwidth;
					setEngineState(Constants.INGAME_WAVE_COMING);
				}
				break;

			case Constants.INGAME_PLAYING_STATE:
			case Constants.INGAME_WEAPON_POPUP_STATE:
			case Constants.INGAME_WEAPON_PLANTING_STATE:
			case Constants.INGAME_WEAPON_UPGRADE_POPUP:
			case Constants.INGAME_WEAPON_AIR_BLAST:
			case Constants.INGAME_TARGET_BLAST:
				bikeCunter = 0;
				jeepCunter = 0;
				tankCunter = 0;
				helicoptorCunter = 0;
				

				// Only characters with health are updated, but every character, dead or not, is
				// re-inserted into the draw order and counted for sound until
				// removeNon_AlivedCharacters drops it.
				for (int i = 0; i < waveCharacterVector.size(); i++) {
					if (((com.garlevel.defendthebunker.view.Characters.Character)waveCharacterVector.elementAt(i)).isHelthRemaining()) {
						((com.garlevel.defendthebunker.view.Characters.Character)waveCharacterVector.elementAt(i)).updateCharacters();
					}	
					BinaryInsertionSort.addTOSortedPosition(((com.garlevel.defendthebunker.view.Characters.Character)waveCharacterVector.elementAt(i)));
					
					soundCharacterCounter(((com.garlevel.defendthebunker.view.Characters.Character)waveCharacterVector.elementAt(i)));
				}
				soundCharacterPlayingChecker();


				mmgCunter = 0;
				fireBlowerCunter = 0;
				laserCunter = 0;
				
				for (int i = 0; i < weaponVector.size(); i++) {
					Weapon weapon = ((Weapon) weaponVector.elementAt(i));

					for (int j = 0; j < waveCharacterVector.size(); j++) {
						
						com.garlevel.defendthebunker.view.Characters.Character cbharacter = (com.garlevel.defendthebunker.view.Characters.Character) waveCharacterVector.elementAt(j);
						// Only weapons without an active update look for a target. Each character
						// that passes is written over the previous one, so the last match in
						// waveCharacterVector order becomes the lock.
						if (!weapon.isUpdatable()) {
							boolean isMine = weapon instanceof MinesWeapon;

							if (!isMine && weapon.isInRange(cbharacter.getCharacter_x1(),cbharacter.getCharacter_y1())	&& cbharacter.isHelthRemaining()) {

								// missile launchers only lock on helicopters, ground weapons never do
								boolean isMissileLauncher = weapon instanceof MissileLaunchWeapon;
								if ((!isMissileLauncher || cbharacter instanceof HelicoptorCharacter) && (!(weapon instanceof LaserWeapon || weapon instanceof BomTowerWeapon || weapon instanceof FireBlowerWeapon || weapon instanceof SlowerWeapon) || !(cbharacter instanceof HelicoptorCharacter))) {
									weapon.setIsWeaponLocked(true);
									weapon.setLockedObject(cbharacter);
								}
								
							}
							// Mines never lock helicopters. They use their own range test, which
							// also takes the character.
							if (!(cbharacter instanceof HelicoptorCharacter) && isMine) {
								if (((MinesWeapon) weapon).isInRange(cbharacter.getCharacter_x1(),cbharacter.getCharacter_y1(), cbharacter)) {
									weapon.setIsWeaponLocked(true);
									weapon.setLockedObject(cbharacter);
								}
							}
						}
					}


					if (weapon.isUpdatable()) {
						weapon.updateWeapons();
						// A weapon keeps its lock only while the target's x, y stay in range and
						// it has health. Otherwise the lock is cleared and the weapon searches
						// again next frame.
						if (weapon.getLockedObject() != null){
							if (weapon.isInRange(	weapon.getLockedObject().getX(),
									weapon.getLockedObject().getY()) && weapon.getLockedObject().isHelthRemaining()) {

							} else {
								if (weapon.getSoundID() != -1) {
								}
								weapon.setIsWeaponLocked(false);
								weapon.setLockedObject(null);
							}
						} 

					}
					soundWeaponCounter(weapon);
				}
				soundWeaponPlayingChecker();
				
				// The background is updated only while a weapon is being planted.
				if (engineState == Constants.INGAME_WEAPON_PLANTING_STATE){
					background.updateBackground();
				}

				if (waveCharacterVector.size() != 0) {
					removeNon_AlivedCharacters();
				}

				if (missiles.size() != 0) {
					removeMissiles();
				}

				// The fighter destroys every character whose x is left of its right edge
				// (FIGHTER_X_POSITION plus the fighter width) by setting that character's health
				// to -1.
				if (engineState == Constants.INGAME_WEAPON_AIR_BLAST){
					for (int i = 0; i < waveCharacterVector.size(); i++) {
						com.garlevel.defendthebunker.view.Characters.Character character = (com.garlevel.defendthebunker.view.Characters.Character)waveCharacterVector.elementAt(i);
						if (FighterWeapon.FIGHTER_X_POSITION
								+ (Constants.FIGHTER.getWidth()) > character
										.getX()) {
							character.setHelthOfCharacter(-1);
						}
					}
					
					// Once every air-blast animation has finished, the blast is reset. The game
					// moves to wave complete only if the wave is done and none of the three
					// history slots is WAVE_COMING; otherwise play resumes.
					if(getAirBlast().getgAnimBlast().size() == 0){
						getAirBlast().reset();
						if(waveCreator.isWaveComplete() && getEnginePreviousState() != Constants.INGAME_WAVE_COMING && getEnginePrevPrevPreviousState() != Constants.INGAME_WAVE_COMING && getEnginePrevPreviousState() != Constants.INGAME_WAVE_COMING){
							holdTime = System.currentTimeMillis();
							setEngineState(Constants.INGAME_WAVE_COMPLETE);
						}else{
							setEngineState(Constants.INGAME_PLAYING_STATE);
						}
						
					}
					
				}

				break;

			default:
				break;
			
		}
	}
	int mmgCunter = 0;
	int fireBlowerCunter = 0;
	int laserCunter = 0;
	/**
	 * Starts or stops each weapon sound loop every frame. A loop plays while at least one weapon
	 * of its type holds a lock. When paused or on an end screen the counts are zeroed, so all
	 * three loops stop.
	 */
	private void soundWeaponPlayingChecker() {
		if(TowerCanvas.getInstance().getCanvasGameState()==Constants.INGAME_PAUSE_MENU || getEngineState()==Constants.INGAME_ALL_LEVEL_COMPLETE || getEngineState()==Constants.INGAME_PAUSE_MENU || getEngineState() == Constants.INGAME_GAME_OVER || getEngineState() == Constants.INGAME_LEVEL_COMPLETE){
			mmgCunter = 0;
			fireBlowerCunter = 0;
			laserCunter = 0;
		}
		if(mmgCunter>0){
			GunWeapon.isMMGSoundPlaying = true;
			SoundController.soundPlayController(SoundManager.SOUND_MMG_LOOP);
		}else{
			GunWeapon.isMMGSoundPlaying = false;
			SoundController.soundStopController(SoundManager.SOUND_MMG_LOOP);
		}
		if(fireBlowerCunter>0){
			FireBlowerWeapon.isFireSoundPlaying = true;
			SoundController.soundPlayController(SoundManager.SOUND_FLAME_THROWER_LOOP);
		}else{
			FireBlowerWeapon.isFireSoundPlaying = false;
			SoundController.soundStopController(SoundManager.SOUND_FLAME_THROWER_LOOP);
		}
		if(laserCunter>0){
			LaserWeapon.isLaserSoundPlaying = true;
			SoundController.soundPlayController(SoundManager.SOUND_LASER_LOOP);
		}else{
			LaserWeapon.isLaserSoundPlaying = false;
			SoundController.soundStopController(SoundManager.SOUND_LASER_LOOP);
		}
	}

	/**
	 * Counts, by type, the gun, flame and laser weapons that currently hold a target.
	 * soundWeaponPlayingChecker uses the counts.
	 */
	private void soundWeaponCounter(Weapon weapon) {
		if(weapon instanceof GunWeapon){
			if(weapon.getLockedObject() != null){
				mmgCunter++;
			}
		}
		if(weapon instanceof FireBlowerWeapon){
			if(weapon.getLockedObject() != null){
				fireBlowerCunter++;
			}
		}
		if(weapon instanceof LaserWeapon){
			if(weapon.getLockedObject() != null){
				laserCunter++;
			}
		}
		
	}

	/**
	 * Starts each vehicle loop while at least one enemy of that type exists this frame and stops
	 * it otherwise. It also sets the matching static flag on the character class.
	 */
	private void soundCharacterPlayingChecker() {
		if(bikeCunter>0){
			BikeCharacter.isBikeSoundPlaying = true;
			SoundController.soundPlayController(SoundManager.SOUND_BIKE_LOOP);
		}else{
			BikeCharacter.isBikeSoundPlaying = false;
			SoundController.soundStopController(SoundManager.SOUND_BIKE_LOOP);
		}
		if(jeepCunter>0){
			VehicalCharacter.isVechicalSoundPlaying = true;
			SoundController.soundPlayController(SoundManager.SOUND_JEEP_LOOP);
		}else{
			VehicalCharacter.isVechicalSoundPlaying = false;
			SoundController.soundStopController(SoundManager.SOUND_JEEP_LOOP);
		}
		if(tankCunter>0){
			TankCharacter.isTankSoundPlaying = true;
			SoundController.soundPlayController(SoundManager.SOUND_TANK_LOOP);
		}else{
			TankCharacter.isTankSoundPlaying = false;
			SoundController.soundStopController(SoundManager.SOUND_TANK_LOOP);
		}
		if(helicoptorCunter>0){
			HelicoptorCharacter.isChopperSoundPlaying = true;
			SoundController.soundPlayController(SoundManager.SOUND_CHOPPER_LOOP);
		}else{
			HelicoptorCharacter.isChopperSoundPlaying = false;
			SoundController.soundStopController(SoundManager.SOUND_CHOPPER_LOOP);
		}
		
	}

	/**
	 * Adds the character to the count for its class. Counts can overlap when one class extends
	 * another.
	 */
	private void soundCharacterCounter(com.garlevel.defendthebunker.view.Characters.Character character) {
		
		
		if(character instanceof BikeCharacter){
			bikeCunter += 1;
		}
		if(character instanceof VehicalCharacter){
			jeepCunter += 1;
		}
		if(character instanceof TankCharacter){
			tankCunter = tankCunter+1;
		}
		if(character instanceof HelicoptorCharacter){
			helicoptorCunter = helicoptorCunter+1;
		}
		
	}

	public Vector getMissiles() {
		return missiles;
	}

	/**
	 * Moves the engine to a new state. Pause, pause menu, weapon-popup help and help states leave
	 * the history untouched, so returning to getEnginePreviousState goes back to play. The method
	 * also starts the loader thread for listed states and switches ads.
	 */
	public static void setEngineState(int engineState) {
		// keep the previous state, except for pause and popup states
		if ((engineState == Constants.INGAME_PAUSE_MENU)
				|| (engineState == Constants.INGAME_PAUSE)
				|| (engineState == Constants.INGAME_WEAPON_POPUP_HELP)
				|| (engineState == Constants.INGAME_HELP_STATE)) {
			//
		} else {
			setEnginePreviousState(TowerEngine.engineState);
		}
		TowerEngine.engineState = engineState;
		// Every transition clears isAdShow. onSingleLevelComplete sets it to true before its state
		// change for that reason.
		contex.isAdShow = false;

		// A new loader thread starts each time a listed state is entered, even if one is already
		// running.
		for (int i = 0; i < loadingState.length; i++) {
			if (loadingState[i] == TowerEngine.engineState) {
				new LoadingEngineStateClass(TowerEngine.engineState);
			}
		}
		
		// Ads are enabled only on the level-complete and game-over screens. Errors from sound or
		// ads are printed, and the state change above has already happened.
		try {
			if(engineState == Constants.INGAME_PAUSE_MENU || engineState == Constants.INGAME_PAUSE){
				SoundManager.getInstance().stopSound();
			}
			if(getEngineState() == Constants.INGAME_LEVEL_COMPLETE || getEngineState() == Constants.INGAME_GAME_OVER){
				GameActivity.getInstance().enableAdvertise();
			}else{
				GameActivity.getInstance().disableAdvertise();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prepares a state off the game thread: the constructor starts a thread at once, and run calls
	 * setLoadingState.
	 */
	private static class LoadingEngineStateClass implements Runnable {

		int gameLoadingState;
		public static boolean isPuase;

		public LoadingEngineStateClass(int gameLoadingState) {
			this.gameLoadingState = gameLoadingState;
			new Thread(this).start();
		}

		@Override
		public void run() {
			setLoadingState();

		}

		/**
		 * Does work only for the level-loading state and only for a valid level. Because
		 * setEngineState has already entered that state, input is ignored and only the loading
		 * screen is painted while this runs. It resets the engine and sounds, loads the level and
		 * map, waits 2500 ms, then opens either the first help or the wave banner.
		 */
		public void setLoadingState() {
			if (gameLoadingState == Constants.INGAME_LEVEL_LOADING
					&& Constants.USER_CURRENT_LEVEL_ID < TowerEngine
							.getInstance().getWaveCreator().getTotalLevels()) {
				SoundManager.getInstance().stopSound();
				TowerEngine.getInstance().resetEngine();
				
				try {
					SoundController.soundControllerResetOnLevelComplete();
				} catch (Exception e) {
					e.printStackTrace();
				}
				GunWeapon.resetSoundRelated();
				FireBlowerWeapon.resetSoundRelated();
				LaserWeapon.resetSoundRelated();
				FighterWeapon.resetSoundRelated();
				System.gc();
				if (TowerEngine.getInstance().loadLevel(
						Constants.USER_CURRENT_LEVEL_ID)) {
					TowerEngine.getInstance().getWaveCreator()
							.SpawnPointeFinder();
				}
				TowerEngine.getInstance().getWaveCreator()
						.levelIncremental();
				TowerEngine.getInstance().getWaveCreator()
						.setLevelsListner(TowerEngine.getInstance());
				TowerEngine.getInstance().getWaveCreator().clearMap();
				isMapLoaded = true;
				loadMapImage();
				TowerEngine.getInstance().setHoldTime(
						System.currentTimeMillis());
				// resetEngine has just set rectX to -rectwidth, so this moves it to -2 *
				// rectwidth; for example, -240 when rectwidth is 120. The wave branch below sets
				// it back to -rectwidth.
				TowerEngine.getInstance().rectX -= TowerEngine.getInstance().rectwidth;
				// Holds the loading screen for at least 2500 ms after the map is ready.
				Utilities.loadingWaitTime(2500);
				// The first-time help appears only on level 0 wave 0 and only until it has been
				// seen.
				if (!isFirstHelpOver
						&& Constants.USER_CURRENT_LEVEL_ID == 0 && Constants.USER_CURRENT_WAVE_ID == 0) {
					TowerEngine.setEngineState(Constants.INGAME_FIRST_HELP_STATE);
					
					// If the canvas was paused during loading and replay was not pressed, the
					// pause menu opens instead of the music starting.
					if(TowerCanvas.isPuase && !Constants.INGAME_REPLAY_PRESSED){
						TowerCanvas.getInstance().setCanvasGameState(Constants.INGAME_PAUSE_MENU);	
					}else{
						SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC,true);
					}
				} else {
					TowerEngine.getInstance().holdTime = System.currentTimeMillis();
					TowerEngine.getInstance().score = 0;
					// Money and hearts are read from the level tables again here, for the level
					// and map that loadLevel selected.
					TowerEngine.getInstance().money = TowerEngine.getInstance().getWaveCreator().getCurrentLevelMoney(Constants.USER_CURRENT_LEVEL_ID, Constants.USER_CURRENT_MAP_ID);
					TowerEngine.TOWER_HELTH = (TowerEngine.getInstance().getWaveCreator().getCurrentLevelHearts(Constants.USER_CURRENT_LEVEL_ID, Constants.USER_CURRENT_MAP_ID));
					TowerEngine.getInstance().holdTime = System.currentTimeMillis();
					TowerEngine.getInstance().rectX = -TowerEngine.getInstance().rectwidth;
					TowerEngine.setEngineState(Constants.INGAME_WAVE_COMING);

					if(TowerCanvas.isPuase && !Constants.INGAME_REPLAY_PRESSED){
						TowerCanvas.getInstance().setCanvasGameState(Constants.INGAME_PAUSE_MENU);	
					}else{
						SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC,true);
					}
					
				}
			}
		}

		

		public void setUnloadingState(int gameLoadingState) {
		}

		/**
		 * Loads the map image only if it is not loaded yet. Map ids 0 and 1 take MAP_2 and MAP_1,
		 * which matches the parameter swap in loadMap; ids 2 to 5 take MAP_3 to MAP_6.
		 */
		private void loadMapImage() {
			if (Constants.USER_CURRENT_MAP_ID == 0) {
				if (Constants.MAP_2.isNull()) {
					Constants.MAP_2.loadImage();
				}
			} else if (Constants.USER_CURRENT_MAP_ID == 1) {
				if (Constants.MAP_1.isNull()) {
					Constants.MAP_1.loadImage();
				}
			} else if (Constants.USER_CURRENT_MAP_ID == 2) {
				if (Constants.MAP_3.isNull()) {
					Constants.MAP_3.loadImage();
				}
			} else if (Constants.USER_CURRENT_MAP_ID == 3) {
				if (Constants.MAP_4.isNull()) {
					Constants.MAP_4.loadImage();
				}
			} else if (Constants.USER_CURRENT_MAP_ID == 4) {
				if (Constants.MAP_5.isNull()) {
					Constants.MAP_5.loadImage();
				}
			} else if (Constants.USER_CURRENT_MAP_ID == 5) {
				if (Constants.MAP_6.isNull()) {
					Constants.MAP_6.loadImage();
				}
			}

		}
	}

	public static int getEngineState() {
		return engineState;
	}

	public Background getBackground() {
		return background;
	}

	public static TowerEngine getInstance() {

		return contex;
	}

	public Vector getWeaponVector() {
		return weaponVector;

	}

	public GTantra getgTantraWaveVehicals() {
		return gTantraWaveVehicals;
	}

	public WaveCreator getWaveCreator() {
		return waveCreator;
	}

	public Vector getWaveCharacterVector() {
		return waveCharacterVector;
	}

	public Cursor getCursor() {
		return cursor;
	}

	public int getAvailableWeapons() {
		return availableWeapons;
	}

	public WeaponUpgradePopup getWeaponUpgradePopup() {
		return weaponUpgradePopup;
	}

	public static void setCurrentLevel(int level) {
		Constants.USER_CURRENT_LEVEL_ID = level;
	}

	public GTantra getgTantraWeapon() {
		return gTantraWeapon;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public AirBlast getAirBlast() {
		return airBlast;
	}

	public void setHoldTime(long holdTime) {
		this.holdTime = holdTime;
	}

	public long getHoldTime() {
		return holdTime;
	}

	public static int getEnginePreviousState() {
		return enginePreviousState;
	}
	

	/**
	 * Before storing the new value, it moves the old prev-previous state into the third history
	 * slot.
	 */
	private static void setEnginePrevPreviousState(int enginePrevPreviousState) {
		
		if((TowerEngine.enginePrevPreviousState != Constants.INGAME_FIRST_HELP_STATE) || (TowerEngine.enginePrevPreviousState != Constants.INGAME_WEAPON_CHARACTER_HELP) || (TowerEngine.enginePrevPreviousState != Constants.INGAME_WEAPON_POPUP_HELP)){
			setEnginePrevPrevPreviousState(TowerEngine.enginePrevPreviousState);
		}
		TowerEngine.enginePrevPreviousState = enginePrevPreviousState;
	}

	public static int getEnginePrevPreviousState() {
		return enginePrevPreviousState;
	}

	/**
	 * Returns the second history slot, the same value as getEnginePrevPreviousState.
	 */
	public static int getPrevPrevoiusEngineState() {
		return enginePrevPreviousState;
	}
	
	public static void setEnginePrevPrevPreviousState(int enginePrevPrevPreviousState) {
		TowerEngine.enginePrevPrevPreviousState = enginePrevPrevPreviousState;
	}
	
	public static int getEnginePrevPrevPreviousState() {
		return enginePrevPrevPreviousState;
	}
	
	
	/**
	 * Pushes the old previous state one slot deeper before storing the new one, which keeps the
	 * three-slot history in order.
	 */
	public static void setEnginePreviousState(int enginePreviousState) {
		TowerEngine.setEnginePrevPreviousState(TowerEngine.enginePreviousState);
		TowerEngine.enginePreviousState = enginePreviousState;
	}

	public static int getNextEngineState() {
		return nextEngineState;
	}

	public WeaponPopup getWeaponPopup() {
		return weaponPopup;
	}

	public static void setNextEngineState(int nextEngineState) {
		TowerEngine.nextEngineState = nextEngineState;
	}

	public boolean isIsFirstHelpOver() {
		return isFirstHelpOver;
	}

	public void setIsFirstHelpOver(boolean isFirstHelpOver) {
		TowerEngine.isFirstHelpOver = isFirstHelpOver;
	}

	/**
	 * Removes finished enemies and spent weapons, and settles the wave. An enemy is finished when
	 * it is dead or has found the target and its x1 equals its x2. Reaching the target costs a
	 * heart; a kill gives score and, usually, money.
	 */
	private void removeNon_AlivedCharacters() {

		for (int i = 0; i < waveCharacterVector.size(); i++) {
			com.garlevel.defendthebunker.view.Characters.Character character = (com.garlevel.defendthebunker.view.Characters.Character) waveCharacterVector.elementAt(i);
			if (!character.isAlive() || (character.isTargetFound() &&(character.getCharacter_x1() == character.getCharacter_x2()))) {
				if(character.getSoundID() != -1){
					SoundController.soundStopController(character.getSoundID());
				}
				// a character that reached the bunker costs one heart
				if (TOWER_HELTH > 0 && character.isTargetFound()) {
				    if (character.getCharacter_x1() == character.getCharacter_x2()) {
						TOWER_HELTH--;
						dangerHoldTime = System.currentTimeMillis();
						character.setHelthOfCharacter(-1);
						GameOverChack();
						
					}
					

				} 
				
				// Any removed enemy that did not reach the target gives its score. Money is added
				// only outside the air blast and when mines did not make the kill; for example, a
				// kill worth 10 score and 5 money by a mine adds only the 10.
				if (!character.isTargetFound()) {
					TowerEngine.getInstance().setScore(TowerEngine.getInstance().getScore() + character.getScoreCost());
					if (getEngineState() != Constants.INGAME_WEAPON_AIR_BLAST && !character.isKilledByMines()) {
						TowerEngine.getInstance().setMoney(TowerEngine.getInstance().getMoney() + character.getMoneyCost());
					}
				}
				
				if (BinaryInsertionSort.getvSortedEmoticons().contains(character)) {
					BinaryInsertionSort.getvSortedEmoticons().removeElement((character)) ;
				}
				// The index steps back after each removal so the element that shifts into slot i
				// is still checked.
				waveCharacterVector.removeElementAt(i);
				i--;

			}
		}

		for (int j = 0; j < weaponVector.size(); j++) {
			Weapon weapon = ((Weapon) weaponVector.elementAt(j));

			// A fighter is removed once its x passes the right edge of the map. The break ends the
			// weapon scan for this frame.
			if ((weapon instanceof FighterWeapon) && (Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS*Constants.TILE_WIDTH < weapon.machineX)) {
				BinaryInsertionSort.getvSortedEmoticons().removeElement(weapon);
				weaponVector.removeElement(weapon);
				break;
			}
			if ((weapon instanceof MinesWeapon) && (!((MinesWeapon) weapon).isMinesArePresent())) {
				weaponVector.removeElement(weapon);
				mines.removeElement(weapon);
			}
		}

		// When the wave is done and hearts remain: during the air blast, handleEngineUpdate
		// decides; in the popup and planting states the wave advances in place; any other state
		// moves to wave complete.
		if (TOWER_HELTH > 0 && waveCreator.isWaveComplete()) {

			switch (engineState) {
				case Constants.INGAME_WEAPON_AIR_BLAST:
					break;

				case Constants.INGAME_WEAPON_POPUP_STATE:
				case Constants.INGAME_WEAPON_PLANTING_STATE:
				case Constants.INGAME_WEAPON_UPGRADE_POPUP:
					// the wave advances without leaving the current state
					if (waveCreator.isWaveComplete() && waveCreator.levelIncremental()) {
					}
					break;

				default:
					setEngineState(Constants.INGAME_WAVE_COMPLETE);
			}
		}
	}

	private void keyHandledInGamePause(int keyCode, int keyAction) {
		if (Util.isDownPressed(keyAction)) {

		} else if (Util.isUpPressed(keyAction)) {

		} else if (Util.isFirePressed(keyCode, keyAction)) {

		}
	}

	/**
	 * Pointer movement of more than 10 px on either axis from the press point counts as a drag.
	 */
	private int DRAGG_DIFF = 10;

	private boolean draggedHappened = false;

	/**
	 * Stores the press point for drag detection. A tap on the touch-to-continue screen only
	 * resumes play. Otherwise the HUD sees the press, except on the popup and end screens, and
	 * then the state handler runs unless fast-forward is selected.
	 */
	public void handledPointerPressed(int x, int y) {
		
		
		pointerPressedX = x;
		pointerPressedY = y;
		if(getEngineState() == Constants.INGAME_TOUCH_TO_CONTINUE){
			setEngineState(Constants.INGAME_PLAYING_STATE);
			return;
			
		}
		
		if(getEngineState() != Constants.INGAME_ALL_LEVEL_COMPLETE && getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE){
			if(getEngineState() != Constants.INGAME_GAME_OVER && getEngineState() != Constants.INGAME_LEVEL_COMPLETE){
				HudMenu.getInstance().pointerPressed(x, y);
			}
		}
		
			if (!getInstance().isFastForwardSelected) {
				switch (getEngineState()) {

					case Constants.INGAME_WEAPON_POPUP_STATE:
						weaponPopup.handledPointerPressedWeaponPopup(x, y);
						break;
					case Constants.INGAME_LEVEL_COMPLETE:
						WinMenu.getInstance().pointerPressed(x, y);
						break;

					case Constants.INGAME_ALL_LEVEL_COMPLETE:
						WinMenu.getInstance().pointerPressed(x, y);
					break;
					
					case Constants.INGAME_GAME_OVER:
						LostMenu.getInstance().pointerPressed(x, y);
						break;
				}
			}

	}

	public void handledPointerReleased(int x, int y) {
		pointerPressedX = x;
		pointerPressedY = y;
		// A release that ends a drag is swallowed, so scrolling never places or selects anything;
		// a drag that began on the fast-forward button leaves it unpressed.
		if(draggedHappened ){
			draggedHappened = false;
			isFastForwardSelected = false;
			return;
		}
		
		if(getEngineState() != Constants.INGAME_ALL_LEVEL_COMPLETE && getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE && getEngineState() != Constants.INGAME_GAME_OVER && getEngineState() != Constants.INGAME_LEVEL_COMPLETE){
			// The bottom-right hit box is two "Next" widths wide and two font heights tall. A
			// release inside it sends a synthetic key to the canvas and ends handling.
			if(Util.isInRect(Constants.SCREEN_WIDTH - (Constants.FONT_IMPACT.getStringWidth("Next") * 2), Constants.SCREEN_HEIGHT - (Constants.FONT_IMPACT.getFontHeight() *2), Constants.FONT_IMPACT.getStringWidth("Next")*2, Constants.FONT_IMPACT.getFontHeight()*2, x, y)){
				TowerCanvas.getInstance().keyHeandledIngameState(5, Integer.MAX_VALUE);
				return;
			}
		}
		
			if (!getInstance().isFastForwardSelected) {
			switch (getEngineState()) {

				case Constants.INGAME_LEVEL_COMPLETE:
					WinMenu.getInstance().pointerReleased(x, y);
					break;

				case Constants.INGAME_ALL_LEVEL_COMPLETE:
					WinMenu.getInstance().pointerReleased(x, y);
				break;
				
				case Constants.INGAME_GAME_OVER:
					LostMenu.getInstance().pointerReleased(x, y);
					break;

				case Constants.INGAME_WAVE_COMING:
				case Constants.INGAME_PLAYING_STATE:
					background.handledPointerRelasedBeckground(x,y);
					break;

				case Constants.INGAME_WEAPON_POPUP_STATE:
					weaponPopup.handledPointerReleasedWeaponPopup(x, y);
					break;

				case Constants.INGAME_WEAPON_CHARACTER_HELP:
				case Constants.INGAME_WEAPON_POPUP_HELP:
				case Constants.INGAME_HELP_STATE:
				case Constants.INGAME_FIRST_HELP_STATE:
					// The help screens close through keyPressed, so a tap follows the same rules
					// as a key press.
					keyPressed(Integer.MAX_VALUE, 0);
					break;

				case Constants.INGAME_WEAPON_PLANTING_STATE:
						background.handledPointerRelasedBeckground(x,y);
						// fall through to the upgrade popup handling
				case Constants.INGAME_WEAPON_UPGRADE_POPUP:
						if(weaponUpgradePopup.getWeapon()!=null){
							weaponUpgradePopup.handledPointerReleasedWeaponPopupUpgrade(x, y);
						}
						break;

			}
		}
			
			// The HUD gets the release after the state handlers, and only outside the popup and
			// end screens.
			if(getEngineState() != Constants.INGAME_ALL_LEVEL_COMPLETE && getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE && getEngineState() != Constants.INGAME_GAME_OVER && getEngineState() != Constants.INGAME_LEVEL_COMPLETE){
				HudMenu.getInstance().pointerReleased(x, y);
			}

	}

	/**
	 * Scrolls the map by drag in the wave-coming, wave-complete and playing states. It moves along
	 * the larger of the two deltas, clamps the camera to the map and moves the cursor tile to the
	 * screen centre.
	 */
	public void handledPointerDragged(int x, int y) {

		if (Math.abs(x - pointerPressedX) > DRAGG_DIFF || Math.abs(y - pointerPressedY) > DRAGG_DIFF) {
			
		}else{return;}
		switch(getEngineState()){
			case Constants.INGAME_WAVE_COMING:case Constants.INGAME_WAVE_COMPLETE:case Constants.INGAME_PLAYING_STATE:
				draggedHappened = true;
				// The delta is the press point minus the new point, so moving the finger left
				// scrolls the map toward higher x.
				int dx = pointerPressedX - x;
				int dy = pointerPressedY - y;
				pointerPressedX = x;
				pointerPressedY = y;
				
				TileMapInfo tileMapInfo = getBackground().getBgTileInfo();
				if(Math.abs(dx) > Math.abs(dy)){
					// scroll horizontal
					int newCamX = getBackground().getMapStartX() + dx;
					if(newCamX > (tileMapInfo.getTotalColums()*tileMapInfo.getTileWidth() - Constants.SCREEN_WIDTH)){
						newCamX = tileMapInfo.getTotalColums()*tileMapInfo.getTileWidth() - Constants.SCREEN_WIDTH;
					}
					
					if(newCamX < 0){
						newCamX = 0;
					}
					Constants.CURSOR_CURRENT_COL_TILE = ((Constants.SCREEN_WIDTH >> 1) + newCamX) / tileMapInfo.getTileWidth();
					getBackground().setMapStartX(newCamX);
				}else{
					// scroll vertical
					int newCamY = getBackground().getMapStartY() + dy;
					if(newCamY > (tileMapInfo.getTotalRows()*tileMapInfo.getTileHeight() - Constants.SCREEN_HEIGHT)){
						newCamY = tileMapInfo.getTotalRows()*tileMapInfo.getTileHeight() - Constants.SCREEN_HEIGHT;
					}
					
					if(newCamY < 0){
						newCamY = 0;
					}
					Constants.CURSOR_CURRENT_ROW_TILE = ((Constants.SCREEN_HEIGHT >> 1) + newCamY) / tileMapInfo.getTileHeight();
					getBackground().setMapStartY(newCamY);
				}
				
				break;
		}
	}

	/**
	 * Keeps a missile until its blast animation ends. The index steps back after each removal so
	 * no entry is skipped.
	 */
	private void removeMissiles() {
		for (int i = 0; i < missiles.size(); i++) {
			if(((Missile) missiles.elementAt(i)).getgAnimMissileBlast().isAnimationOver()){
				missiles.removeElementAt(i);
				i--;
			}
		}

	}

	/**
	 * Sets up a level before its waves begin: the level and map ids, the map, hearts, money,
	 * available weapons, the fighter and mine limits, and the weapon popup. It returns false
	 * without changes for -1 or for ids beyond the last level.
	 */
	private boolean loadLevel(final int level) {
		if (level == -1 || level >= waveCreator.getTotalLevels()) {
			return false;
		}

		Constants.USER_CURRENT_LEVEL_ID = level;
		maxScore = waveCreator.computeTotalScore(level);

		Constants.USER_CURRENT_MAP_ID = waveCreator.getCurrentMapID(level);
		loadMap(Constants.USER_CURRENT_MAP_ID);

		// Hearts and money are both taken from the tables only when the heart table has an entry
		// other than -1 for this level and map.
		if (waveCreator.getCurrentLevelHearts(
				Constants.USER_CURRENT_LEVEL_ID,
				Constants.USER_CURRENT_MAP_ID) != -1) {
			TOWER_HELTH = (waveCreator.getCurrentLevelHearts(
					Constants.USER_CURRENT_LEVEL_ID,
					Constants.USER_CURRENT_MAP_ID));
		}

		if (waveCreator.getCurrentLevelHearts(
				Constants.USER_CURRENT_LEVEL_ID,
				Constants.USER_CURRENT_MAP_ID) != -1) {

			money = (waveCreator.getCurrentLevelMoney(
					Constants.USER_CURRENT_LEVEL_ID,
					Constants.USER_CURRENT_MAP_ID));
		}
		
		availableWeapons = waveCreator.getWeaponsAvailabeForLevels(Constants.USER_CURRENT_LEVEL_ID);
		
		waveCreator.setMAX_FIGHTER_AVAILABLE(waveCreator.getWeaponsFighterAvailabeForLevels()[Constants.USER_CURRENT_LEVEL_ID]);
		waveCreator.setMAX_MINES_AVAILABLE(waveCreator.getWeaponsMinesAvailabeForLevels()[Constants.USER_CURRENT_LEVEL_ID]);
		if(isFighterMinesPopup){
			weaponPopup.fillWeaponFighterAndMinesPopup(
					availableWeapons);
		}else{
			weaponPopup.fillWeaponPopup(
					availableWeapons);
		}
		
		return true;
	}

	private static int maxScore;

	/**
	 * Loads the next wave only when the wave queue and the list of live enemies are both empty,
	 * and not while a help screen is up. Missiles from the previous wave are cleared.
	 */
	private void loadWave() {
		if ((waveCreator.getWave().size() <= 0)
				&& (getInstance().getWaveCharacterVector().size() <= 0)) {
			if (engineState != Constants.INGAME_FIRST_HELP_STATE && engineState != Constants.INGAME_HELP_STATE && engineState != Constants.INGAME_WEAPON_CHARACTER_HELP && engineState != Constants.INGAME_WEAPON_POPUP_HELP) {
				waveCharacterVector.removeAllElements();
				waveCreator.loadWave(Constants.USER_CURRENT_MAP_ID,
						Constants.USER_CURRENT_LEVEL_ID,
						Constants.USER_CURRENT_WAVE_ID);
				missiles.removeAllElements();
			}
		}
	}

	public Vector getMines() {
		return mines;
	}

	/**
	 * At zero hearts, creates the bunker blast over the bunker's area, one row above the target
	 * row, and moves to the bunker-blast state, which handles the scroll and the switch to game
	 * over.
	 */
	private void GameOverChack() {

		if (TOWER_HELTH <= 0) {
			bunkerBlast.crateBlast(20, waveCreator.getCurrentMapTargetCol()
					* Constants.TILE_WIDTH, (waveCreator.getCurrentMapTargetRow() - 1)
					* Constants.TILE_HEIGHT,
					Constants.BUNKER.getWidth(), Constants.BUNKER
							.getHeight());
			
			setEngineState(Constants.INGAME_TARGET_BLAST);

		}
	}

	/**
	 * Grades the level by the share of hearts left and saves the medal and unlock progress, then
	 * draws the victory panel. For example, 8 of 10 hearts is 80, over 70, so gold and "BRAVO". 7
	 * of 10 is 70, so silver, and 2 of 3 gives 66 by integer division.
	 */
	public static void drawVictoryPopup(Canvas canvas, GFont titleFont,GFont textFont, int bgColor, int lineColor, int score, int moneyEarn, Paint paint) {
		int totalWinScore = moneyEarn + score;
		
		String val ="";
		int a = TOWER_HELTH * 100 / getInstance().waveCreator.getCurrentLevelHearts(Constants.USER_CURRENT_LEVEL_ID, Constants.USER_CURRENT_MAP_ID);
		ImageLoadInfo imgILInfo = Constants.IMG_MEDAL_GOLD;
		int medelTypes = 0;
		if(a > 70){
			val = "BRAVO";
			imgILInfo = Constants.IMG_MEDAL_GOLD;
			medelTypes = 0;
		}else if(a > 40){
			val = "Welldone";
			imgILInfo = Constants.IMG_MEDAL_SILVER;
			medelTypes = 1;
		}else{
			val = "Good";
			imgILInfo = Constants.IMG_MEDAL_BRONZ;
			medelTypes = 2;
		}
		
		// Lower medal numbers are better, with 0 for gold. The medal is saved when the level was
		// not yet marked cleared or when the new medal beats the stored one.
		if ((ChallengesMenu.MAX_UNLOCKED_LEVELS < (Constants.USER_CURRENT_LEVEL_ID + 1))
				|| (ChallengesMenu.LEVEL_MEDELS[Constants.USER_CURRENT_LEVEL_ID] > medelTypes)) {
				ChallengesMenu.LEVEL_MEDELS[Constants.USER_CURRENT_LEVEL_ID] = medelTypes;
				TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(medelTypes);
			}
		// Unlocks the next level the first time this level is cleared.
		if (ChallengesMenu.MAX_UNLOCKED_LEVELS < (Constants.USER_CURRENT_LEVEL_ID + 2)) {
			ChallengesMenu.MAX_UNLOCKED_LEVELS += 1;
			TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(medelTypes);
		}
		
		// On the all-levels screen, only the progress is saved and nothing is drawn.
		if(getEngineState() == Constants.INGAME_ALL_LEVEL_COMPLETE){
			return;
		}
		if(imgILInfo.isNull()){
			imgILInfo.loadImage();
		}
		
		int popPadding = Constants.POUP_PADDING;
		// Panel height is two title lines, the padding plus 8 px, the medal image and three text
		// lines. The panel is centred vertically.
		int popupHeight = (titleFont.getFontHeight()*2) + popPadding + 8 + (imgILInfo.getHeight()) + (textFont.getFontHeight()*3);

		int rectY = (Constants.SCREEN_HEIGHT >> 1) - (popupHeight >> 1);
		paint.setColor(bgColor);
		Paint dimPaint = new Paint();
		dimPaint.setAlpha(128);
		GraphicsUtil.fillRect(0, rectY, Constants.SCREEN_WIDTH,
				popupHeight, canvas, dimPaint);

		paint.setColor(lineColor);
		GraphicsUtil.fillRect(0, rectY, Constants.SCREEN_WIDTH, 3,
				canvas, paint);
		int lineTop = rectY + (popPadding >> 2);
		canvas.drawLine(0, lineTop, Constants.SCREEN_WIDTH, lineTop, paint);

		int rectBottom = rectY + popupHeight;
		GraphicsUtil.fillRect(0, rectBottom - 3,
				Constants.SCREEN_WIDTH, 3, canvas, paint);
		canvas.drawLine(0, rectBottom - (popPadding >> 2), Constants.SCREEN_WIDTH,
				rectBottom - (popPadding >> 2), paint);

		int titleY = lineTop + (popPadding >> 1);
		titleFont.drawString(canvas, "VICTORY", Constants.SCREEN_WIDTH >> 1,
				titleY, 20, paint);

		int imgY = titleY + (titleFont.getFontHeight() + (popPadding >> 1));
		int contentWidth = imgILInfo.getWidth() + textFont.getStringWidth(val) + 2;
		int imgX = (Constants.SCREEN_WIDTH - contentWidth) >> 1;
		GraphicsUtil.drawBitmap(canvas, imgILInfo.getImage(),
				imgX , imgY, 0, paint);
		textFont.drawString(canvas, val,
				imgX+2+imgILInfo.getWidth(),
				(imgY) + (imgILInfo.getHeight()>>1),
				257, paint);
		
		int newY = (imgY+imgILInfo.getHeight());
		textFont.drawString(canvas, "Game Score: "+ score,Constants.SCREEN_WIDTH>>1,
				newY,
				20, paint);
		
		newY += textFont.getFontHeight();
		textFont.drawString(canvas, "Money Earned: "+ moneyEarn,
				Constants.SCREEN_WIDTH>>1,
				newY,
				20, paint);
		
		newY += textFont.getFontHeight();
		paint.setColor(0x00000000);
		int t = textFont.getStringWidth("Total Score: "+ (totalWinScore));
		canvas.drawLine((Constants.SCREEN_WIDTH - t)>>1, newY + 4, (Constants.SCREEN_WIDTH + t)>>1
				, newY + 4, paint);

		textFont.drawString(canvas, "Total Score: "+ (totalWinScore),
				Constants.SCREEN_WIDTH>>1,
				newY + 8,
				20, paint);

	}

	/**
	 * Draws a full-width help strip centred on the screen, with a blinking hint under it. With an
	 * icon, the height follows the number of wrapped text lines, with a minimum based on a frame
	 * height. Without icons, the text is one centred line.
	 */
	public static void drawPopup(Canvas canvas, GFont textFont,
			final int lIconId, final int rIConId, String description,
			int bgColor, int lineColor, Paint paint) {
		int popPadding = Constants.POUP_PADDING;
		int innerWidth = Constants.SCREEN_WIDTH
				- Constants.HELP_TEXT_LEFT_RIGHT_PADDIN;
		int popupHeight = (textFont.getFontHeight()*4) + popPadding;

		int rectX = Constants.HELP_TEXT_LEFT_RIGHT_PADDIN>>1;
		int rectY = (Constants.SCREEN_HEIGHT >> 1) - (popupHeight >> 1);
		if (rIConId != -1 || lIconId!=-1) {
			popupHeight = ((textFont.getFontHeight() * textFont
					.getNumberOfLines(description, innerWidth
							- (getInstance().gTantraWeaponPopup
									.getFrameWidth(32)))) + popPadding);
			 rectY= (Constants.SCREEN_HEIGHT >> 1) - (popupHeight >> 1);
			 if(popupHeight <(getInstance().gTantraWeaponPopup
					 .getFrameHeight(12)+popPadding) ){
				 popupHeight = getInstance().gTantraWeaponPopup
						 .getFrameHeight(2)+popPadding;
			 }
			
		}

		paint.setColor(bgColor);
		Paint dimPaint = new Paint();
		dimPaint.setAlpha(128);
		GraphicsUtil.fillRect(0, rectY, Constants.SCREEN_WIDTH,
				popupHeight, canvas, dimPaint);
		paint.setColor(lineColor);
		GraphicsUtil.fillRect(0, rectY, Constants.SCREEN_WIDTH, 3, canvas,
				paint);
		canvas.drawLine(0, rectY + (popPadding >> 2), Constants.SCREEN_WIDTH,
				rectY + (popPadding >> 2), paint);

		GraphicsUtil.fillRect(0, rectY + popupHeight - 3,
				Constants.SCREEN_WIDTH, 3, canvas, paint);
		canvas.drawLine(0, rectY + popupHeight
				- (popPadding >> 2), Constants.SCREEN_WIDTH, rectY + popupHeight
				- (popPadding >> 2), paint);
		
		paintBlinkText(textFont, canvas, 0, rectY + popupHeight, paint);

		int textX;
		int textY;
		if (lIconId != -1) {
			textY = rectY + (popPadding >> 1);
			// The highlight animation is created on the first call and rendered from the second
			// call on. The text then starts right of the icon width plus half the side padding,
			// and its wrap width shrinks by the same icon width.
			if (getInstance().highlightedTile == null) {
				getInstance().highlightedTile = new GAnim(
						getInstance().gTantraWeaponPopup, 1);
			} else {
				getInstance().highlightedTile.render(canvas, rectX,
						textY,
						0, true, paint);

			}

			textX = rectX
					+ (getInstance().gTantraWeaponPopup
							.getFrameWidth(32) + (Constants.HELP_TEXT_LEFT_RIGHT_PADDIN>>1));
			innerWidth -= getInstance().gTantraWeaponPopup.getFrameWidth(32);

		} else if (rIConId == -1) {
			textX = (Constants.SCREEN_WIDTH>>1) - (textFont.getStringWidth(description)>>1);
			textY = (Constants.SCREEN_HEIGHT >> 1) - (textFont.getFontHeight()>>1);
		} else {
			textY = rectY + (popPadding >> 1);
		
			getInstance().gTantraWeaponPopup.DrawFrame(canvas, rIConId, rectX,
					textY, 0);
			textX = rectX
					+ (getInstance().gTantraWeaponPopup
							.getFrameWidth(rIConId) + (Constants.HELP_TEXT_LEFT_RIGHT_PADDIN>>1));
			innerWidth -= getInstance().gTantraWeaponPopup.getFrameWidth(rIConId);

		}
		textFont.drawPage(canvas, description, textX, textY, innerWidth, popupHeight, 0, paint);
	}
	
	


	/**
	 * Draws "Touch to continue" on 6 of every 12 calls, half a text height below y. Because
	 * subtraction binds tighter than the shift, x is (SCREEN_WIDTH - text width) / 2, which
	 * centres the text.
	 */
	private static void paintBlinkText(GFont gfont, Canvas canvas, int x, int y,
			Paint paint) {

		if((counter%12==0)||(counter%12==1)||(counter%12==2)||(counter%12==3)||(counter%12==4)||(counter%12==5)){
			gfont.drawString(canvas,
					"Touch to continue",
					x + (Constants.SCREEN_WIDTH - gfont
							.getStringWidth("Touch to continue")>>1),
					(y + (gfont
							.getStringHeight("Touch to continue")>>1) ),
					0, paint);
		}
		counter++;
	}

	/**
	 * Slides in the wave banner during the 3000 ms after holdTime and then loads the wave and
	 * starts play. Nothing is drawn on level 0 wave 1 while the upgrade help is pending. Right
	 * after the first help, or on level 0 wave 0 in the popup or planting states, only the banner
	 * is drawn.
	 */
	private void waveComingPaint(Canvas canvas, Paint paint) {
		if(!isUpgradeHelpOver && (Constants.USER_CURRENT_LEVEL_ID == 0 && Constants.USER_CURRENT_WAVE_ID == 1)){
			return;
		}
		boolean isSpecialCase = false;
		if (getEnginePreviousState() != Constants.INGAME_FIRST_HELP_STATE && ((getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE && getEngineState() != Constants.INGAME_WEAPON_PLANTING_STATE) || Constants.USER_CURRENT_LEVEL_ID != 0 || Constants.USER_CURRENT_WAVE_ID != 0)) {
			isSpecialCase = true;
		}
		
		if(isSpecialCase){
			
			waveNoString = "" + (Constants.USER_CURRENT_WAVE_ID+1);
	
			// The banner moves right by WAVE_COMING_X_SPEED each frame and is clamped at 0. For
			// example, with rectX at -120 and a speed of 50 it goes -70, -20, then 0. The number
			// is centred on the x offset taken from the frame's collision rectangle.
			if (((System.currentTimeMillis() - holdTime) <= 3000) && !Constants.INGAME_REPLAY_PRESSED) {
	
				if (rectX < 0) {
					rectX = rectX + Constants.WAVE_COMING_X_SPEED;
					if (rectX > 0) {
						rectX = 0;
					}
				} else {
					rectX = 0;
				}
				gTantraWaveVehicals.DrawFrame(canvas,12, rectX, rectY, 0);
	
				int[] rect = new int[4];
				gTantraWaveVehicals.getCollisionRect(12,rect, 0);
	
				Constants.FONT_IMPACT.drawString(canvas, waveNoString,
						rectX
								+ rect[0]
								- (Constants.FONT_IMPACT
										.getStringWidth(waveNoString) >> 1),
						rectY
								+ (gTantraWaveVehicals.getFrameHeight(12) >> 1)
								- (Constants.FONT_IMPACT.getFontHeight() >> 1),
						0, paint);
	
			} else {
				// When the hold time has passed, or at once after a replay, the wave is loaded.
				// WAVE_COMING then becomes playing, or touch-to-continue after a replay, and the
				// replay flag is cleared.
				loadWave();
					if(engineState == Constants.INGAME_WAVE_COMING){
						if (!Constants.INGAME_REPLAY_PRESSED) {
							setEngineState(Constants.INGAME_PLAYING_STATE);
						}else{
							Constants.INGAME_REPLAY_PRESSED = false;
							setEngineState(Constants.INGAME_TOUCH_TO_CONTINUE);
						}
					}
			}
			
		}else{
			
			if (((System.currentTimeMillis() - holdTime) <= 3000)) {
	
				if (rectX < 0) {
					rectX = rectX + Constants.WAVE_COMING_X_SPEED;
					if (rectX > 0) {
						rectX = 0;
					}
				} else {
					rectX = 0;
				}
				gTantraWaveVehicals.DrawFrame(canvas,12, rectX, rectY, 0);
	
				int[] rect = new int[4];
				gTantraWaveVehicals.getCollisionRect(12,rect, 0);
	
				Constants.FONT_IMPACT.drawString(canvas, waveNoString,
						rectX
								+ rect[0]
								- (Constants.FONT_IMPACT
										.getStringWidth(waveNoString) >> 1),
						rectY
								+ (gTantraWaveVehicals.getFrameHeight(12) >> 1)
								- (Constants.FONT_IMPACT.getFontHeight() >> 1),
						0, paint);
	
			}
		}
	}

	

	/**
	 * Draws a soft-key label box at the bottom-left, or bottom-right when rightSwitch is true. The
	 * box is the text width plus two 'M' widths wide and one and a half font heights tall, with
	 * the text centred in it.
	 */
	public void drawRSKbackground(Canvas canvas, String text, GFont indicationFont, boolean rightSwitch, Paint paint){
		
		int rectWidth = (indicationFont.getStringWidth(text) +( indicationFont.getCharWidth('M') << 1));
		int rectHeight = (indicationFont.getFontHeight() + (indicationFont.getFontHeight()>>1));
		int rectX = 0;
		int rectY = Constants.SCREEN_HEIGHT - rectHeight;
		
		if(rightSwitch){
			rectX = Constants.SCREEN_WIDTH - rectWidth;
		}else{
			rectX = 0;
		}
		paint.setColor(0xFF909586);
		GraphicsUtil.drawRect(rectX, rectY, rectWidth, rectHeight, canvas, paint);

		paint.setColor(0xFF3E472B);
		GraphicsUtil.fillRect(rectX +1, rectY+1, rectWidth, rectHeight, canvas, paint);

		paint.setColor(0xFF252C18);
		GraphicsUtil.drawRect(rectX, rectY + rectHeight -1, rectWidth, 1, canvas, paint);

		GraphicsUtil.drawRect(rectX + rectWidth -3, rectY, 1, rectHeight, canvas, paint);
		
		indicationFont.drawString(canvas, text, rectX + ((rectWidth>>1) - (indicationFont.getStringWidth(text)>>1)), rectY + ((rectHeight>>1) - (indicationFont.getFontHeight()>>1)), 0, paint);
	}
	
	
	/**
	 * Adds a bomb only while the weapon is under its bomb limit, and links the bomb to the weapon
	 * that fired it.
	 */
	public void addExternalBlast(ExternalBlasts externalBlasts, Weapon weapon){
			if(weapon.getBombsShot() < weapon.getMaxAllowedBombs()){
				externalBlasts.setParent(weapon);
				bombs.addElement(externalBlasts);
				weapon.setBombsShot(weapon.getBombsShot()+1);
			}
	}
	
	
	/**
	 * Sets up a map and copies its tile grid into the shared Constants: tile counts, tile size,
	 * background pixel size and a cursor on the tile under the screen centre. For example, an 800
	 * x 480 screen with 32 px tiles puts the cursor at column 12, row 7.
	 */
	private void loadMap(int mapId) {
		// maps 0 and 1 use each other's map parameters
		if (mapId == 0) {
			bgTantra = null;
			background.setMapParameter(1);
		} else if (mapId == 1) {
			bgTantra = null;
			background.setMapParameter(0);
		}else{
			background.setMapParameter(mapId);
		}
		int totalTile = background.getBgTileInfo().getTotalColums() * background.getBgTileInfo().getTotalRows();
		Constants.TOTOAL_NUMBER_OF_TILE = totalTile;
		Constants.TOTOAL_NUMBER_OF_TILE_ROW = background.getBgTileInfo().getTotalRows();
		Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS = background.getBgTileInfo().getTotalColums();
		Constants.TILE_WIDTH = background.getBgTileInfo().getTileWidth();
		Constants.TILE_HEIGHT = background.getBgTileInfo().getTileHeight();
		Constants.BACKGROUND_WIDTH = (Constants.TOTOAL_NUMBER_OF_TILE_COLUMNS * Constants.TILE_WIDTH);
		Constants.BACKGROUND_HEIGHT = (Constants.TOTOAL_NUMBER_OF_TILE_ROW * Constants.TILE_HEIGHT);
		
		Constants.CURSOR_CURRENT_COL_TILE = (Constants.SCREEN_WIDTH >> 1) / Constants.TILE_WIDTH;
		Constants.CURSOR_CURRENT_ROW_TILE = (Constants.SCREEN_HEIGHT >> 1) / Constants.TILE_HEIGHT;
		background.reset();
	}

	/**
	 * Frees the level's resources. resetEngine must come first because it uses the cursor, the
	 * wave creator, the object vectors and the vehicle sheet, which are nulled afterwards.
	 * loadEngine must run again before the next update or paint.
	 */
	public void unloadEngine() {

		resetEngine();

		highlightedTile = null;
		bgTantra = null;


		gTantraWaveCharacter.unload();
		gTantraWaveCharacter = null;
		gTantraWaveVehicals.unload();
		gTantraWaveVehicals = null;
		gTantraWeapon.unload();
		gTantraWeapon = null;
		gTantraWeaponPopup.unload();
		gTantraWeaponPopup = null;
		gTantraEffects.unload();
		gTantraEffects =null;

		background = null;
		cursor = null;
		weaponPopup = null;
		weaponUpgradePopup = null;
		weaponVector = null;
		missiles = null;

		waveCharacterVector = null;
		waveCreator = null;
		
		Constants.MENU_IMAGE_BTN_BG.clear();
		Constants.NORMAL_SPEEDS.clear();
		Constants.FAST_FORWARD_SPEED.clear();
		
	}

	
	public void portEngineConst() {
		}

	/**
	 * Draws a help strip with an icon, a title, two stat bars and a description. Characters show
	 * Life and Speed bars; weapons show Damage and Range bars. The height grows with the icon and
	 * the wrapped description, and the strip is centred vertically.
	 */
	private void drawcCharacterPopup(Canvas canvas, boolean isCharacter, GFont textFont,
			GTantra tantra, int lIconId, String header, String description,
			int bgColor, int lineColor, int healthPercent, int maxHealth, int speed,
			int maxSpeed, Paint paint) {

		int popPadding = Constants.HELP_TEXT_LEFT_RIGHT_PADDIN << 1;
		int popupHeight = popPadding + textFont.getFontHeight();

		int rectX = Constants.HELP_TEXT_LEFT_RIGHT_PADDIN>>1;
		int rectY = (Constants.SCREEN_HEIGHT >> 1)
				- (popupHeight >> 1);
		if (lIconId != -1) {
			
			popupHeight +=  tantra.getFrameHeight(lIconId) + textFont.getFontHeight() * textFont.getNumberOfLines(description, Constants.SCREEN_WIDTH - (Constants.HELP_TEXT_LEFT_RIGHT_PADDIN<<1) ) + popPadding;
			

			rectY = (Constants.SCREEN_HEIGHT >> 1)
					- (popupHeight >> 1);
		}

		Paint dimPaint  = new Paint();
		dimPaint.setAlpha(128);
		GraphicsUtil.fillRect(0, rectY, Constants.SCREEN_WIDTH,
				popupHeight, canvas, dimPaint);
		paint.setColor(lineColor);
		GraphicsUtil.fillRect(0, rectY, Constants.SCREEN_WIDTH, 3, canvas,
				paint);
		canvas.drawLine(0, rectY + (popPadding >> 2), Constants.SCREEN_WIDTH,
				rectY + (popPadding >> 2), paint);

		GraphicsUtil.fillRect(0, rectY + popupHeight - 3, Constants.SCREEN_WIDTH, 3, canvas, paint);
		canvas.drawLine(0, rectY + popupHeight - (popPadding >> 2), Constants.SCREEN_WIDTH, rectY
				+ popupHeight - (3 + popPadding >> 2), paint);
		
		paintBlinkText(textFont, canvas, 0, rectY + popupHeight, paint);

		int titleY;
		int healthBarX;
		if (lIconId != -1 && isCharacter) {
			titleY = rectY + (popPadding >> 1);

			// small characters are centred in the width of the level-selected image
			int iconWidth;
			if (tantra.getFrameWidth(lIconId) < Constants.IMG_LEVEL_SELECTED.getImage()
					.getWidth()) {
				tantra.DrawFrame(canvas, lIconId, rectX
						+ (Constants.IMG_LEVEL_SELECTED.getImage().getWidth()>>1),
						(Constants.IMG_LEVEL_SELECTED.getImage().getHeight()>>1)
								+ titleY + textFont.getFontHeight(), 0);
				iconWidth = Constants.IMG_LEVEL_SELECTED.getImage().getWidth();
			} else {
				tantra.DrawFrame(canvas, lIconId, rectX
						+ (tantra.getFrameWidth(lIconId)>>1),
						(tantra.getFrameHeight(lIconId)>>1)
								+ titleY + textFont.getFontHeight(), 0);
				iconWidth = tantra.getFrameWidth(lIconId);

			}
			healthBarX = rectX + (iconWidth + (Constants.HELP_TEXT_LEFT_RIGHT_PADDIN >> 1));

		} else {
			titleY = rectY + (popPadding >> 1);

			tantra.DrawFrame(canvas, lIconId, rectX, titleY
					+ textFont.getFontHeight(), 0);
			healthBarX = rectX + (tantra.getFrameWidth(lIconId) + (Constants.HELP_TEXT_LEFT_RIGHT_PADDIN >> 1));
		}

		textFont.drawString(canvas, header,
				(Constants.SCREEN_WIDTH>>1)
						- (textFont.getStringWidth(header)>>1), titleY, 0,
				paint);

		int mHealthWidth = ((Constants.SCREEN_WIDTH>>2));
		int yOffset;
		if(isCharacter){
			int healthBarY = titleY + (textFont.getFontHeight() + (textFont.getFontHeight()>>1));
			
			textFont.drawString(canvas, "Life ", healthBarX, healthBarY, 0, paint);
		
			// Bar fill is value * quarter-screen / max, computed with 7 extra fixed-point bits and
			// at least 3 px. For example, health 300 on an 80 px bar: (300 * 80 << 7) / 5000 =
			// 614, and 614 >> 7 = 4 px.
			int hBarWidth = ((healthPercent*mHealthWidth)<<7)/maxHealth;
			hBarWidth = hBarWidth>>7;
			if (hBarWidth < 3) {
				hBarWidth = 3;
			}
			drawBar(canvas, healthBarX
							+ (textFont.getStringWidth("Damage-")),
							healthBarY + ((textFont.getStringHeight("Life ")-4)>>1), mHealthWidth,
							4, hBarWidth, paint);
			
			int speedY = healthBarY + (textFont.getFontHeight() + (textFont.getFontHeight()>>1));
			textFont.drawString(canvas, "Speed ", healthBarX, speedY , 0, paint);
			
			
			hBarWidth = ((speed*mHealthWidth)<<7)/maxSpeed;
			hBarWidth = hBarWidth>>7;
			if (hBarWidth < 3) {
				hBarWidth = 3;
			}
			
			
			drawBar(canvas, healthBarX
							+ (textFont.getStringWidth("Damage-")),
					(speedY + ((textFont.getStringHeight("Speed ") - 4)>>1)), mHealthWidth, 4, hBarWidth,
					paint);
			yOffset = speedY + (textFont.getFontHeight() + (textFont.getFontHeight()>>1));
		}else{
			int healthBarY = titleY + (textFont.getFontHeight() + (textFont.getFontHeight()>>1));
			textFont.drawString(canvas, "Damage ", healthBarX, healthBarY , 0, paint);
			
			// The weapon damage product is computed as a long, so large damage values times the
			// bar width times 128 cannot overflow an int.
			int hBarWidth = (int) ((((long) healthPercent*mHealthWidth)<<7)/maxHealth);
			hBarWidth = hBarWidth>>7;
			if (hBarWidth < 3) {
				hBarWidth = 3;
			}
			drawBar(canvas, healthBarX
							+ (textFont.getStringWidth("Damage-")),
							healthBarY + ((textFont.getStringHeight("Damage ")-4)>>1), mHealthWidth,
							4, hBarWidth, paint);

			healthBarY += textFont.getFontHeight() + (textFont.getFontHeight()>>1);
			textFont.drawString(canvas, "Range ", healthBarX , healthBarY , 0, paint);
			
			hBarWidth = ((speed*mHealthWidth)<<7)/maxSpeed;
			hBarWidth = hBarWidth>>7;
			if (hBarWidth < 3) {
				hBarWidth = 3;
			}
			
			drawBar(canvas, healthBarX
							+ (textFont.getStringWidth("Damage-")),
					(healthBarY + ((textFont.getStringHeight("Range ") - 4)>>1)), mHealthWidth, 4, hBarWidth,
					paint);
		
			// The weapon description starts relative to the icon's frame height rather than after
			// a third stat line.
			yOffset = healthBarY + (tantra.getFrameHeight(lIconId) - (textFont.getFontHeight() + (textFont.getFontHeight()>>1)));
		}

		if(isCharacter){
			textFont.drawPage(canvas, description, (Constants.SCREEN_WIDTH>>1) - (textFont.getStringWidth(description)>>1)
					, yOffset+(textFont.getFontHeight()>>1),
					Constants.SCREEN_WIDTH - Constants.HELP_TEXT_LEFT_RIGHT_PADDIN,
					popupHeight - yOffset, 0, paint);
		}else{
			textFont.drawPage(canvas, description, Constants.HELP_TEXT_LEFT_RIGHT_PADDIN>>1, yOffset,
					Constants.SCREEN_WIDTH - Constants.HELP_TEXT_LEFT_RIGHT_PADDIN,
					popupHeight - yOffset, 0, paint);
		}

				
	}
	
	

	/**
	 * Draws a stat bar: a red track one pixel narrower than width, a green fill indecatorWidth
	 * wide from the left, and a white outline over both.
	 */
	private void drawBar(Canvas canvas, int cirCleX, int y, int width,
			int height, int indecatorWidth, Paint paint) {

		paint.setColor(0xffff0000);
		GraphicsUtil
				.fillRect(cirCleX, y, width-1, height, canvas, paint);

		paint.setColor(0xff00ff00);
		GraphicsUtil.fillRect(cirCleX, y, indecatorWidth, height, canvas, paint);

		paint.setColor(0xffffffff);

		GraphicsUtil.drawRect(cirCleX, y, width, height, canvas, paint);
	}



	public int getScore() {
		return score;
	}

	/**
	 * Ends a level. Music stops, an ad is loaded, and calculate fills the win menu before the
	 * state change so the menu is ready when painted. Ads are enabled again after setEngineState.
	 */
	@Override
	public void onSingleLevelComplete(int level, int maxWaves) {
		SoundManager.getInstance().stopSound();
		contex.isAdShow = true;
		TowerDefenderMidlet.apponAds.loadAd(1);
		calculate(false);
		
		setEngineState(Constants.INGAME_LEVEL_COMPLETE);
		contex.isAdShow = false;
		GameActivity.getInstance().enableAdvertise();
	}
	
	public boolean isAdsShow(){
		return isAdShow;
	}

	/**
	 * The final level fills the win menu with the tutorial control hidden, then shows the
	 * all-levels-complete screen.
	 */
	@Override
	public void onAllLevelComplete(int levelId) {
		SoundManager.getInstance().stopSound();
		calculate(true);
		
		setEngineState(Constants.INGAME_ALL_LEVEL_COMPLETE);
	}

	@Override
	public void onWaveComplete(int level, int map, int wave) {
		setEngineState(Constants.INGAME_WAVE_COMPLETE);
	}

	/**
	 * Grades the level with the same heart-percentage thresholds as drawVictoryPopup. It sets the
	 * medal icon and text, saves medal and unlock progress, and writes score, money and their sum
	 * into the win menu controls found by id. The container is realigned after the text changes.
	 */
	public void calculate(boolean isFinalLevel) {
		int a = TOWER_HELTH * 100 / getInstance().waveCreator.getCurrentLevelHearts(Constants.USER_CURRENT_LEVEL_ID, Constants.USER_CURRENT_MAP_ID);
		Mycustomcontrol mycustomcontrol;
		ImageControl medalImage = (ImageControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), WIN_MEDAL_IMG_ID);
		String val = "";
		int medelTypes = 0;
		if(a > 70){
			medalImage.setIcon(Constants.IMG_MEDAL_GOLD.getImage());
			val = "BRAVO";
			medelTypes = 0;
		}else if(a > 40){
			medalImage.setIcon(Constants.IMG_MEDAL_SILVER.getImage());
			val = "Welldone";
			medelTypes = 1;
		}else{
			medalImage.setIcon(Constants.IMG_MEDAL_BRONZ.getImage());
			val = "Good";
			medelTypes = 2;
		}
		WinMenu.getInstance().SetMedal(medelTypes);
		WinMenu.getInstance().setLevel(Constants.USER_CURRENT_LEVEL_ID);
		WinMenu.getInstance().setValue(score+money);
		
		
		
		if ((ChallengesMenu.MAX_UNLOCKED_LEVELS < (Constants.USER_CURRENT_LEVEL_ID + 1))
			|| (ChallengesMenu.LEVEL_MEDELS[Constants.USER_CURRENT_LEVEL_ID] > medelTypes)) {
			ChallengesMenu.LEVEL_MEDELS[Constants.USER_CURRENT_LEVEL_ID] = medelTypes;
			TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(medelTypes);
		}
	if (ChallengesMenu.MAX_UNLOCKED_LEVELS < (Constants.USER_CURRENT_LEVEL_ID + 2)) {
		ChallengesMenu.MAX_UNLOCKED_LEVELS += 1;
		TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(medelTypes);
	}
		
		TextControl textControl = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), WIN_MEDAL_VALUE__LABLE_ID);
		textControl.setText(val);
		
		TextControl scoreTxtLbl = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), WIN_SCORE_VALUE__LABLE_ID);
		scoreTxtLbl.setPallate(4);
		scoreTxtLbl.setSelectionPallate(4);
		scoreTxtLbl.setText("Game Score");
		
		TextControl moneyLbl = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), WIN_MONEY_VALUE_LABLE_ID);
		moneyLbl.setPallate(4);
		moneyLbl.setSelectionPallate(4);
		moneyLbl.setText("Money Earned");
		
		TextControl totalScoreLbl = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), WIN_TOTAL_SCORE_LABLE_ID);
		totalScoreLbl.setPallate(4);
		totalScoreLbl.setSelectionPallate(4);
		totalScoreLbl.setText("Total Score");
		
		TextControl scoreTxtLblVal = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), WIN_SCORE_TEXT_LABLE_ID);
		scoreTxtLblVal.setPallate(4);
		scoreTxtLblVal.setSelectionPallate(4);
		scoreTxtLblVal.setText(" : "+ score);
		
		TextControl moneyLblVal = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), WIN_MONEY_TEXT_LABLE_ID);
		moneyLblVal.setPallate(4);
		moneyLblVal.setSelectionPallate(4);
		moneyLblVal.setText(" : " + money);
		
		
		TextControl totalScoreLblVal = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), WIN_TOTAL_TEXT_LABLE_ID);
		totalScoreLblVal.setPallate(4);
		totalScoreLblVal.setSelectionPallate(4);
		totalScoreLblVal.setText(" : "+ (score + money));
		
		
		// On the final level the tutorial control is hidden and left out of the parent's size
		// calculation, so the realign closes the gap.
		if(isFinalLevel){
			mycustomcontrol = (Mycustomcontrol)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), WIN_TUTORIAL_ID);
			mycustomcontrol.setVisible(false);
			mycustomcontrol.setWidthWeight(-1);
			mycustomcontrol.setSkipParentWrapSizeCalc(true);
			
	}
		
		com.garlevel.miniframework.Util.reallignContainer(TowerCanvas.getInstance().getWinMenuContainer());
	}
	
	/**
	 * Fills the lost menu with the same labels and values as the win menu, with "You Lost" in
	 * place of the medal text.
	 */
	public void setLostText() {

		TextControl textControl = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getLostMenuContainer(), WIN_MEDAL_VALUE__LABLE_ID);
		textControl.setText("You Lost");
		
		TextControl scoreTxtLbl = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getLostMenuContainer(), WIN_SCORE_VALUE__LABLE_ID);
		scoreTxtLbl.setPallate(4);
		scoreTxtLbl.setSelectionPallate(4);
		scoreTxtLbl.setText("Game Score");
		
		TextControl moneyLbl = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getLostMenuContainer(), WIN_MONEY_VALUE_LABLE_ID);
		moneyLbl.setPallate(4);
		moneyLbl.setSelectionPallate(4);
		moneyLbl.setText("Money Earned");
		
		TextControl totalScoreLbl = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getLostMenuContainer(), WIN_TOTAL_SCORE_LABLE_ID);
		totalScoreLbl.setPallate(4);
		totalScoreLbl.setSelectionPallate(4);
		totalScoreLbl.setText("Total Score");
		
		TextControl scoreTxtLblVal = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getLostMenuContainer(), WIN_SCORE_TEXT_LABLE_ID);
		scoreTxtLblVal.setPallate(4);
		scoreTxtLblVal.setSelectionPallate(4);
		scoreTxtLblVal.setText(" : "+ score);
		
		TextControl moneyLblVal = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getLostMenuContainer(), WIN_MONEY_TEXT_LABLE_ID);
		moneyLblVal.setPallate(4);
		moneyLblVal.setSelectionPallate(4);
		moneyLblVal.setText(" : " + money);
		
		
		TextControl totalScoreLblVal = (TextControl)com.garlevel.miniframework.Util.findControl(TowerCanvas.getInstance().getLostMenuContainer(), WIN_TOTAL_TEXT_LABLE_ID);
		totalScoreLblVal.setPallate(4);
		totalScoreLblVal.setSelectionPallate(4);
		totalScoreLblVal.setText(" : "+ (score + money));
		
		com.garlevel.miniframework.Util.reallignContainer(TowerCanvas.getInstance().getLostMenuContainer());
	}
	
	/**
	 * Control ids looked up with findControl in both the win and the lost containers. They must
	 * match the ids in those menu layouts.
	 */
	private static final int WIN_MEDAL_VALUE__LABLE_ID = 7;
	private static final int WIN_MEDAL_IMG_ID = 15;
	private static final int WIN_SCORE_VALUE__LABLE_ID = 11;
	private static final int WIN_MONEY_VALUE_LABLE_ID = 12;
	private static final int WIN_TOTAL_SCORE_LABLE_ID = 18;
	
	private static final int WIN_SCORE_TEXT_LABLE_ID = 13;
	private static final int WIN_MONEY_TEXT_LABLE_ID = 14;
	private static final int WIN_TOTAL_TEXT_LABLE_ID = 19;
	
	private static final int WIN_TUTORIAL_ID = 6;
	

}
