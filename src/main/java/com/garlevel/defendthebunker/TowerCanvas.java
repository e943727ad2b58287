/*
 * Drives the whole game screen as one lazily created canvas that moves between logo, splash, menu,
 * credits, challenges, loading, gameplay and pause states. Each frame, paint first advances the
 * current state in updateGame and then draws it in updatGamePaint. Touch and key input is
 * dispatched on the same state, after the coordinates are rotated when the device is in portrait
 * mode. setCanvasGameState is the one place the state changes, and it also resets the
 * staged-loading counter, stops media and turns ads on or off. The rest of the class shows the
 * exit and rating dialogs, sets the frame rate for fast-forward and submits scores to Google Play
 * Games leaderboards.
 */
package com.garlevel.defendthebunker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.KeyEvent;

import com.garlevel.adssdk.AdsConstants;
import com.garlevel.adssdk.Analytics;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.GameCanvas;
import com.garlevel.defendthebunker.Utility.GameThread;
import com.garlevel.defendthebunker.Utility.GlobalStorage;
import com.garlevel.defendthebunker.Utility.Resources;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.defendthebunker.Utility.Utilities;
import com.garlevel.defendthebunker.view.Menu.ChallengesMenu;
import com.garlevel.defendthebunker.view.Menu.Creadits;
import com.garlevel.defendthebunker.view.Menu.InGame.HudMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.InGameMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.LostMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.WinMenu;
import com.garlevel.defendthebunker.view.Menu.MenuScreen;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.Tint;
import com.garlevel.miniframework.ScrollableContainer;
import com.google.android.gms.games.Games;

public class TowerCanvas extends GameCanvas {
	public static boolean isLogoPaint = false;
	public static boolean isPuase = false,showLeaderBoard;

	public static   boolean showStartAdd = false;
	public static boolean isPorted= false;

	/**
	 * Score at index i is submitted under AdsConstants.LeaderBoardKeys[i] by showLeaderBoard and
	 * SubmitScore, so the key array needs at least as many entries as this one.
	 */
	public static int[] Score = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 ,0, 0, 0};

	/**
	 * These containers are kept only for other code through the getters and setters below; nothing
	 * else in this class reads them.
	 */
	private ScrollableContainer mainMenuContainer;
	private ScrollableContainer hudMenuContainer;
	private ScrollableContainer winMenuContainer;
	private ScrollableContainer lostMenuContainer;
	private ScrollableContainer inGameMenuContainer;


	public ScrollableContainer getContainerMenu() {
		return mainMenuContainer;
	}

	public void setMainMenuContainer(ScrollableContainer mainMenuContainer) {
		this.mainMenuContainer = mainMenuContainer;
	}
	public ScrollableContainer getInGameMenuContainer() {
		return inGameMenuContainer;
	}

	public void setInGameMenuContainer(ScrollableContainer inGameMenuContainer) {
		this.inGameMenuContainer = inGameMenuContainer;
	}
	public void setWinMenuContainer(ScrollableContainer winMenuContainer) {
		this.winMenuContainer = winMenuContainer;
	}

	public ScrollableContainer getWinMenuContainer() {
		return winMenuContainer;
	}
	public void setLostMenuContainer(ScrollableContainer lostMenuContainer) {
		this.lostMenuContainer = lostMenuContainer;
	}

	public ScrollableContainer getLostMenuContainer() {
		return lostMenuContainer;
	}

	public void setHudMenuContainer(ScrollableContainer hudMenuContainer) {
		this.hudMenuContainer = hudMenuContainer;
	}

	public ScrollableContainer getHudMenuContainer() {
		return hudMenuContainer;
	}

	/**
	 * Read from the stored "counter" value before the exit dialog and written back when the app
	 * exits; onCreateDialog stops prompting once it reaches 8.
	 */
	public static int rateCounter = 0;
	/**
	 * Number of frames each loading state runs before moving on. At 13 FPS (76 ms per frame) 50
	 * frames take about 3.8 seconds.
	 */
	private final static int MAX_COUNTER = 50;

	private Bitmap portral_Img;
	private TowerEngine towerEngine;
	private Creadits creadits;
	private static TowerCanvas canvas;
	/**
	 * These are static, so the current and previous state are shared by every reference to the
	 * canvas and are read by static getCanvasPrevState.
	 */
	private static int canvasGameState, canvasPrevState;
	private int loadingCounter = 0;
	boolean IsIngmaePauseKeyPress = false;
	public boolean IsIngmaeFastForwardPress = false;
	
	/**
	 * Gates leaving the splash screen on touch. It starts true, so the first touch is accepted.
	 */
	private boolean isSplashLoadingComplete = true;
	/**
	 * Frame count used only for the splash prompt blink; it only ever increases.
	 */
	private int cnt = 0;
	
public boolean ispopShown = false;

	private boolean isFromGamePlay = false;

   public ChallengesMenu challengesMenu;
	/**
	 * A canvas state found in this array resets loadingCounter on entry, so the staged loaders
	 * restart at step 0.
	 */
	private int[] loadingState = { 0, 2, 6, 24, };

	public void setFromGamePlay(boolean isFromGamePlay) {
		this.isFromGamePlay = isFromGamePlay;
	}
	public ChallengesMenu getChallengesMenu() {
  		return challengesMenu;
  	}
	private TowerCanvas(Context context) {
		super(context);
	}

	/**
	 * Lazy singleton: the context is only used on the first call, and later calls return the same
	 * canvas whatever they pass.
	 */
	public static TowerCanvas getInstance(Context context) {
		if (canvas == null) {
			canvas = new TowerCanvas(context);
		}

		return canvas;
	}

	/**
	 * Uses the static context field visible to this class when no canvas exists yet.
	 */
	public static TowerCanvas getInstance() {
		if (canvas == null) {
			canvas = new TowerCanvas(context);
		}

		return canvas;
	}

	@Override
	public int getSplashScreenId() {

		return 0;
	}

	/**
	 * Runs when the game loses focus. It marks the game paused, stops sound, and during active
	 * play switches to the pause menu so the game does not carry on unseen. The long condition
	 * leaves the state alone when the engine is already in a complete, game-over, pause, help,
	 * touch-to-continue or blast state, or while an ad is showing. Ads are disabled in every case.
	 */
	@Override
	public void hideNotify() {
		TowerCanvas.isPuase = true;
		if (!SoundManager.getInstance().isSoundOff()) {
			SoundManager.getInstance().stopSound();
		}

		if (getCanvasGameState() == Constants.INGAME_STATE

				&& TowerEngine.getEngineState() != Constants.INGAME_LEVEL_COMPLETE
				&& TowerEngine.getEngineState() != Constants.INGAME_GAME_OVER
				&& TowerEngine.getEngineState() != Constants.INGAME_PAUSE
				&& !TowerEngine.getInstance().isAdsShow()&& TowerEngine.getEngineState() != Constants.INGAME_TARGET_BLAST&&TowerEngine.getEngineState() != Constants.INGAME_TOUCH_TO_CONTINUE&&TowerEngine.getEngineState() != Constants.INGAME_WEAPON_CHARACTER_HELP
				&& TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_HELP&&TowerEngine.getEngineState() != Constants.INGAME_HELP_STATE&&TowerEngine.getEngineState() != Constants.INGAME_FIRST_HELP_STATE&&getCanvasGameState() == Constants.INGAME_STATE

				&& TowerEngine.getEngineState() != Constants.INGAME_LEVEL_COMPLETE
				&& TowerEngine.getEngineState() != Constants.INGAME_GAME_OVER
				&& TowerEngine.getEngineState() != Constants.INGAME_PAUSE
		) {
			
			System.out.println("hideeeeeeeeeeeeeeeeeeeeee ============="+TowerEngine.getEngineState());
			// While a replay is pending the canvas state is left unchanged.
			if (Constants.INGAME_REPLAY_PRESSED == true) {
				
			} else {

				setCanvasGameState(Constants.INGAME_PAUSE_MENU);

			}

		}
		GameActivity.disableAdvertise();
		
	}

	@Override
	public void showNotify() {

			 // The exit dialog reference is dropped here when it was showing, so a fresh dialog is
			 // built next time.
			 TowerCanvas.isPuase = false;
			 if(getInstance().myQuittingDialogBox!=null  && getInstance().ispopShown){
				 getInstance().myQuittingDialogBox =null;
				 getInstance().ispopShown = false;
				 
			 }

			// Ads are shown only on menu-like screens and end-of-level results, matching the rule
			// in setCanvasGameState.
			if (getCanvasGameState() == Constants.INGAME_PAUSE_MENU
					|| getCanvasGameState() == Constants.CREADITS_STATE
					|| getCanvasGameState() == Constants.MENU_STATE
					|| TowerEngine.getEngineState() == Constants.INGAME_GAME_OVER
					|| TowerEngine.getEngineState() == Constants.INGAME_LEVEL_COMPLETE) {
				GameActivity.enableAdvertise();

			} else {
				
				GameActivity.disableAdvertise();

			}

			// When the game is resumed during level loading, the hold timer restarts from now and
			// rectX is moved back by one rectwidth.
			if (TowerEngine.getEnginePreviousState() == Constants.INGAME_LEVEL_LOADING) {
				TowerEngine.getInstance().setHoldTime(
						System.currentTimeMillis());
				TowerEngine.getInstance().rectX = -TowerEngine.getInstance().rectwidth;
			}

			// Gameplay music restarts only while the engine is in touch-to-continue or playing,
			// and only if sound is on.
			if (SoundManager.getInstance().isSoundOff() != true) {
				if (TowerEngine.getEngineState() == Constants.INGAME_TOUCH_TO_CONTINUE || TowerEngine.getEngineState() == Constants.INGAME_PLAYING_STATE) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
				}
			}

			if(SoundManager.getInstance().isSoundOff()!=true){
				// Menu music restarts only on the main and challenges menus; loading, logo and
				// splash screens stay silent.
				if(getCanvasGameState()!=Constants.LOGO_STATE && getCanvasGameState()!=Constants.GAME_LOADING_STATE && getCanvasGameState()!=Constants.MENU_LOADING_STATE&& getCanvasGameState()!=Constants.SPLASH_SCREEN_STATE){
					if(getCanvasGameState()==Constants.MENU_STATE|| getCanvasGameState()== Constants.CHELLENGES_MENU_STATE ){
						SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
					}
				}
			}
	}

	/**
	 * Update then draw, once per frame. Any exception is printed and swallowed, so this method
	 * still returns normally and the next frame is tried again.
	 */
	protected void paint(Canvas canvas, Paint paint) {

		try {

			updateGame();
			updatGamePaint(canvas, paint);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Routes a key event by canvas state. The challenges menu is used without a null check, so it
	 * must already exist here; both the menu-loading path and the first challenges frame create
	 * it.
	 */
	protected void gameKeyPress(int keyCode, int type) {

		switch (getCanvasGameState()) {

		case Constants.SPLASH_SCREEN_STATE:
			// Any key leaves the splash: it plays a click sound and goes to the main menu.
			if (isSplashLoadingComplete) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
				setCanvasGameState(Constants.MENU_STATE);
			}

			break;

		case Constants.INGAME_STATE:

			keyHeandledIngameState(keyCode, type);

			break;

		case Constants.CREADITS_STATE:

			if (creadits != null) {
				creadits.keyHandledMenu(keyCode, type);
			}

			break;
		case Constants.CHELLENGES_MENU_STATE:
			challengesMenu.keyPressed(keyCode, type);

			break;

		}

	}

	/**
	 * Advances the per-state logic. Loading states call their staged loader once per frame and
	 * switch state once loadingCounter reaches MAX_COUNTER.
	 */
	private void updateGame() {
		int waitTime = 0;

		switch (getCanvasGameState()) {

		case Constants.LOGO_STATE:
			// loadAtlogo does one step per frame. After 50 frames the logo bitmap is released and
			// the menu starts with music.
			loadAtlogo();
			if (loadingCounter >= MAX_COUNTER) {
				Constants.LOGO.clear();
				if (SoundManager.getInstance().isSoundOff() != true) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
				}
				setCanvasGameState(Constants.MENU_STATE);
			}

			break;

		case Constants.SPLASH_SCREEN_STATE:
			Utilities.waitTime(waitTime);

			break;

		case Constants.INGAME_STATE:
			towerEngine.engineUpdate();

			break;

		case Constants.MENU_STATE:

			MenuScreen.getInstance().updateMenu();

			break;
		case Constants.MENU_LOADING_STATE:
			menuLoadingState();
			if (loadingCounter >= MAX_COUNTER) {
				setCanvasGameState(Constants.MENU_STATE);
				if (SoundManager.getInstance().isSoundOff() != true) {
					SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
				}
			}
			// The challenges menu is rebuilt on every menu load because gameLoadingState sets it
			// to null.
			if (challengesMenu == null) {
				challengesMenu = new ChallengesMenu("Home", "Select",
						"CHALLENGES");
				challengesMenu.setGMenufont(Constants.FONT_ARIAL);
				challengesMenu.updateChallange(5);
				challengesMenu.loadchallagesScreen();

			}

			break;
		case Constants.GAME_LOADING_STATE:
			gameLoadingState();
				if (loadingCounter >= MAX_COUNTER) {
				// The engine state is set before the canvas switches, so the first gameplay frame
				// starts in level loading.
				TowerEngine.setEngineState(Constants.INGAME_LEVEL_LOADING);
				setCanvasGameState(Constants.INGAME_STATE);
			}
			break;
		case Constants.INGAME_PAUSE_MENU:
			// Setting the hold time to now on every paused frame keeps the time measured from it
			// near zero, so waiting in the pause menu does not use up the wave-coming delay.
			if(TowerEngine.getEngineState()==Constants.INGAME_WAVE_COMING){
				TowerEngine.getInstance().setHoldTime(System.currentTimeMillis());
				
			}

			InGameMenu.getInstance().updateInGameMenu();

			break;

		case Constants.GAME_UNLOADING_STATE:
			// Unloading lasts one frame and hands straight over to menu loading.
			setCanvasGameState(Constants.MENU_LOADING_STATE);

			break;

		}

	}

	/**
	 * Draws the current state. The loading screens place text at one sixteenth of the width and
	 * one eighth of the height above the bottom: at 800x480 that is (50, 420), with two rules one
	 * font height below, 2 pixels apart.
	 */
	private void updatGamePaint(Canvas g, Paint paint) throws Exception {

		switch (getCanvasGameState()) {

		case Constants.LOGO_STATE:
			paint.setColor(0xffffffff);

			GraphicsUtil.fillRect(0, 0, getWidth(), getHeight(), g, paint);

			if (Constants.LOGO.isNull()) {

				Constants.LOGO.loadImage();
			}
			// Centres the logo: a 200-wide logo on an 800-wide screen is drawn at x = 300.
			GraphicsUtil.drawBitmap(
					g,
					Constants.LOGO.getImage(),
					(getWidth() - Constants.LOGO.getWidth()) / 2,
					(getHeight() - Constants.LOGO.getHeight()) / 2,
					5, paint);
			isLogoPaint = true;
			break;

		case Constants.SPLASH_SCREEN_STATE:
			// The start ad is enabled once, on the first splash frame after showStartAdd is set.
			if (showStartAdd) {
				GameActivity.enableAdvertise();
				showStartAdd = false;
			}
			GraphicsUtil.drawBitmap(g, Constants.SPLASH_IMAGE.getImage(), 0, 0,
					5, paint);

			// the prompt blinks: shown for 6 frames out of every 12
			if (cnt % 12 == 0 || cnt % 12 == 1 || cnt % 12 == 2
					|| cnt % 12 == 3 || cnt % 12 == 4 || cnt % 12 == 5) {
				Constants.FONT_IMPACT.setColor(2);
				Constants.FONT_IMPACT.drawString(g, "Touch to continue",
						(Constants.SCREEN_WIDTH >> 1)
								- (Constants.FONT_IMPACT
										.getStringWidth("Touch to continue") >> 1),
						Constants.SCREEN_HEIGHT
								- Constants.FONT_IMPACT.getFontHeight() * 2,
						0, paint);
			}
			cnt++;

			break;

		case Constants.INGAME_STATE:

			towerEngine.enginePaint(g, paint);

			break;

		case Constants.MENU_STATE:

			MenuScreen.getInstance().paintMenu(g, paint);

			break;

		case Constants.MENU_LOADING_STATE:

			paint.setColor(0xff361f1f);

			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, g, paint);
			paint.setColor(0xffffffff);

			Constants.FONT_ARIAL.setColor(3);
			Constants.FONT_ARIAL.drawString(g, "Menu Loading...",
					Constants.SCREEN_WIDTH >> 4, Constants.SCREEN_HEIGHT
							- (Constants.SCREEN_HEIGHT >> 3),
					0, paint);

			g.drawLine(
					0,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)
							+ Constants.FONT_ARIAL.getFontHeight(),
					Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)
							+ Constants.FONT_ARIAL.getFontHeight(), paint);

			g.drawLine(
					0,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)
							+ Constants.FONT_ARIAL.getFontHeight() + 2,
					Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)
							+ Constants.FONT_ARIAL.getFontHeight() + 2, paint);

			break;
		case Constants.CREADITS_STATE:
			if (creadits == null) {
				creadits = new Creadits();
			}

			creadits.paintCreadits(g, paint);

			break;
		case Constants.CHELLENGES_MENU_STATE:
			if (challengesMenu == null) {
				challengesMenu = new ChallengesMenu("Home", "Select",
						"CHALLENGES");
				challengesMenu.setGMenufont(Constants.FONT_ARIAL);
				challengesMenu.updateChallange(5);
				challengesMenu.loadchallagesScreen();

			}
			challengesMenu.paintChallenges(g, paint);

			break;

		case Constants.GAME_LOADING_STATE:

			paint.setColor(0xff361f1f);

			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, g, paint);
			paint.setColor(0xffffffff);

			Constants.FONT_ARIAL.setColor(3);
			// Level ids start at zero, so USER_CURRENT_LEVEL_ID 0 shows as "Level-1".
			Constants.FONT_ARIAL.drawString(g, "Level-"
					+ (Constants.USER_CURRENT_LEVEL_ID + 1) + " Loading...",
					Constants.SCREEN_WIDTH >> 4, Constants.SCREEN_HEIGHT
							- (Constants.SCREEN_HEIGHT >> 3),
					0, paint);

			g.drawLine(
					0,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)
							+ Constants.FONT_ARIAL.getFontHeight(),
					Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)
							+ Constants.FONT_ARIAL.getFontHeight(), paint);

			g.drawLine(
					0,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)
							+ Constants.FONT_ARIAL.getFontHeight() + 2,
					Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 3)
							+ Constants.FONT_ARIAL.getFontHeight() + 2, paint);

			break;
		case Constants.GAME_UNLOADING_STATE:

			paint.setColor(0xff000000);

			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, g, paint);
			paint.setColor(0xffff0000);

			Constants.FONT_IMPACT.drawString(g, " Menu Loading ", 5,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 2),
					0, paint);

			g.drawLine(
					0,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 2)
							+ Constants.FONT_IMPACT.getFontHeight(),
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, paint);

			g.drawLine(
					0,
					Constants.SCREEN_HEIGHT - (Constants.SCREEN_HEIGHT >> 2)
							+ Constants.FONT_IMPACT.getFontHeight() + 10,
					Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, paint);

			break;
		case Constants.INGAME_PAUSE_MENU:
			// Draws the frozen game frame, then a black overlay with alpha 0xcc (204 of 255), then
			// the menu. setAlpha(255) afterwards gives the menu full opacity again.
			towerEngine.enginePaint(g, paint);
			paint.setAlpha(255);
			paint.setColor(0xcc000000);

			GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,
					Constants.SCREEN_HEIGHT, g, paint);
			paint.setAlpha(255);
			InGameMenu.getInstance().paintInGameMenu(g, paint);

			break;

		}

	}

	public int getCanvasGameState() {
		return canvasGameState;
	}

	public static int getCanvasPrevState() {
		return canvasPrevState;
	}

	/**
	 * The only place the canvas state changes. Order matters: the isFromGamePlay checks and the
	 * splash reload run before the states are stored, and the loading-counter reset runs after.
	 */
	public void setCanvasGameState(int canvasGameState) {

		if(canvasGameState == Constants.INGAME_STATE){
			isFromGamePlay = false;
		}
		
		// Returning to the main menu from gameplay loads ad 1 once; the flag is then cleared so
		// the next menu entry does not load it again.
		if(canvasGameState == Constants.MENU_STATE && isFromGamePlay){
			isFromGamePlay = false;
			TowerDefenderMidlet.apponAds.loadAd(1);
		}

		if (canvasGameState == Constants.MENU_STATE) {
			Constants.SPLASH_IMAGE.clear();
			Constants.SPLASH_IMAGE.loadImage();
		}
		// The fields are static, so assigning through this also updates the shared state.
		this.canvasPrevState = this.canvasGameState;
		this.canvasGameState = canvasGameState;
		for (int i = 0; i < loadingState.length; i++) {
			if (loadingState[i] == canvasGameState) {
				this.loadingCounter = 0;
				// The media player is stopped on entering any loading state except LOGO_STATE.
				if (canvasGameState != Constants.LOGO_STATE) {
					SoundManager.getInstance().stopMediaPlayer();

				}
			}
		}
		
		
		// Ads are enabled only on the pause menu, credits and main menu, and disabled in every
		// other state.
		if(canvasGameState == Constants.INGAME_PAUSE_MENU
				|| canvasGameState == Constants.CREADITS_STATE
				|| canvasGameState == Constants.MENU_STATE
				){
			GameActivity.enableAdvertise();

		} else {
			
			GameActivity.disableAdvertise();

		}
	}

	/**
	 * Reads the screen size from the view before anything else, because the fonts, images and
	 * later layout use these values. The HUD sheet is loaded only long enough to take module 0 as
	 * the image for the '*' special character in the Arial font, and is then unloaded.
	 */
	private void splashImageLoading() {

		Constants.SCREEN_WIDTH = getWidth();
		Constants.SCREEN_HEIGHT = getHeight();
		Resources.getInstance().init(context);
		
		
		Constants.SPLASH_IMAGE.loadImage();
		Constants.MENU_IMAGE.loadImage();
		

		Constants.FONT_IMPACT = new GFont(0,"IMPACT_0.TTF",TowerDefenderMidlet.getInstance());
		Constants.FONT_ARIAL = new GFont(3, "ARIAL_0.TTF",TowerDefenderMidlet.getInstance());

		HudMenu
				.getInstance()
				.getHudtantra()
				.Load(GTantra
						.getFileByteData("/hud.GT", TowerDefenderMidlet.getInstance()),
						true);
		Constants.FONT_ARIAL
				.setSpecialCharactorsInfo(
						new char[] { '*' },
						new Bitmap[] { HudMenu.getInstance().getHudtantra()
								.getModuleImage(0) });
		HudMenu.getInstance().getHudtantra().unload();

	}
 	private void unloadMenuResouces() {
		Constants.SPLASH_IMAGE.clear();
		Constants.MENU_IMAGE.clear();
		Constants.IMG_EXIT.clear();

	}

	/**
	 * The splash and menu images are loaded together only when the splash bitmap is missing. The
	 * exit image is reloaded every time.
	 */
	private void initDataMenuResoucres() {

		if (Constants.SPLASH_IMAGE.isNull()) {
			Constants.SPLASH_IMAGE.loadImage();
			Constants.MENU_IMAGE.loadImage();

		}
		 
		Constants.IMG_EXIT.loadImage();
	}
   private GTantra gTantraWeaponPopup;
	public GTantra getgTantraWeaponPopup() {
		return gTantraWeaponPopup;
	}
	
	 
	/**
	 * Clearing first means loading a second level does not leave the previous set loaded. The map
	 * images are cleared by unLoadIngameResoucres but not loaded by this method.
	 */
	private void initIngameResoucres() {
		unLoadIngameResoucres();
		
		Constants.PUASE_GAME.loadImage();
		Constants.BUNKER.loadImage();
		Constants.BUNKER_ICON.loadImage();
		Constants.UP_ARROW.loadImage();
		Constants.SIDE_ARROW.loadImage();
		Constants.MENU_IMAGE_RESUME_BG.loadImage();
		 
		Constants.IMG_REPLAY.loadImage();
	 
		Constants.IMG_FB_SHARE.loadImage();
	 
		Constants.MENU_IMAGE_LB2.loadImage();
	 
		Constants.FIGHTER.loadImage();

		 
	}

	private void unLoadIngameResoucres() {
		
		HudMenu.getInstance().unload();
		InGameMenu.getInstance().unload();
		WinMenu.getInstance().unload();
		LostMenu.getInstance().unload();
		 
		Constants.BUNKER.clear();
		Constants.BUNKER_ICON.clear();
	 
		Constants.UP_ARROW.clear();
		Constants.SIDE_ARROW.clear();
		Constants.MENU_IMAGE_RESUME_BG.clear();
	
		Constants.IMG_REPLAY.clear();
 
		Constants.IMG_FB_SHARE.clear();

		Constants.MENU_IMAGE_LB2.clear();
		Constants.PUASE_GAME.clear();
		Constants.MAP_1.clear();
		Constants.MAP_2.clear();
		Constants.MAP_3.clear();
		Constants.MAP_4.clear();
		Constants.MAP_5.clear();
		Constants.MAP_6.clear();
		 
		Constants.FIGHTER.clear();

	}

	 
	/**
	 * Returns true, after loading ad 1, when a press during active play lands in the bottom-right
	 * box twice the width of "Next" and two font heights tall. The caller then does not pass that
	 * press to the engine. In every end-of-level, help, loading or weapon-popup engine state it
	 * returns false.
	 */
	public boolean callAdAtPress(int x, int y){
		
		if(TowerEngine.getEngineState() !=Constants.INGAME_ALL_LEVEL_COMPLETE && TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE&&TowerEngine.getEngineState()!=Constants.INGAME_GAME_OVER&&TowerEngine.getEngineState()!=Constants.INGAME_WEAPON_POPUP_STATE&& TowerEngine.getEngineState()!=Constants.INGAME_LEVEL_COMPLETE&&TowerEngine.getEngineState()!=Constants.INGAME_ALL_LEVEL_COMPLETE){
			
		if ((Util.isInRect(Constants.SCREEN_WIDTH
				- (Constants.FONT_IMPACT
						.getStringWidth("Next")
						* 2), Constants.SCREEN_HEIGHT
				- Constants.FONT_IMPACT.getFontHeight() * 2,
				(Constants.FONT_IMPACT.getStringWidth("Next") * 2),
				Constants.FONT_IMPACT.getFontHeight() * 2, x, y))
				&& Util.isRightSoftkeyPressed(
						5,
						Integer.MAX_VALUE)
				
				&& TowerEngine.getEngineState() != Constants.INGAME_TOUCH_TO_CONTINUE&&TowerEngine.getEngineState() != Constants.INGAME_WEAPON_CHARACTER_HELP&&TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_HELP&&TowerEngine.getEngineState() != Constants.INGAME_HELP_STATE&&TowerEngine.getEngineState() != Constants.INGAME_FIRST_HELP_STATE&&TowerEngine.getEngineState() != Constants.INGAME_ALL_LEVEL_COMPLETE&&TowerEngine.getEngineState() != Constants.INGAME_LEVEL_COMPLETE
				&&TowerEngine.getEngineState() != Constants.INGAME_GAME_OVER&&TowerEngine.getEngineState() != Constants.INGAME_LEVEL_LOADING&&TowerEngine.getEngineState() != Constants.INGAME_RESET_GAME_STATE&&TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE
			
				) {
			
			TowerDefenderMidlet.apponAds.loadAd(1);

			return true;
		}
		}return false;
	}

	/**
	 * The right soft key pauses the game only during active play. In the listed help, loading,
	 * result and popup states, that key goes to the engine like any other key.
	 */
	public void keyHeandledIngameState(int keyCode, int type) {

	if (Util.isRightSoftkeyPressed(keyCode, type)
				&& TowerEngine.getEngineState() != Constants.INGAME_TOUCH_TO_CONTINUE&&TowerEngine.getEngineState() != Constants.INGAME_WEAPON_CHARACTER_HELP&&TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_HELP&&TowerEngine.getEngineState() != Constants.INGAME_HELP_STATE&&TowerEngine.getEngineState() != Constants.INGAME_FIRST_HELP_STATE&&TowerEngine.getEngineState() != Constants.INGAME_ALL_LEVEL_COMPLETE&&TowerEngine.getEngineState() != Constants.INGAME_LEVEL_COMPLETE
				&&TowerEngine.getEngineState() != Constants.INGAME_GAME_OVER&&TowerEngine.getEngineState() != Constants.INGAME_LEVEL_LOADING&&TowerEngine.getEngineState() != Constants.INGAME_RESET_GAME_STATE&&TowerEngine.getEngineState() != Constants.INGAME_WEAPON_POPUP_STATE)
		{

			SoundManager.getInstance().stopSound();

			setCanvasGameState(Constants.INGAME_PAUSE_MENU);

		} else {
			towerEngine.keyPressed(keyCode, type);
		}

	}

	@Override
	public void pointerPressed(int x, int y) {

		// Rotates portrait coordinates into landscape: with SCREEN_HEIGHT 480, a touch at (100,
		// 300) becomes (300, 380). The same swap is repeated in pointerReleased and
		// pointerDragged.
		if(Util.isPortraitMode){
			int tx = Constants.SCREEN_HEIGHT-x;  
			x = y;
			y = tx; 
		}

		switch (getCanvasGameState()) {

		case Constants.MENU_STATE:
			MenuScreen.getInstance().handledPointerPressed(x, y);
			break;
		case Constants.INGAME_STATE:
			
			// A press that triggers the ad is not passed on to the engine.
			if(!callAdAtPress(x, y)) {
				towerEngine.handledPointerPressed(x, y);
			}
			
			break;

		case Constants.INGAME_PAUSE_MENU:

			InGameMenu.getInstance().pointerPressedInGameMenu(x, y);

			break;

		case Constants.CREADITS_STATE:

			if (creadits != null) {
				creadits.pointerPressedHandledMenu(x, y);
			}

			break;
		case Constants.CHELLENGES_MENU_STATE:

			if (challengesMenu != null) {
				challengesMenu.pointerPressed(x, y);
			}

			break;

		}

	}

	@Override
	public void pointerReleased(int x, int y) {
		if(Util.isPortraitMode){
			int tx = Constants.SCREEN_HEIGHT-x;  
			x = y;
			y = tx; 
		}

		switch (getCanvasGameState()) {

		case Constants.SPLASH_SCREEN_STATE:

			// Stands in for a key press, so any release on the splash screen leaves it.
			gameKeyPress(4, 4);

			break;

		case Constants.INGAME_STATE:

			// During level loading or engine pause, every release goes to the engine, including
			// one on the menu button.
			if(TowerEngine.getEngineState() != Constants.INGAME_LEVEL_LOADING&&TowerEngine.getEngineState() != Constants.INGAME_PAUSE){
			if((Util.isInRect(
					Constants.SCREEN_WIDTH
							- (Constants.FONT_IMPACT.getStringWidth("MENU") * 2),
							Constants.SCREEN_HEIGHT - Constants.FONT_IMPACT.getFontHeight() * 2,
							(Constants.FONT_IMPACT.getStringWidth("MENU") * 2),
							Constants.FONT_IMPACT.getFontHeight() * 2, x, y))){
				
				// A release on the bottom-right "MENU" box takes the key path with the right soft
				// key arguments, so it gets the same pause rules as a real key.
				this.keyHeandledIngameState( 5, Integer.MAX_VALUE);
			}else{
				towerEngine.handledPointerReleased(x, y);
			}
			}else{
			 
			towerEngine.handledPointerReleased(x, y);
		}

			break;
		case Constants.MENU_STATE:
			MenuScreen.getInstance().handledPointerRealsed(x, y);
			break;
		case Constants.INGAME_PAUSE_MENU:

			InGameMenu.getInstance().pointerReleasedInGameMenu(x, y);

			break;
		case Constants.CREADITS_STATE:

			if (creadits != null) {
				creadits.pointerReleasedHandledMenu(x, y);
			}

			break;
		case Constants.CHELLENGES_MENU_STATE:

			if (challengesMenu != null) {

				challengesMenu.pointerReleased(x, y);
			}

			break;

		}

	}

	@Override
	public void pointerDragged(int x, int y) {
		if(Util.isPortraitMode){
			int tx = Constants.SCREEN_HEIGHT-x;  
			x = y;
			y = tx; 
		}


		// creadits is created only in the paint path for state 4, so a drag before the first
		// credits frame has nothing to scroll.
		if (getCanvasGameState() == Constants.CREADITS_STATE && creadits != null) {

			creadits.pointerDraggedHandledMenu(x, y);

		}
		if (getCanvasGameState() == Constants.CHELLENGES_MENU_STATE) {

			if (challengesMenu != null) {

				challengesMenu.pointerDragged(x, y);
			}

		}

		if (getCanvasGameState() == Constants.INGAME_STATE) {
			if (getCanvasGameState() != Constants.INGAME_PAUSE_MENU) {

				// Drags reach the engine only while it is playing or a wave is coming.
				if( TowerEngine.getEngineState() == Constants.INGAME_PLAYING_STATE || TowerEngine.getEngineState() == Constants.INGAME_WAVE_COMING){

				towerEngine.handledPointerDragged(x, y);
			}
			}

		}

	}

	@Override
	public void update() {

	}
	/**
	 * Runs one step per frame: create the engine, free menu images, load in-game images and drop
	 * the challenges menu, unload the main menu, then load the engine. Frames 4 to 49 only count
	 * up to MAX_COUNTER.
	 */
	private void gameLoadingState() {

	switch (loadingCounter) {

	case 0:
		if (towerEngine == null) {
			towerEngine = new TowerEngine();

		}
		unloadMenuResouces();
		

		break;
	case 1:
		initIngameResoucres();
		// challengesMenu must exist here. It is cleared and set to null so menu loading builds a
		// fresh one.
		challengesMenu.clearLevelsScreen();
		challengesMenu = null;

		break;
	case 2:

		MenuScreen.getInstance().unload();
		break;
	case 3:

		towerEngine.loadEngine();
		// Clears the map-loaded flag after the engine has loaded.
		TowerEngine.isMapLoaded = false;
		break;

	}
	loadingCounter++;

	}
	/**
	 * All the work happens on frame 0: the engine and its images are torn down if a game was
	 * running, and the menu is loaded. The remaining frames only count.
	 */
	private void menuLoadingState() {

		switch (loadingCounter) {

		case 0:
			if (towerEngine != null) {
				towerEngine.unloadEngine();
			
				unLoadIngameResoucres();
				
				towerEngine = null;

			}
			MenuScreen.getInstance().load();
			initDataMenuResoucres();

			break;

		}
		loadingCounter++;

	}
	/**
	 * Spreads start-up over frames: paint settings and tints, screen size and fonts, sounds, then
	 * the menu. Frame 48 loads the start ad, two frames before the logo gives way to the menu.
	 * Frames with no case, such as 3, only advance the counter.
	 */
	private void loadAtlogo() {

		switch (loadingCounter) {

		case 0:
			
			try {
				paintCanvas.setAntiAlias(true);
				paintCanvas.setFilterBitmap(true);
				paintCanvas.setDither(true);
				
				// Any exception from the paint settings or tint creation is ignored, and start-up
				// continues.
				Tint.getInstance().createTintingObjects(); 
			} catch (Exception e) {
			}

			break;
		case 1:
			splashImageLoading();
			// Static constants are converted once per process, even if the logo sequence runs
			// again.
			if(isPorted==false){
				Constants.portStaticConst();
				isPorted= true;
			
			}
			
			Analytics.getInstance().logScreenSize(Constants.SCREEN_WIDTH,Constants.SCREEN_HEIGHT );
			 
			break;
		case 2:

			SoundManager.getInstance().initSounds(context);
			SoundManager.getInstance().stopSound();

			break;
		case 4:
			
			MenuScreen.getInstance().load();
			initDataMenuResoucres();
			
			break;
		case 48:
		
				if (isStartAdShown == false) {

					SoundManager.getInstance().stopSound();
					TowerDefenderMidlet. apponAds.loadAd(0);
					isStartAdShown = true;
					
				}
			break;
		}
		loadingCounter++;

	}

	
	/**
	 * Every frame reuses the shared paintCanvas, so the anti-alias, filter and dither settings
	 * from loadAtlogo apply to all drawing.
	 */
	@Override
	public void paint(Canvas g) {
		paint(g,paintCanvas);
		
	}

	private static boolean isStartAdShown = false;

	public Paint paintCanvas = new Paint();
	public void exitOption() {

		SoundManager.getInstance().stopSound();
		TowerCanvas.getInstance().rateUsAndExit();
 	}

	public static boolean rateNever = false;
	public static boolean rateActivated = false;
	public AlertDialog myQuittingDialogBox = null;
 
	/**
	 * Posts to the activity handler because the dialog has to be built and shown from that
	 * handler's thread. It first loads the stored rating counter and flags, casting them to
	 * Integer and Boolean, then shows the exit confirmation. Any error in this is swallowed.
	 */
	public void rateUsAndExit() {

		TowerDefenderMidlet.getTowerDefenderMidlet().getHandler()
				.post(new Runnable() {
					public void run() {
						try {

							
							if (GlobalStorage.getInstance().getValue("counter") != null)
								TowerCanvas.rateCounter = ((Integer) GlobalStorage
										.getInstance().getValue("counter"))
										.intValue();
							if (GlobalStorage.getInstance().getValue("rate") != null)
								TowerCanvas.rateNever = ((Boolean) GlobalStorage
										.getInstance().getValue("rate"))
										.booleanValue();
							if (GlobalStorage.getInstance().getValue(
									"rateactivated") != null)
								TowerCanvas.rateActivated = ((Boolean) GlobalStorage
										.getInstance().getValue("rateactivated"))
										.booleanValue();
						
							exitShowDialogBox().show();
							ispopShown = true;
						
						} catch (Throwable t) {

						}
					}
				});

	}
	/**
	 * Builds the rating dialog but does not show it. Each of the three buttons saves the rate flag
	 * and counter and then ends the app: "Now" also opens the store page and "Never" sets
	 * rateNever first. On dismiss, the field is cleared and music resumes.
	 */
	public  AlertDialog makeAndShowDialogBox() {

		myQuittingDialogBox = new AlertDialog.Builder(
				TowerDefenderMidlet.getInstance()).setTitle("Rate us")
				.setMessage("Would you like to Rate us ?")
				.setPositiveButton("Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						TowerDefenderMidlet.getInstance().startActivity(new Intent(Intent.ACTION_VIEW,   Uri.parse("market://details?id="+"com.garlevel.defendthebunker")));

						TowerCanvas.rateNever = true;

						GlobalStorage.getInstance().addValue("rate",
								TowerCanvas.rateNever);
						GlobalStorage.getInstance().addValue("counter",
								TowerCanvas.rateCounter);
						TowerDefenderMidlet.getInstance().finish();
					 

						TowerDefenderMidlet.getTowerDefenderMidlet().destroyApp(
								true);
						ispopShown = false;

					}
				})
				.setNeutralButton("Maybe",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								GlobalStorage.getInstance().addValue("rate",
										TowerCanvas.rateNever);
								GlobalStorage.getInstance().addValue("counter",
										TowerCanvas.rateCounter);
								TowerDefenderMidlet.getTowerDefenderMidlet()
										.destroyApp(true);
								ispopShown = false;
							}
						})
				.setNegativeButton("Never",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								TowerCanvas.rateNever = true;

								GlobalStorage.getInstance().addValue("rate",
										TowerCanvas.rateNever);
								GlobalStorage.getInstance().addValue("counter",
										TowerCanvas.rateCounter);
								TowerDefenderMidlet.getTowerDefenderMidlet()
										.destroyApp(true);
								ispopShown = false;

							}
						}).create();

		myQuittingDialogBox
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					public void onDismiss(DialogInterface dialog) {
						myQuittingDialogBox = null;

						SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);

					}
				});

		return myQuittingDialogBox;
	}
	/**
	 * The exit dialog cannot be cancelled by touching outside it. Yes saves the rating state and
	 * ends the app. No resumes music. The back key, code 4, resumes music and dismisses the
	 * dialog, and returns false so the event is not marked handled.
	 */
	public AlertDialog exitShowDialogBox() {

		myQuittingDialogBox = new AlertDialog.Builder(
				TowerDefenderMidlet.getInstance())
				.setTitle("Exit")
				.setMessage("Do you want to exit ?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						GlobalStorage.getInstance().addValue("rate",
								TowerCanvas.rateNever);
						GlobalStorage.getInstance().addValue("counter",
								TowerCanvas.rateCounter);
						TowerDefenderMidlet.getTowerDefenderMidlet().destroyApp(
								true);
						ispopShown = false;
					}
				})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
								ispopShown = false;
							}
						}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if(keyCode == 4){
							SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
							ispopShown = false;
							if(myQuittingDialogBox !=null)
							myQuittingDialogBox.dismiss();
						}
                        return false;
					}
				}).create();

		myQuittingDialogBox
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					public void onDismiss(DialogInterface dialog) {
						SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
						myQuittingDialogBox = null;

					}
				});

		return myQuittingDialogBox;
	}

	/**
	 * Builds the in-game rating prompt. "Later" and the back key set rateNever only once
	 * rateCounter is at least 8: with a counter of 8 the prompt is turned off and saved, with 7
	 * nothing is stored. All three exits dismiss the dialog and set the engine to level loading.
	 */
	public AlertDialog onCreateDialog(int id) {
		// will contain the created AlertDialog

		AlertDialog alertDialog = null;

		// create a new AlertDialog Builder
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TowerDefenderMidlet.getInstance());

		// set the app icon
		builder.setIcon(R.drawable.ic_launcher);

		// set the title

		builder.setTitle("RATE US !");

		// set the message

		builder.setMessage("Please rate us to offer you better games.");

		// set a listener that will be invoked if the user clicks on the
		// "back" button
		// or taps outside the bounds of the dialog.

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {

			}
		});

		// what should happen if the user indicates that he doesn't want to
		// rate the app

		builder.setNeutralButton("Later",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						if (TowerCanvas.rateCounter >= 8) {
							TowerCanvas.rateNever = true;

							GlobalStorage.getInstance().addValue("rate",
									TowerCanvas.rateNever);
							GlobalStorage.getInstance().addValue("counter",
									TowerCanvas.rateCounter);
						}
						dialog.dismiss();
						TowerEngine.getInstance().setEngineState(Constants.INGAME_LEVEL_LOADING);
					}
				});

		// set an OK button that, if pressed, will take them to the app page
		// in the store.
		builder.setNegativeButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						TowerDefenderMidlet.getInstance().startActivity(new Intent(Intent.ACTION_VIEW,   Uri.parse("market://details?id="+"com.garlevel.defendthebunker")));

						TowerCanvas.rateNever = true;

						GlobalStorage.getInstance().addValue("rate",
								TowerCanvas.rateNever);
						GlobalStorage.getInstance().addValue("counter",
								TowerCanvas.rateCounter);
						dialog.dismiss();
						TowerEngine.getInstance().setEngineState(Constants.INGAME_LEVEL_LOADING);
					}
				});

		// add a listener for when the back button is pressed
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (TowerCanvas.rateCounter >= 8) {
						TowerCanvas.rateNever = true;

						GlobalStorage.getInstance().addValue("rate",
								TowerCanvas.rateNever);
						GlobalStorage.getInstance().addValue("counter",
								TowerCanvas.rateCounter);
					}
					dialog.dismiss();
					TowerEngine.getInstance().setEngineState(Constants.INGAME_LEVEL_LOADING);

				}
				return false;
			}
		});

		// create the alert dialog with the alert dialog builder
		alertDialog = builder.create();

		// return the alert dialog
		return alertDialog;

	}
	
	/**
	 * Sets the frame rate and the per-frame wait. Fast-forward gives 20 FPS and a 50 ms wait;
	 * otherwise 13 FPS gives 1000 / 13 = 76 ms after integer division.
	 */
	public void setIsIngmaeFastForwardPress(boolean isPressed) {
	
		IsIngmaeFastForwardPress = isPressed;
		 
			if (IsIngmaeFastForwardPress) {
				
				GameThread.FPS=20;
			} else {
				
				GameThread.FPS=13;
			}
			
			GameThread.WAIT_TIME = 1000 / GameThread.FPS;

	}
	/**
	 * Only when signed in: submits every Score entry, then opens the screen listing all
	 * leaderboards. Any exception is swallowed, so a failed submission shows nothing.
	 */
	public void showLeaderBoard() {
		
		try {
			if (GameActivity.getInstance().isSignedIn() == true) {
				for (int i = 0; i < Score.length; i++) {
					Games.Leaderboards.submitScore(GameActivity
							.getInstance().getApiClient(),
							AdsConstants.LeaderBoardKeys[i], Score[i]);
				}
				showLeaderBoard = false;
				GameActivity
						.getInstance()
						.startActivityForResult(
								Games.Leaderboards
										.getAllLeaderboardsIntent(GameActivity
												.getInstance().getApiClient()),
								0);
			 
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Sets showLeaderBoard before checking sign-in, so the flag stays true when sign-in is started
	 * instead. When signed in, it submits all scores and opens only the leaderboard at index
	 * leaderID.
	 */
	public void SubmitScore(int leaderID) {
		showLeaderBoard = true;
		if (GameActivity.getInstance().isSignedIn() == true) {
			for (int i = 0; i < Score.length; i++) {
				Games.Leaderboards.submitScore(GameActivity.getInstance()
						.getApiClient(), AdsConstants.LeaderBoardKeys[i], Score[i]);
			}
			showLeaderBoard = false;
			GameActivity
					.getInstance()
					.startActivityForResult(
							Games.Leaderboards
									.getLeaderboardIntent(GameActivity
											.getInstance().getApiClient(),
											AdsConstants.LeaderBoardKeys[leaderID]),
							0);
		} else {
			GameActivity.getInstance().beginUserInitiatedSignIn();
		}
	}
}
