/*
 * Central store of the game's shared settings: screen-state codes, key codes, tile, frame and
 * animation ids, costs, scores, image descriptors, and tunable layout and speed values. Final
 * fields are fixed codes, while the non-final ones are global state that other classes read and
 * that portStaticConst rewrites for the device. portStaticConst first scales paddings by screen
 * size against a 320x240 base. When the resolution index is not 0, it also scales weapon alert
 * diameters and movement speeds by tile size against 32, including static fields owned by Missile,
 * Bomb and BomTowerWeapon. It then configures GallaryScreen and loads the hand image and hand
 * effect. SCREEN_WIDTH, SCREEN_HEIGHT and the Resources resolution must be set before that call.
 */
package com.garlevel.defendthebunker.Utility;

import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.view.Menu.GallaryScreen;
import com.garlevel.defendthebunker.view.Weapon.BomTowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.Bomb;
import com.garlevel.defendthebunker.view.Weapon.Missile;
import com.garlevel.defendthebunker.view.camera.Camera;
import com.garlevel.effectengine.Effect;
import com.garlevel.effectengine.EffectGroup;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.ResourceManager;

/**
 * Every member is static, so each value lives for the whole process and is shared by all callers;
 * the non-final fields are mutable and are overwritten at runtime rather than being fixed
 * constants.
 */
public class Constants {
	/**
	 * Both fonts start null, so any text drawing that reads them needs them assigned first.
	 */
	public static GFont FONT_ARIAL = null;
	public static GFont FONT_IMPACT = null;
	/**
	 * Non-final frame rate; FPS_TIME below is computed from a literal 8, not from this field, so
	 * changing FPS at runtime does not change FPS_TIME.
	 */
	public static int FPS = 8;

	/**
	 * Both default to 0 and must be filled in before portStaticConst runs, because they feed
	 * xScale, yScale and isHeightLessThanWidth.
	 */
	public static int SCREEN_HEIGHT;
	public static int SCREEN_WIDTH;

	public static int USER_CURRENT_LEVEL_ID = -1;

	/**
	 * Map dimensions in tiles, left at 0 until level setup assigns them.
	 */
	public static int TOTOAL_NUMBER_OF_TILE_ROW;
	public static int TOTOAL_NUMBER_OF_TILE_COLUMNS;
	public static int TOTOAL_NUMBER_OF_TILE;

	// Splash screen
	public final static int SPLASH_SCREEN_STATE = 1;

	/**
	 * Screen and game states are plain int codes: LOGO_STATE is 0 and the flow states run through
	 * 28, with no two state constants sharing a value.
	 */
	public final static int LOGO_STATE = 0;
	public static final int LOGO_TIME = 2500;

	/**
	 * A duration rather than a state, even though its value 0 equals LOGO_STATE.
	 */
	public final static int SPLASH_TIME = 0;

	// Menu state
	public final static int MENU_STATE = 3;
	public final static int CREADITS_STATE = 4;
	public final static int CHELLENGES_MENU_STATE = 5;

	public final static int MENU_LOADING_STATE = 2;
	public final static int GAME_LOADING_STATE = 6;
	public final static int GAME_UNLOADING_STATE = 9;

	public final static int INGAME_RESET_GAME_STATE = 7;

	// Game State
	public final static int INGAME_STATE = 8;
	public final static int INGAME_PAUSE = 10;

	public final static int INGAME_PAUSE_MENU = 11;
	public final static int INGAME_WAVE_COMING = 12;

	public final static int INGAME_PLAYING_STATE = 13;

	public final static int INGAME_WEAPON_POPUP_STATE = 14;

	public final static int INGAME_WEAPON_CHARACTER_HELP = 15;
	public final static int INGAME_WEAPON_POPUP_HELP = 16;
	public final static int INGAME_HELP_STATE = 17;
	public final static int INGAME_FIRST_HELP_STATE = 18;
	public final static int INGAME_WEAPON_PLANTING_STATE = 19;
	public final static int INGAME_WEAPON_UPGRADE_POPUP = 20;
	public final static int INGAME_WEAPON_AIR_BLAST = 21;

	/**
	 * Tunable fighter values sit among the state codes but are not states; portingSpeed rescales
	 * both, and FIGHTER_CUT_SCEAN's 25 happens to equal INGAME_ALL_LEVEL_COMPLETE.
	 */
	public static int FIGHTER_SPEED = 35;

	public static int FIGHTER_CUT_SCEAN = 25;
	public final static int INGAME_WAVE_COMPLETE = 22;
	public final static int INGAME_LEVEL_COMPLETE = 23;
	public final static int INGAME_LEVEL_LOADING = 24;
	public final static int INGAME_ALL_LEVEL_COMPLETE = 25;
	public final static int INGAME_TARGET_BLAST = 26;

	public final static int INGAME_GAME_OVER = 27;

	public final static int INGAME_TOUCH_TO_CONTINUE = 28;

	public static int TILE_HEIGHT;
	public static int TILE_WIDTH;

	/**
	 * The map id starts at 0, which is LEVEL_MAP_BEACH_ID, while the wave id starts at -1.
	 */
	public static int USER_CURRENT_MAP_ID = 0;
	public static int USER_CURRENT_WAVE_ID = -1;

	/**
	 * Private descriptor for the hand image; portStaticConst loads it and registers the result
	 * with ResourceManager under image slot 0.
	 */
	private static final ImageLoadInfo handImage = new ImageLoadInfo("hand.png", Resources.RESIZE_NONE);

	// Key
	public static final int KEY_LEFT = 0;
	public static final int KEY_RIGHT = 1;
	public static final int KEY_UP = 2;

	public static final int KEY_DOWN = 3;

	public static final int KEY_FIRE = 4;

	public static final int KEY_SOFT_RIGHT = 5;
	public static final int KEY_SOFT_LEFT = 6;

	/**
	 * KEY_LSK shares 4 with KEY_FIRE and KEY_RSK shares 5 with KEY_SOFT_RIGHT, so a comparison
	 * against one also matches the other; LSK_VALUE and RSK_VALUE are a separate 0/1 scale.
	 */
	public static final int KEY_LSK = 4;

	public static final int KEY_RSK = 5;

	public static final int KEY_NUM6 = 7;

	public static final int KEY_NUM2 = 8;

	public static final int LSK_VALUE = 0;

	public static final int RSK_VALUE = 1;

	public static final boolean isGameForSamsungAppStore = false;

	/**
	 * Ascending tile edge sizes, indexed by Resources.getResValue(); element 0, which is 32, is
	 * the base that portStaticConst scales from. An index outside 0..5 would throw
	 * ArrayIndexOutOfBoundsException there.
	 */
	public static int[] TILE_SIZES = { 32, 40, 60, 80, 120, 160 };

	/**
	 * Integer division gives 125 per frame.
	 */
	public static final int FPS_TIME = 1000 / 8;

	public static int BACKGROUND_HEIGHT;
	public static int BACKGROUND_WIDTH;

	// *************************************************** Tile creation const
	// **********************

	public final static int MAP_LAYER_ID_0 = 0;
	/**
	 * Consecutive layer indices 0 to 2.
	 */
	public final static int MAP_LAYER_ID_1 = 1;
	public final static int MAP_LAYER_ID_2 = 2;

	// *************************************************** Tile Path and others
	// **********************

	public final static int PATH_EMPTY_TILE_ID = 15;
	/**
	 * Tile ids used to classify path cells; the weapon ids 91 to 98 further down never coincide
	 * with these values from 11 to 28.
	 */
	public final static int PATH_MINES_TILE_ID = 11;

	public final static int PATH_BLOCKING_TILE_ID = 24;

	public final static int PATH_WALKING_TILE_ID = 25;

	public final static int PATH_WALKING_ALTER_TILE_ID = 28;
	public final static int SPAWN_TILE_ID = 26;

	public final static int TARGET_BUNKER_TILE_ID = 27;
	/**
	 * An alias, so the path target and the bunker tile are the same id, 27.
	 */
	public final static int PATH_TARGET_TILE_ID = TARGET_BUNKER_TILE_ID;
	// *************************************************** Tile Path and others
	// **********************

	// *************************************************** Tile others
	// **********************

	public final static int ANIM_HIGHLIGHTED_TILE = 1;

	// *************************************************** Tile others
	// **********************

	// cursor and camera

	public static int CURSOR_ROW;
	public static int CURSOR_COL;

	public static int CURSOR_CURRENT_ROW_TILE;
	public static int CURSOR_CURRENT_COL_TILE;

	public static final int MARKER_TILE_INDEX = 15;

	public static final int MOVING_ANCHOR_BOLT_RADIOUS = 50;

	// weapon constants...

	// Weapon ID

	public final static int WEAPON_ID_FIRE_BLOWER = 93;
	/**
	 * Weapon ids form the contiguous range 91 to 98, with one distinct value per weapon.
	 */
	public final static int WEAPON_ID_BOM_TOWER = 94;
	public final static int WEAPON_ID_LASER = 95;
	public final static int WEAPON_ID_MISSILE_LAUNCHER = 96;
	public final static int WEAPON_ID_MMG = 91;
	public final static int WEAPON_ID_SLOWER = 92;
	public final static int WEAPON_ID_FIGHTER = 97;
	public final static int WEAPON_ID_MINES = 98;

	// weapon image new

	public static final int FRAME_ID_WEAPON_BOM_TOWER = 7;
	/**
	 * Frame ids are indices into sprite data, so they must follow the order of frames in the
	 * loaded assets; FRAME_ID_WEAPON_FIRE_BLOWER equals FRAME_ID_WEAPON_FIRE_BLOWER_5, both 34.
	 */
	public static final int FRAME_ID_WEAPON_MISSILE_LAUNCHER = 8;
	public static final int FRAME_ID_WEAPON_LASER = 30;
	public static final int FRAME_ID_WEAPON_FIRE_BLOWER = 34;
	public static final int FRAME_ID_WEAPON_SLOWER = 40;

	/**
	 * The suffix order does not follow frame order: _0 and _1 map to 37 and 38, and _2 through _7
	 * map to 31 through 36.
	 */
	public final static int FRAME_ID_WEAPON_FIRE_BLOWER_0 = 37;
	public final static int FRAME_ID_WEAPON_FIRE_BLOWER_1 = 38;

	public final static int FRAME_ID_WEAPON_FIRE_BLOWER_2 = 31;
	public final static int FRAME_ID_WEAPON_FIRE_BLOWER_3 = 32;
	public final static int FRAME_ID_WEAPON_FIRE_BLOWER_4 = 33;
	public final static int FRAME_ID_WEAPON_FIRE_BLOWER_5 = 34;
	public final static int FRAME_ID_WEAPON_FIRE_BLOWER_6 = 35;
	public final static int FRAME_ID_WEAPON_FIRE_BLOWER_7 = 36;

	/**
	 * Same pattern as the fire blower: _0 to _2 are 54 to 56, and _3 to _7 are 49 to 53.
	 */
	public final static int FRAME_ID_WEAPON_MMG_0 = 54;
	public final static int FRAME_ID_WEAPON_MMG_1 = 55;
	public final static int FRAME_ID_WEAPON_MMG_2 = 56;
	public final static int FRAME_ID_WEAPON_MMG_3 = 49;
	public final static int FRAME_ID_WEAPON_MMG_4 = 50;
	public final static int FRAME_ID_WEAPON_MMG_5 = 51;
	public final static int FRAME_ID_WEAPON_MMG_6 = 52;
	public final static int FRAME_ID_WEAPON_MMG_7 = 53;

	public final static int FRAME_BOMB_SHADOW_ID = 40;

	// Cost
	public final static int COST_BOM_TOWER = 100;
	/**
	 * Build costs for the placeable weapons; the fighter and mines entries carry a _TIME suffix
	 * and much larger values than the others.
	 */
	public final static int COST_FIRE_BLOWER = 60;
	public final static int COST_MISSILE = 80;
	public final static int COST_LASER = 150;
	public final static int COST_SLOWER = 40;
	public final static int COST_GUN = 20;
	public final static int COST_FIGHTER_TIME = 5000;
	public static final int COST_MINES_TIME = 15000;

	public static boolean isMobileTouch = false;

	public static final int WAVES_LIFE_STENGHT_RECT_HEIGHT = 5;
	public static final int WAVES_HELTH_STENGHT_RECT_HEIGHT = 4;

	/**
	 * Facing codes start at 1, unlike the FIRE/UP/LEFT/RIGHT/DOWN set below, which starts at 0,
	 * and the KEY_ set; the three schemes overlap in value and must not be mixed.
	 */
	public final static int DIERCTION_LEFT = 1;
	public final static int DIERCTION_RIGHT = 2;
	public final static int DIERCTION_BACKWARD = 3;
	public final static int DIERCTION_FRONT = 4;

	/**
	 * FLOAT_POINT_CALCULATION is only another name for FP_CONST, so both always hold the same
	 * value.
	 */
	public static final int FP_CONST = 14;
	public static final int FLOAT_POINT_CALCULATION = FP_CONST;

	public static final int CHARCTER_TENTATIVE_WIDTH = 40;
	public static final int CHARCTER_TENTATIVE_HEIGHT = 40;

	public static final int CHARACTER_SOLDIER_ID = 1;
	public static final int CHARACTER_BOMBER_MAN_ID = 2;
	public static final int CHARACTER_VEHICAL_ID = 3;
	public static final int CHARACTER_BIKE_ID = 4;
	public static final int CHARACTER_TANK_ID = 5;
	public static final int CHARACTER_HELICOPTOR_ID = 6;

	public final static int FIRE = 0;
	public final static int UP = 1;
	public final static int LEFT = 2;
	public final static int RIGHT = 3;
	public final static int DOWN = 4;

	/**
	 * Sixteen consecutive codes from 0 to 15.
	 */
	public final static int QUADRANT_ZERO = 0;
	public final static int QUADRANT_ONE = 1;
	public final static int QUADRANT_TWO = 2;
	public final static int QUADRANT_THREE = 3;
	public final static int QUADRANT_FOUR = 4;
	public final static int QUADRANT_FIVE = 5;
	public final static int QUADRANT_SIX = 6;
	public final static int QUADRANT_SEVEN = 7;
	public final static int QUADRANT_EIGHT = 8;
	public final static int QUADRANT_NINE = 9;
	public final static int QUADRANT_TEN = 10;
	public final static int QUADRANT_ELEVEN = 11;
	public final static int QUADRANT_TWELVE = 12;
	public final static int QUADRANT_THIETEEN = 13;
	public final static int QUADRANT_FOURTEEN = 14;
	public final static int QUADRANT_FIFTEEN = 15;

	// frame count start

	public static final int FRAME_ID_FIGHTER = 0;

	// --------------------------------------------------------------

	public static final int FRAME_ID_BOMBER_MAN = 0;
	public static final int FRAME_ID_VEHICAL_FRONT = 4;
	public static final int FRAME_ID_VEHICAL_LEFT = 5;
	public static final int FRAME_ID_VEHICAL_RIGHT = 6;

	public static final int FRAME_ID_HELICOPTOR = 10;

	public static final int FRAME_ID_BIKE_FRONT = 7;
	public static final int FRAME_ID_BIKE_LEFT = 8;
	public static final int FRAME_ID_BIKE_RIGHT = 9;

	public static final int FRAME_ID_DANGER = 13;
	public static final int FRAME_ID_WAVE_COMING = 12;

	/**
	 * FRAME_ID_SOLDIER, FRAME_ID_SOLDIER_LEEFT and FRAME_ID_WAVE_COMING all resolve to frame 12.
	 */
	public static final int FRAME_ID_SOLDIER = 12;
	public static final int FRAME_ID_SOLDIER_LEEFT = 12;
	public static final int FRAME_ID_SOLDIER_FRONT = 18;

	public static final int FRAME_ID_TANK_FRONT = 1;
	public static final int FRAME_ID_TANK_LEFT = 2;
	public static final int FRAME_ID_TANK_RIGHT = 3;

	// soldier anim
	public static final int ANIM_ID_HELICOPTOR = 0;
	/**
	 * Helicopter and bomber-front animations share id 0, so they presumably index different sprite
	 * sets; the bomber backward id jumps to 7.
	 */
	public static final int ANIM_ID_BOMBER_MAN_FRONT = 0;
	public static final int ANIM_ID_BOMBER_MAN_RIGHT = 1;
	public static final int ANIM_ID_BOMBER_MAN_LEFT = 2;
	public static final int ANIM_ID_BOMBER_MAN_BACKWARD = 7;

	public static final int ANIM_ID_SOLDIER_FRONT = 3;
	public static final int ANIM_ID_SOLDIER_RIGHT = 4;
	public static final int ANIM_ID_SOLDIER_LEFT = 5;

	public final static int ANIM_ID_SOLDIER_DEAD_0 = 6;
	public final static int ANIM_ID_SOLDIER_BACKWORD = 8;

	public static final int FRAME_ID_WEAPON_BASE_0 = 0;
	public static final int FRAME_ID_WEAPON_BASE_1 = 1;
	public static final int FRAME_ID_WEAPON_BASE_2 = 2;

	/**
	 * Each ANIM_UID_ name has a matching ANIM_ID_ name with the same value (laser 6/5, missile
	 * launcher 2/3, bomb tower 0/1, slower 9/10), so either name yields the same id.
	 */
	public final static int ANIM_UID_WEAPON_LASER_OPEN = 6;
	public final static int ANIM_UID_WEAPON_LASER_CLOSE = 5;

	public final static int ANIM_UID_WEAPON_MISSILE_LAUNCHER_OPEN = 2;
	public final static int ANIM_UID_WEAPON_MISSILE_LAUNCHER_CLOSE = 3;

	public final static int ANIM_UID_WEAPON_SLOWER = 9;
	public final static int ANIM_UID_WEAPON_SLOWER_WAVE = 10;

	public static final int ANIM_ID_WEAPON_BOM_TOWER_OPEN = 0;
	public static final int ANIM_ID_WEAPON_BOM_TOWER_CLOSE = 1;
	public static final int ANIM_UID_WEAPON_BOM_TOWER_OPEN = 0;
	public static final int ANIM_UID_WEAPON_BOM_TOWER_CLOSE = 1;

	public final static int ANIM_ID_WEAPON_LASER_OPEN = 6;
	public final static int ANIM_ID_WEAPON_LASER_CLOSE = 5;

	public final static int ANIM_ID_WEAPON_MISSILE_LAUNCHER_OPEN = 2;
	public final static int ANIM_ID_WEAPON_MISSILE_LAUNCHER_CLOSE = 3;

	public final static int ANIM_ID_WEAPON_FIRE_BLOWER = 8;

	public final static int ANIM_ID_WEAPON_FIRE_BLOWER_FLAME = 12;

	/**
	 * Eight MMG hit animations; _2 and _6 both use 19, so two of the indices play the same
	 * animation.
	 */
	public final static int ANIM_ID_WEAPON_MMG_BOM_0 = 20;
	public final static int ANIM_ID_WEAPON_MMG_BOM_1 = 17;
	public final static int ANIM_ID_WEAPON_MMG_BOM_2 = 19;
	public final static int ANIM_ID_WEAPON_MMG_BOM_3 = 14;
	public final static int ANIM_ID_WEAPON_MMG_BOM_4 = 18;
	public final static int ANIM_ID_WEAPON_MMG_BOM_5 = 15;
	public final static int ANIM_ID_WEAPON_MMG_BOM_6 = 19;
	public final static int ANIM_ID_WEAPON_MMG_BOM_7 = 16;

	/**
	 * Suffixes _0 and _1 map to 66 and 67, and _2 through _7 map to 60 through 65, mirroring the
	 * frame ordering above.
	 */
	public final static int ANIM_ID_WEAPON_FIRE_BLOWER_BOM_0 = 66;
	public final static int ANIM_ID_WEAPON_FIRE_BLOWER_BOM_1 = 67;
	public final static int ANIM_ID_WEAPON_FIRE_BLOWER_BOM_2 = 60;
	public final static int ANIM_ID_WEAPON_FIRE_BLOWER_BOM_3 = 61;
	public final static int ANIM_ID_WEAPON_FIRE_BLOWER_BOM_4 = 62;
	public final static int ANIM_ID_WEAPON_FIRE_BLOWER_BOM_5 = 63;
	public final static int ANIM_ID_WEAPON_FIRE_BLOWER_BOM_6 = 64;
	public final static int ANIM_ID_WEAPON_FIRE_BLOWER_BOM_7 = 65;

	// anim const for game stete

	public final static int ANIM_ID_WEAPON_SLOWER = 9;
	public final static int ANIM_ID_WEAPON_SLOWER_WAVE = 10;

	/**
	 * Effect ids run from 0 to 7 with 5 skipped.
	 */
	public static final int ANIM_EFFECTS_BOM_BLAST = 0;
	public static final int ANIM_EFFECTS_BOM_FIRE_THROW = 1;
	public static final int ANIM_EFFECTS_BOM_FIRE_FALME = 2;
	public static final int ANIM_EFFECTS_WEAPON_TANK_BLAST = 3;
	public static final int ANIM_EFFECTS_WEAPON_SLOW_DOWN_FOR_VEHICAL = 4;

	public static final int ANIM_EFFECTS_WEAPON_SLOW_DOWN_FOR_SOLDIERS = 6;
	public static final int ANIM_EFFECTS_WEAPON_BOMBER_BLAST = 7;

	/**
	 * Points per enemy type; the vehicle and chopper are worth the same 250.
	 */
	public final static int SCORE_SOLDER = 50;
	public final static int SCORE_BOMB_SOLDER = 100;
	public final static int SCORE_BIKE_SOLDER = 150;
	public final static int SCORE_TANK = 500;
	public final static int SCORE_VEHICAL = 250;
	public final static int SCORE_CHOPPER = 250;

	/**
	 * Medal codes 0 to 2 in order gold, silver, bronze.
	 */
	public final static int MEDAL_GOLD = 0;
	public final static int MEDAL_SILVER = 1;
	public final static int MEDAL_BRONZ = 2;

	// variables

	public static int WAVE_COMING_X_SPEED = 10;

	/**
	 * Both durations are 3000.
	 */
	public static final int WAVE_INCOMING_TIME = 3000;
	public static final int DANGER_SHOW_TIME = 3000;

	/**
	 * Slower effect interval and duration, as unitless counts.
	 */
	public final static int SLOWER_EFFECT_INTERVAL = 10;

	public final static int SLOWER_EFFECT_TIME = 15;

	// new POpup images
	public final static int POPUP_WEAPON_SELECTION_BOX = 12;

	/**
	 * Popup frame ids for the weapon selection box, its text box, its arrows and the back button.
	 */
	public final static int POPUP_WEAPON_TEXT_BOX_FRAME_ID = 23;

	public final static int POPUP_ARROW_LEFT_ACTIVE = 13;
	public final static int POPUP_ARROW_LEFT_INACTIVE = 14;
	public final static int POPUP_ARROW_RIGHT_ACTIVE = 21;
	public final static int POPUP_ARROW_RIGHT_INACTIVE = 22;
	public final static int POPUP_BACK_BUTTON = 15;

	/**
	 * In every weapon pair the unavailable frame is the available frame plus one, for example
	 * mines 28/29 and fighter 24/25.
	 */
	public final static int POPUP_WEAPON_MMG_AVAILABLE_FRAME_ID = 0;
	public final static int POPUP_WEAPON_MMG_UN_AVAILABLE_FRAME_ID = 1;

	public final static int POPUP_WEAPON_SLOWER_AVAILABLE_FRAME_ID = 2;
	public final static int POPUP_WEAPON_SLOWER_UN_AVAILABLE_FRAME_ID = 3;

	public final static int POPUP_WEAPON_BOM_TOWER_AVAILABLE_FRAME_ID = 8;
	public final static int POPUP_WEAPON_BOM_TOWER_UN_AVAILABLE_FRAME_ID = 9;

	public final static int POPUP_WEAPON_FIRE_BLOWER_AVAILABLE_FRAME_ID = 4;
	public final static int POPUP_WEAPON_FIRE_BLOWER_UN_AVAILABLE_FRAME_ID = 5;

	public final static int POPUP_WEAPON_LASER_AVAILABLE_FRAME_ID = 6;
	public final static int POPUP_WEAPON_LASER_UN_AVAILABLE_FRAME_ID = 7;

	public final static int POPUP_WEAPON_MISSILE_AVAILABLE_FRAME_ID = 10;
	public final static int POPUP_WEAPON_MISSILE_UN_AVAILABLE_FRAME_ID = 11;

	public final static int POPUP_WEAPON_FIGHTER_AVAILABLE_FRAME_ID = 24;
	public final static int POPUP_WEAPON_FIGHTER_UN_AVAILABLE_FRAME_ID = 25;

	public final static int POPUP_WEAPON_MINES_AVAILABLE_FRAME_ID = 28;
	public final static int POPUP_WEAPON_MINES_UN_AVAILABLE_FRAME_ID = 29;

	/**
	 * Cursor colour animation ids are 0, 3, 2 and 4; they are not in name order.
	 */
	public final static int POPUP_WEAPON_CURSOR_GREEN_ANIM_ID = 0;
	public final static int POPUP_WEAPON_CURSOR_YELLOW_ANIM_ID = 3;

	public final static int POPUP_WEAPON_CURSOR_RED_ANIM_ID = 2;
	public final static int POPUP_WEAPON_CURSOR_BLUE_ANIM_ID = 4;

	/**
	 * Active and inactive frames for mines are consecutive, 103 and 104.
	 */
	public final static int FRAME_ID_WEAPON_MINES_ACTIVE = 103;
	public final static int FRAME_ID_WEAPON_MINES_IN_ACTIVE = 104;

	// weapon selection popup const....
	public static final int UPGRADE_WEAPON_POPUP_SELECTION_BOX = 17;
	public static final int UPGRADE_WEAPON_POPUP_BACK_BUTTON = 16;
	public static final int UPGRADE_WEAPON_POPUP_SELL_BUTTON_ACTIVE = 18;
	public static final int UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_ACTIVE = 19;
	public static final int UPGRADE_WEAPON_POPUP_UPGRADTION_BUTTON_INACVTIVE = 20;

	/**
	 * The active, inactive and max cost frames are 23, 44 and 45.
	 */
	public static final int UPGRADE_WEAPON_POPUP_COST_BUTTON_ACTIVE = 23;
	public static final int UPGRADE_WEAPON_POPUP_COST_BUTTON_INACTIVE = 44;
	public static final int UPGRADE_WEAPON_POPUP_COST_BUTTON_MAX = 45;

	// static image variables

	public static final ImageLoadInfo LOGO = new ImageLoadInfo("appon_logo.png", Resources.RESIZE_NONE);
	/**
	 * Each ImageLoadInfo pairs a file name with a Resources resize mode: splash and menu
	 * backgrounds use RESIZE_BG, maps use RESIZE_MAP, and the other images use RESIZE_NONE.
	 */
	public static final ImageLoadInfo SPLASH_IMAGE = new ImageLoadInfo("splash.jpg", Resources.RESIZE_BG);
	public static final ImageLoadInfo MENU_IMAGE = new ImageLoadInfo("menu.jpg", Resources.RESIZE_BG);

	/**
	 * Six names listed in the same order as CHARACTER_SOLDIER_ID to CHARACTER_HELICOPTOR_ID; the
	 * info strings, flags and frame ids below are parallel arrays of the same length, so adding a
	 * character means extending all four and TOTAL_CHARACTERS_IN_GAME.
	 */
	public static final String[] INGAME_CHARACTER_HELP_STRINGS = { "-SOLDIER-", "-BOMBER MAN-", "-VEHICLE GIPSY-", "-BIKE-", "-TANK-", "-HELICOPTER-" };
	public static final String[] INGAME_CHARACTER_HELP_INFO_STRINGS = { "STRENGTH- POOR", "STRENGTH- LOWER", "STRENGTH- MEDIUM", "STRENGTH- AVERAGE", "STRENGTH- VERY HIGHER",
			"STRENGTH- HIGHER" };

	public static int TOTAL_CHARACTERS_IN_GAME = 6;
	/**
	 * Boxed, public and mutable, so every reader sees changes made anywhere; the six entries start
	 * false.
	 */
	public static Boolean[] INGAME_CHARACTER_HELP_BOOLEAN = { false, false, false, false, false, false };

	/**
	 * Only the first entry is a named constant, FRAME_ID_SOLDIER_LEEFT with value 12; the others
	 * are literals.
	 */
	public static final int[] INGAME_CHARACTER_HELP_FRAME_ID = { FRAME_ID_SOLDIER_LEEFT, 3, 6, 9, 3,
			15 };
	/**
	 * Map ids 0 to 4 give five maps, matching TOTAL_AVALALE_MAP.
	 */
	public static int TOTAL_AVALALE_MAP = 5;
	public static int LEVEL_MAP_BEACH_ID = 0;
	public static int LEVEL_MAP_FROZEN_ID = 1;
	public static int LEVEL_MAP_DESART_ID = 2;
	public static int LEVEL_MAP_JUNGLE_ID = 3;
	public static int LEVEL_MAP_MILITARY_BASE_ID = 4;

	public static int TOTAL_WEAPON_COUNT = 9;

	/**
	 * One Camera is created during class initialization and shared by everything that reads
	 * CAMERA.
	 */
	public static Camera CAMERA = new Camera();

	/**
	 * These paddings are written in 320x240 units and rewritten in place by portStaticConst.
	 */
	public static int POUP_PADDING = 20;

	public static int SCORE_X_PADDING = 5;
	public static int LEVEL_Y_PADDING = 6;
	public static int SCORE_Y_PADDING = 26;
	public static int MONEY_Y_PADDING = 41;

	public static int INGAME_MENU_POPUP_START_X_PADDING = 3;
	public static int INGAME_MENU_POPUP_START_y_PADDING = 3;

	public static final ImageLoadInfo MENU_IMAGE_BTN_BG = new ImageLoadInfo("button100.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo MENU_IMAGE_RESUME_BG = new ImageLoadInfo("resume.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo MENU_IMAGE_PLAY = new ImageLoadInfo("play1.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo MENU_IMAGE_LB1 = new ImageLoadInfo("google+.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo MENU_IMAGE_LB2 = new ImageLoadInfo("gplus_share.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo MENU_IMAGE_GIFT_BOX = new ImageLoadInfo("gift-box.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo MENU_IMAGE_FaceBook = new ImageLoadInfo("facebook.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo MENU_IMAGE_SOUND = new ImageLoadInfo("sound.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo MENU_IMAGE_SOUND_MUTE = new ImageLoadInfo("sound_0ff.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo NORMAL_SPEEDS = new ImageLoadInfo("i_play.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo FAST_FORWARD_SPEED = new ImageLoadInfo("i_fastforward.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo PUASE_GAME = new ImageLoadInfo("b_pause.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo BUNKER = new ImageLoadInfo("bunker.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo BUNKER_ICON = new ImageLoadInfo("bunker_icon.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo UP_ARROW = new ImageLoadInfo("arrow_up.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo SIDE_ARROW = new ImageLoadInfo("arrow_side.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo INGAME_GAME_BACKGROUND = new ImageLoadInfo("pause.png", Resources.RESIZE_NONE);

	public static final ImageLoadInfo MISSILE_IMAGE = new ImageLoadInfo("missile.png", Resources.RESIZE_NONE);

	// static int
	
	public static int WEAPON_GUN_ALERT_DIAMETER = 166;
	/**
	 * Weapon range diameters, rescaled by tile size in porting, not by screen size.
	 */
	public static int WEAPON_SLOWER_ALERT_DIAMETER = 166;
	public static int WEAPON_BOM_TOWER_ALERT_DIAMETER = 220;
	public static int WEAPON_FIRE_BLOWER_ALERT_DIAMETER = 166;
	public static int WEAPON_LASER_ALERT_DIAMETER = 220;
	public static int WEAPON_MISSILE_ALERT_DIAMETER = 250;

	public static int WEAPON_POPUP_LEFT_PADDING = 3;
	public static int WEAPON_POPUP_TOP_PADDING = 3;
	public static int WEAPON_POPUP_BOTTOM_PADDING = 10;

    /**
     * Final, so unlike the popup paddings just above it is never ported.
     */
    public final static int WEAPON_POPUP_BOTTOM_POSITION = 5;

	public static int HELP_TEXT_LEFT_RIGHT_PADDIN = 10;

	// effect

	public static Effect handEffect;

	public static ImageLoadInfo IMG_LEVEL_LOCKED = new ImageLoadInfo("lock.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_LEVEL_UNLOCKED = new ImageLoadInfo("unlock.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_LEVEL_SELECTED = new ImageLoadInfo("selection.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_LEVEL_BOX = new ImageLoadInfo("levelbox.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_MEDAL_BRONZ = new ImageLoadInfo("medalbronz.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_MEDAL_GOLD = new ImageLoadInfo("medalgold.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_MEDAL_SILVER = new ImageLoadInfo("medalsilver.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_CHALLENGE_ARROW = new ImageLoadInfo("arrow_01.png", Resources.RESIZE_NONE);

	public static ImageLoadInfo IMG_EXIT = new ImageLoadInfo("exit.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_HOME = new ImageLoadInfo("home.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_NEXT = new ImageLoadInfo("next.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_REPLAY = new ImageLoadInfo("replay.png", Resources.RESIZE_NONE);
	public static ImageLoadInfo IMG_FB_SHARE = new ImageLoadInfo("facebook_share.png", Resources.RESIZE_NONE);

	/**
	 * The 320x240 reference that xScale and yScale measure the screen against.
	 */
	public static int MASTER_VERSION_HEIGHT = 240;
	public static int MASTER_VERSION_WIDHT = 320;

	public static int MASTER_HEIGHT = 800;
	public static int MASTER_WIDHT = 1280;

	public static int SPLASH_IMAGE_PADDING = 5;
	public static int TEXT_PADDING = 2;

	// integer porting........
	public static int xScale = 0;
	/**
	 * Percent growth of the screen over the 320x240 reference; both stay 0 until portStaticConst
	 * runs, and GallaryScreen gets its own copy.
	 */
	public static int yScale = 0;

	/**
	 * Adapts layout and speed values to the device and loads the hand resources; call it once,
	 * after the screen size and resolution index are known. Each field is fed back in from its
	 * current value, so a second call starts from already ported numbers.
	 */
	public static void portStaticConst() {

		// Truncating integer percent: a 480 wide screen gives (160*100)/320 = 50, a 400 wide one
		// gives 25, and a 240 wide one gives -25, so smaller screens yield negative scales.
		xScale = ((SCREEN_WIDTH - MASTER_VERSION_WIDHT) * 100) / MASTER_VERSION_WIDHT;
		yScale = ((SCREEN_HEIGHT - MASTER_VERSION_HEIGHT) * 100) / MASTER_VERSION_HEIGHT;

		// Only SCORE_X_PADDING and INGAME_MENU_POPUP_START_X_PADDING use xScale; every other
		// padding here follows yScale, including the left, right and help text ones.
		Constants.POUP_PADDING = Util.getScaleValue(Constants.POUP_PADDING, yScale);
		Constants.SCORE_X_PADDING = Util.getScaleValue(Constants.SCORE_X_PADDING, xScale);

		Constants.LEVEL_Y_PADDING = Util.getScaleValue(Constants.LEVEL_Y_PADDING, yScale);
		Constants.SCORE_Y_PADDING = Util.getScaleValue(Constants.SCORE_Y_PADDING, yScale);
		Constants.MONEY_Y_PADDING = Util.getScaleValue(Constants.MONEY_Y_PADDING, yScale);

		Constants.HELP_TEXT_LEFT_RIGHT_PADDIN = Util.getScaleValue(Constants.HELP_TEXT_LEFT_RIGHT_PADDIN, yScale);

		Constants.INGAME_MENU_POPUP_START_X_PADDING = Util.getScaleValue(Constants.INGAME_MENU_POPUP_START_X_PADDING, xScale);
		Constants.INGAME_MENU_POPUP_START_y_PADDING = Util.getScaleValue(Constants.INGAME_MENU_POPUP_START_y_PADDING, yScale);

		Constants.SPLASH_IMAGE_PADDING = Util.getScaleValue(Constants.SPLASH_IMAGE_PADDING, yScale);

		Constants.WEAPON_POPUP_LEFT_PADDING = Util.getScaleValue(Constants.WEAPON_POPUP_LEFT_PADDING, yScale);
		Constants.WEAPON_POPUP_TOP_PADDING = Util.getScaleValue(Constants.WEAPON_POPUP_TOP_PADDING, yScale);
		Constants.WEAPON_POPUP_BOTTOM_PADDING = Util.getScaleValue(Constants.WEAPON_POPUP_BOTTOM_PADDING, yScale);

		Constants.TEXT_PADDING = Util.getScaleValue(Constants.TEXT_PADDING, yScale);

		// scale relative to the smallest tile size
		if(Resources.getResValue()!=0)
	    {
	    		// Float percent growth of the chosen tile size over 32: index 2 (60) gives
	    		// (28*100)/32 = 87.5, and index 5 (160) gives 400; index 0 skips this block, so
	    		// all speeds and diameters keep their declared values.
	    		float tmpScale = ((((float)TILE_SIZES[Resources.getResValue()]-(float)TILE_SIZES[0])*100)/TILE_SIZES[0]);
	    		// porting and portingSpeed receive the same tmpScale and touch different fields,
	    		// so their order does not matter.
	    		porting(tmpScale);
	    		portingSpeed(tmpScale);
	    }
		
		// GallaryScreen's scale fields are assigned before portCalculations, which runs with them
		// already set.
		GallaryScreen.xScale = xScale;
		GallaryScreen.yScale = yScale;
		GallaryScreen.portCalculations();

		// The image is loaded before its handle is stored in ResourceManager slot 0.
		handImage.loadImage();
		ResourceManager.getInstance().setImageResource(0, handImage.getImage());

		try {
			// The group is loaded only while the field is still null, so later calls reuse it.
			if (handEffectGroup == null) {
				// Reads the bytes of /hand.effect through GTantra, using the midlet instance, and
				// parses them into an EffectGroup.
				handEffectGroup = com.garlevel.effectengine.Util.loadEffect(GTantra.getFileByteData("/hand.effect", TowerDefenderMidlet.getInstance()), false, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Takes handEffect from the group's first effect via clone() on every call; this line runs
		// after the try, so it depends on the group having loaded.
		handEffect = handEffectGroup.getEffect(0).clone();
		System.out.print("porting complete!!!");
	}
	
	/**
	 * Rescales the six weapon alert diameters by the tile scale percentage through
	 * Util.getScaleFloatValue.
	 */
	private static void porting(float scale)
	{
		WEAPON_GUN_ALERT_DIAMETER = Util.getScaleFloatValue(WEAPON_GUN_ALERT_DIAMETER, scale);
		WEAPON_SLOWER_ALERT_DIAMETER = Util.getScaleFloatValue(WEAPON_SLOWER_ALERT_DIAMETER, scale);
		WEAPON_BOM_TOWER_ALERT_DIAMETER = Util.getScaleFloatValue(WEAPON_BOM_TOWER_ALERT_DIAMETER, scale);
		WEAPON_FIRE_BLOWER_ALERT_DIAMETER = Util.getScaleFloatValue(WEAPON_FIRE_BLOWER_ALERT_DIAMETER, scale);
		WEAPON_LASER_ALERT_DIAMETER = Util.getScaleFloatValue(WEAPON_LASER_ALERT_DIAMETER, scale);
		WEAPON_MISSILE_ALERT_DIAMETER = Util.getScaleFloatValue(WEAPON_MISSILE_ALERT_DIAMETER, scale);
	}
	
	/**
	 * Per-frame movement steps for each enemy type, rescaled by portingSpeed.
	 */
	public static int MOVEMENT_SPEED_SOLDER = 5;
	public static int MOVEMENT_SPEED_BIKE = 7;
	public static int MOVEMENT_SPEED_BOMB_SOLDER = 4;
	public static int MOVEMENT_SPEED_CHOPPER = 6;
	public static int MOVEMENT_SPEED_TANK = 3;
	public static int MOVEMENT_SPEED_VEHICAL = 6;
	
	
	
	/**
	 * Rescales speeds and heights by the tile scale. The fighter and wave values are assigned
	 * directly, while each later field falls back to 1 when the scaled result is not above 0, so
	 * those steps never become 0 or negative.
	 */
	private static void portingSpeed(float scale)
	{
		FIGHTER_SPEED = Util.getScaleFloatValue(FIGHTER_SPEED, scale);
		FIGHTER_CUT_SCEAN = Util.getScaleFloatValue(FIGHTER_CUT_SCEAN, scale);
		WAVE_COMING_X_SPEED = Util.getScaleFloatValue(WAVE_COMING_X_SPEED, scale);

		
		// soldier
		if(Util.getScaleFloatValue(MOVEMENT_SPEED_SOLDER, scale) > 0){
			// The scaled value is computed twice, once for the test and once for the assignment,
			// with identical arguments.
			MOVEMENT_SPEED_SOLDER = Util.getScaleFloatValue(MOVEMENT_SPEED_SOLDER, scale);
		} else {
			MOVEMENT_SPEED_SOLDER = 1;
		}
		
		// bike
		if(Util.getScaleFloatValue(MOVEMENT_SPEED_BIKE, scale) > 0){
			MOVEMENT_SPEED_BIKE = Util.getScaleFloatValue(MOVEMENT_SPEED_BIKE, scale);
		} else {
			MOVEMENT_SPEED_BIKE = 1;
		}
		
		// bomber soldier
		if(Util.getScaleFloatValue(MOVEMENT_SPEED_BOMB_SOLDER, scale) > 0){
			MOVEMENT_SPEED_BOMB_SOLDER = Util.getScaleFloatValue(MOVEMENT_SPEED_BOMB_SOLDER, scale);
		} else {
			MOVEMENT_SPEED_BOMB_SOLDER = 1;
		}
		
		// chopper
		if(Util.getScaleFloatValue(MOVEMENT_SPEED_CHOPPER, scale) > 0){
			MOVEMENT_SPEED_CHOPPER = Util.getScaleFloatValue(MOVEMENT_SPEED_CHOPPER, scale);
		} else {
			MOVEMENT_SPEED_CHOPPER = 1;
		}
		
		//tank 
		if(Util.getScaleFloatValue(MOVEMENT_SPEED_TANK, scale) > 0){
			MOVEMENT_SPEED_TANK = Util.getScaleFloatValue(MOVEMENT_SPEED_TANK, scale);
		} else {
			MOVEMENT_SPEED_TANK = 1;
		}
		
		//vehical
		if(Util.getScaleFloatValue(MOVEMENT_SPEED_VEHICAL, scale) > 0){
			MOVEMENT_SPEED_VEHICAL = Util.getScaleFloatValue(MOVEMENT_SPEED_VEHICAL, scale);
		} else {
			MOVEMENT_SPEED_VEHICAL = 1;
		}
		
		// These lines write static fields that belong to Missile, Bomb and BomTowerWeapon, so
		// those classes see the ported values only after this runs.
		if(Util.getScaleFloatValue(Missile.MISSILE_SPEED, scale) > 0){
			Missile.MISSILE_SPEED = Util.getScaleFloatValue(Missile.MISSILE_SPEED, scale);
		} else {
			Missile.MISSILE_SPEED = 1;
		}
		
		if(Util.getScaleFloatValue(Bomb.BOM_UPDATE_SPEED, scale) > 0){
			Bomb.BOM_UPDATE_SPEED = Util.getScaleFloatValue(Bomb.BOM_UPDATE_SPEED, scale);
		} else {
			Bomb.BOM_UPDATE_SPEED = 1;
		}
		
		if(Util.getScaleFloatValue(Missile.LAUNCH_HEIGHT, scale) > 0){
			Missile.LAUNCH_HEIGHT = Util.getScaleFloatValue(Missile.LAUNCH_HEIGHT, scale);
		} else {
			Missile.LAUNCH_HEIGHT = 1;
		}
		
		if(Util.getScaleFloatValue(BomTowerWeapon.BOMB_THROW_HEIGHT, scale) > 0){
			BomTowerWeapon.BOMB_THROW_HEIGHT = Util.getScaleFloatValue(BomTowerWeapon.BOMB_THROW_HEIGHT, scale);
		} else {
			BomTowerWeapon.BOMB_THROW_HEIGHT = 1;
		}
		
		
	}

 


	// map images
	// ------------------------------------------------------------------------------------------
	public static final ImageLoadInfo MAP_1 = new ImageLoadInfo("map1.jpg", Resources.RESIZE_MAP);
	/**
	 * Six map backgrounds, all loaded with the RESIZE_MAP mode.
	 */
	public static final ImageLoadInfo MAP_2 = new ImageLoadInfo("map2.jpg", Resources.RESIZE_MAP);
	public static final ImageLoadInfo MAP_3 = new ImageLoadInfo("map3.jpg", Resources.RESIZE_MAP);
	public static final ImageLoadInfo MAP_4 = new ImageLoadInfo("map4.jpg", Resources.RESIZE_MAP);
	public static final ImageLoadInfo MAP_5 = new ImageLoadInfo("map5.jpg", Resources.RESIZE_MAP);
	public static final ImageLoadInfo MAP_6 = new ImageLoadInfo("map6.jpg", Resources.RESIZE_MAP);

	/**
	 * Row 6, column 3 is the tile highlighted by the first help screen.
	 */
	public static final int FIRST_HELP_HIGHLIGHTED_TILE_ROW = 6;
	public static final int FIRST_HELP_HIGHLIGHTED_TILE_COL = 3;

	// gameplay static const.........
	public static final ImageLoadInfo FIGHTER = new ImageLoadInfo("fighter_plane.png", Resources.RESIZE_NONE);

	/**
	 * Four corner images plus the victory and loss banners, all left unresized.
	 */
	public static final ImageLoadInfo C1 = new ImageLoadInfo("corner_01.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo C2 = new ImageLoadInfo("corner_02.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo C3 = new ImageLoadInfo("corner_03.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo C4 = new ImageLoadInfo("corner_04.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo Victory = new ImageLoadInfo("Victory.png", Resources.RESIZE_NONE);
	public static final ImageLoadInfo Lost = new ImageLoadInfo("lost.png", Resources.RESIZE_NONE);
	/**
	 * Remains null until portStaticConst loads it, and is then kept for later calls.
	 */
	public static EffectGroup handEffectGroup = null;

	public static boolean INGAME_REPLAY_PRESSED = false;

	/**
	 * Reports true for a landscape screen; a square screen returns false.
	 */
	public static boolean isHeightLessThanWidth(){
		return SCREEN_HEIGHT < SCREEN_WIDTH;
	}
	
}
