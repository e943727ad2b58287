/*
 * Shows the level-won screen as a single shared instance. It plays a win sound, dims the scene and
 * has a UI container draw the buttons and medal through paintItem. Taps reach the container's
 * event manager, which only raises a pressed flag. On the next paint of that button, it is drawn
 * enlarged once, its action runs (next level, replay, home or score submit) and the flag is
 * cleared. load must run before SetMedal or paint, because both use the star effect and the
 * container; unload drops them again.
 */
package com.garlevel.defendthebunker.view.Menu.InGame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.adssdk.AdsConstants;
import com.garlevel.adssdk.Analytics;
import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.GlobalStorage;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.Tint;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.Util;
import com.google.android.gms.games.Games;

public class WinMenu {
	private static WinMenu instance;
	private int level;
	private boolean homePointerPressed = false;
	private boolean replayPointerPressed = false;
	private boolean nextPointerPressed = false;
	/**
	 * Medal scale as a percentage; SetMedal resets it to maxzoom and paintMedal shrinks it to 100.
	 */
	private int zoom = 300;
	private int maxzoom = 300;
	private Effect starEffect;
	private int medal;
	/**
	 * Countdown that updateInGameMenu decrements once the medal has settled; SetMedal refills it
	 * from adShowTime.
	 */
	int counter = 25;
	private int adShowTime = 25;
	private boolean fbPointerPressed = false;
	private boolean lbPointerPressed = false;
	private boolean isShared = true;
	/**
	 * Makes sure the win sound plays once per win; paint sets it and SetMedal clears it.
	 */
	private boolean isWinSoundPalyed = false;

	private WinMenu() {

	}

	public static WinMenu getInstance() {
		if (instance == null) {
			instance = new WinMenu();
		}

		return instance;
	}

	public void paint(Canvas canvas, Paint paint) {
		// If sound is off, the flag stays false, so the sound can still play on a later frame if
		// sound is switched on while this screen is showing.
		if (GameActivity.wasScreenOn && !isWinSoundPalyed && !SoundManager.getInstance().isSoundOff()) {
			SoundManager.getInstance().playWithoutCondition(SoundManager.SOUND_LEVEL_WIN, false);
			isWinSoundPalyed = true;
		}
		// Alpha 150 dims the game scene before the menu is drawn over it.
		Tint.getInstance().paintAplha(canvas, 150, Tint.getInstance().getNormalPaint());
        TowerCanvas.getInstance().getWinMenuContainer().paintUI(canvas, paint);
	}

	/**
	 * The ids here match the control ids handled by the event manager set up in load; any other id
	 * draws nothing.
	 */
	public void paintItem(Canvas canvas, int id, int index, int x, int y, int w, int h, Paint paint) {
		switch (id) {
		case 4:
			paintHomeButton(canvas, x, y, w, h, paint);
			break;
		case 5:
			paintReplayButton(canvas, x, y, w, h, paint);
			break;
		case 6:
			paintNextButton(canvas, x, y, w, h, paint);
			break;
		case 17:
			paintMedal(canvas, x, y, w, h, paint);
			break;
		case 20:
			paintFBButton(canvas, x, y, w, h, paint);
			break;
		case 22:
			paintLBButton(canvas, x, y, w, h, paint);
		default:
			break;
		}
	}

	private void paintMedal(Canvas canvas, int x, int y, int w, int h, Paint paint) {

		// The star effect starts only once the medal has reached normal size, and is drawn centred
		// in the item's box.
		if (zoom <= 100 && !starEffect.isEffectOver()) {
			starEffect.paint(canvas, x + (w >> 1), y + (h >> 1), false, 0, paint);
		}
		// The medal is offset by half the difference between its natural and scaled size, so it
		// stays centred while it shrinks.
		GraphicsUtil.drawBitmap(canvas, getMedal(medal),
				x + ((getMedal(medal).getWidth() - GraphicsUtil.getRescaleIamgeWidth(getMedal(medal).getWidth(), zoom)) >> 1),
				y + ((getMedal(medal).getHeight() - GraphicsUtil.getRescaleIamgeHeight(getMedal(medal).getHeight(), zoom)) >> 1), 0, true,
				zoom, Tint.getInstance().getHdPaint());
		// shrink the medal towards its normal size on every frame
		if (zoom > 100) {
			// With maxzoom 300, the medal is drawn at 300, 250, 200, 150 and then 100, which is
			// five frames. The clamp keeps a start value that is not a multiple of 50 from going
			// under 100.
			zoom -= 50;
			if (zoom <= 100)
				zoom = 100;
		}
	}

	private void paintFBButton(Canvas canvas, int x, int y, int w, int h, Paint paint) {
		GraphicsUtil.drawBitmap(canvas, Constants.IMG_FB_SHARE.getImage(), x, y, 0, Tint.getInstance().getPaintGrayImageTint());
	}

	/**
	 * While pressed, the button is drawn at 110 percent, centred on its box for one frame. The
	 * score is then submitted from the paint path and the flag is cleared.
	 */
	private void paintLBButton(Canvas canvas, int x, int y, int w, int h, Paint paint) {
		int zoom = 110;
		if (lbPointerPressed) {

			int adOptionBGWidthTemp = (GraphicsUtil.getRescaleIamgeWidth(w, zoom));
			int adOptionBGHeightTemp = GraphicsUtil.getRescaleIamgeHeight(h, zoom);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_LB2.getImage(), x + ((w - adOptionBGWidthTemp) >> 1),
					y + ((h - adOptionBGHeightTemp) >> 1), zoom , Tint.getInstance().getHdPaint());

			// Uses the level stored by setLevel.
			TowerCanvas.getInstance().SubmitScore(level);
			lbPointerPressed = false;
		} else {
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_LB2.getImage(), x, y, 0, paint);
		}
	}

	/**
	 * Follows the same press pattern as the leaderboard button: an enlarged frame, then the
	 * action, then the flag is cleared.
	 */
	private void paintNextButton(Canvas canvas, int x, int y, int w, int h, Paint paint) {
		int zoom = 110;
		if (nextPointerPressed) {

			int adOptionBGWidthTemp = (GraphicsUtil.getRescaleIamgeWidth(w, zoom));
			int adOptionBGHeightTemp = GraphicsUtil.getRescaleIamgeHeight(h, zoom);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x + ((w - adOptionBGWidthTemp) >> 1),
					y + ((h - adOptionBGHeightTemp) >> 1), zoom , Tint.getInstance().getHdPaint());

			// The icon is rescaled on its own and centred by its own scaled size, not the
			// background's.
			adOptionBGWidthTemp = GraphicsUtil.getRescaleIamgeWidth(Constants.IMG_NEXT.getWidth(), zoom);
			int adOptionBGHeighttmp = GraphicsUtil.getRescaleIamgeHeight(Constants.IMG_NEXT.getHeight(), zoom);

			GraphicsUtil.paintRescaleImage(canvas, Constants.IMG_NEXT.getImage(), x + ((w - adOptionBGWidthTemp) >> 1)
					, y + ((h - adOptionBGHeighttmp ) >> 1), zoom ,  Tint.getInstance().getHdPaint());

			onNextPressed();
			nextPointerPressed = false;
		} else {
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y, 0, paint);

			// When not pressed, the icon is centred at its natural size; x and y are reused as the
			// icon's position.
			x = x + ((w - Constants.IMG_NEXT.getWidth()) >> 1);
			y = y + ((h - Constants.IMG_NEXT.getHeight()) >> 1);

			GraphicsUtil.drawBitmap(canvas, Constants.IMG_NEXT.getImage(), x, y, 0, paint);
		}
	}

	/**
	 * The press pattern is the same as the next button, but it runs restart.
	 */
	private void paintReplayButton(Canvas canvas, int x, int y, int w, int h, Paint paint) {
		int zoom = 110;

		if (replayPointerPressed) {

			int adOptionBGWidthTemp = (GraphicsUtil.getRescaleIamgeWidth(w, zoom));
			int adOptionBGHeightTemp = GraphicsUtil.getRescaleIamgeHeight(h, zoom);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x + ((w - adOptionBGWidthTemp) >> 1),
					y + ((h - adOptionBGHeightTemp) >> 1), zoom, Tint.getInstance().getHdPaint());

			adOptionBGWidthTemp = GraphicsUtil.getRescaleIamgeWidth(Constants.IMG_REPLAY.getWidth(), zoom);
			int adOptionBGHeighttmp = GraphicsUtil.getRescaleIamgeHeight(Constants.IMG_REPLAY.getHeight(), zoom);

			GraphicsUtil.paintRescaleImage(canvas, Constants.IMG_REPLAY.getImage(),x + ((w - adOptionBGWidthTemp) >> 1)
					,y + ((h - adOptionBGHeighttmp ) >> 1), zoom, Tint.getInstance().getHdPaint());

			restart();
			replayPointerPressed = false;
		} else {
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y, 0, paint);

			x = x + ((w - Constants.IMG_REPLAY.getWidth()) >> 1);
			y = y + ((h - Constants.IMG_REPLAY.getHeight()) >> 1);

			GraphicsUtil.drawBitmap(canvas, Constants.IMG_REPLAY.getImage(), x, y, 0, paint);
		}
	}

	/**
	 * The press pattern is the same as the next button, but it runs homePressed.
	 */
	private void paintHomeButton(Canvas canvas, int x, int y, int w, int h, Paint paint) {
		int zoom = 110;

		if (homePointerPressed) {

			int adOptionBGWidthTemp = (GraphicsUtil.getRescaleIamgeWidth(w, zoom));
			int adOptionBGHeightTemp = GraphicsUtil.getRescaleIamgeHeight(h, zoom);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x + ((w - adOptionBGWidthTemp) >> 1),
					y + ((h - adOptionBGHeightTemp) >> 1), zoom , Tint.getInstance().getHdPaint());

			adOptionBGWidthTemp = GraphicsUtil.getRescaleIamgeWidth(Constants.IMG_HOME.getWidth(), zoom);
			int adOptionBGHeighttmp = GraphicsUtil.getRescaleIamgeHeight(Constants.IMG_HOME.getHeight(), zoom);
			GraphicsUtil.paintRescaleImage(canvas, Constants.IMG_HOME.getImage(),x + ((w - adOptionBGWidthTemp) >> 1)
					,y + ((h - adOptionBGHeighttmp ) >> 1), zoom , Tint.getInstance().getHdPaint());

			homePressed();

			homePointerPressed = false;
		} else {
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y, 0, paint);

			x = x + ((w - Constants.IMG_HOME.getWidth()) >> 1);
			y = y + ((h - Constants.IMG_HOME.getHeight()) >> 1);

			GraphicsUtil.drawBitmap(canvas, Constants.IMG_HOME.getImage(), x, y, 0, paint);
		}
	}

	/**
	 * Ticks only after the medal animation has finished at zoom 100, and stops at zero.
	 */
	public void updateInGameMenu() {
		if(zoom==100&&counter>0){
			counter--;
			
		}
	}

	/**
	 * The container maps the point to a control and raises the events handled in load.
	 */
	public void pointerPressed(int x, int y) {
		TowerCanvas.getInstance().getWinMenuContainer().pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		TowerCanvas.getInstance().getWinMenuContainer().pointerReleased(x, y);
	}

	/**
	 * Clears the wave and sends the canvas to the menu-loading state.
	 */
	private void homePressed() {
		Constants.USER_CURRENT_WAVE_ID = 0;
		if (!SoundManager.getInstance().isSoundOff() && TowerCanvas.getInstance().getCanvasGameState() != Constants.LOGO_STATE
				&& TowerCanvas.getInstance().getCanvasGameState() != Constants.SPLASH_SCREEN_STATE) {
		}

		TowerCanvas.getInstance().setCanvasGameState(Constants.MENU_LOADING_STATE);
	}

	/**
	 * The level id is left unchanged, so the engine reloads and replays the same level from wave
	 * 0.
	 */
	private void restart() {
		Constants.USER_CURRENT_WAVE_ID = 0;
		TowerCanvas.getInstance().setCanvasGameState(Constants.INGAME_STATE);
		SoundManager.getInstance().stopSound();
		TowerEngine.setEngineState(Constants.INGAME_LEVEL_LOADING);

	}

	/**
	 * Resource slots 0 to 5 and PNG box 0 are filled before the container is built, since the
	 * container layout draws from them. The layout is designed for 1280 by 800 and scaled to the
	 * screen size.
	 */
	public void load() {
		starEffect = Constants.handEffectGroup.getEffect(1).clone();

		starEffect.reset();
		try {

			ResourceManager.getInstance().setFontResource(0, Constants.FONT_IMPACT);

			ResourceManager.getInstance().setImageResource(0, Constants.C1.getImage());
			ResourceManager.getInstance().setImageResource(1, Constants.C2.getImage());
			ResourceManager.getInstance().setImageResource(2, Constants.C3.getImage());
			ResourceManager.getInstance().setImageResource(3, Constants.C4.getImage());
			ResourceManager.getInstance().setImageResource(4, Constants.IMG_MEDAL_BRONZ.getImage());
			ResourceManager.getInstance().setImageResource(5, Constants.Victory.getImage());

			CornersPNGBox box = new CornersPNGBox(ResourceManager.getInstance().getImageResource(0),
					ResourceManager.getInstance().getImageResource(1), ResourceManager.getInstance().getImageResource(2), -1,
					ResourceManager.getInstance().getImageResource(3));
			ResourceManager.getInstance().setPNGBoxResource(0, box);

			TowerCanvas.getInstance().setWinMenuContainer(
					Util.loadContainer(GTantra.getFileByteData("/winMenu.menuex", GameActivity.getInstance()), 1280,
							800, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, Constants.isMobileTouch));

			TowerCanvas.getInstance().getWinMenuContainer().setEventManager(new EventManager() {

				@Override
				public void event(Event event) {
					// Both TAP and event id 0 count as a press. Each case sets its flag only if it
					// is not already set, so repeated taps before the next paint do not replay the
					// click sound; the action itself runs in paintItem.
					if (event.getEventId() == Event.TAP || event.getEventId() == 0) {
						switch (event.getSource().getId()) {
						case 6:
							if (!nextPointerPressed) {
								SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
								nextPointerPressed = true;
							}
							break;
						case 5:
							if (!replayPointerPressed) {
								SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
								replayPointerPressed = true;
							}
							break;
						case 4:
							if (!homePointerPressed) {
								// Marks the return to the menu as coming from gameplay before the
								// home action runs.
								TowerCanvas.getInstance().setFromGamePlay(true);
								SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
								homePointerPressed = true;
							}
							break;
						case 20:
							if (!fbPointerPressed) {
								SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
								fbPointerPressed = true;
							}
							break;
						case 22:
							if (!lbPointerPressed) {
								SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
								lbPointerPressed = true;
							}
							break;

						default:
							break;
						}
					}
				}
			});

		} catch (Exception ex) {

		}

		// The shared slots are cleared once the container has been built from them.
		ResourceManager.getInstance().clear();
		// the share button is hidden and left out of the layout
		Control FB = Util.findControl(TowerCanvas.getInstance().getWinMenuContainer(), 20);
		FB.setVisible(false);
		FB.setSelectable(false);
		FB.setSkipParentWrapSizeCalc(true);
		// Re-lays out the container so the remaining controls fill the space of the hidden one.
		Util.reallignContainer(TowerCanvas.getInstance().getWinMenuContainer());

	}

	/**
	 * After this, load must run again before the screen can be painted.
	 */
	public void unload() {
		starEffect = null;
		TowerCanvas.getInstance().setWinMenuContainer(null);
	}

	/**
	 * Records the win for the current level, then moves to the next level with wave -1 and the map
	 * marked as not loaded.
	 */
	public void onNextPressed() {
		Analytics.won(Constants.USER_CURRENT_LEVEL_ID);
		if (!SoundManager.getInstance().isSoundOff() && TowerCanvas.getInstance().getCanvasGameState() != Constants.LOGO_STATE
				&& TowerCanvas.getInstance().getCanvasGameState() != Constants.SPLASH_SCREEN_STATE) {
			SoundManager.getInstance().playSound(SoundManager.SOUND_TOWER_MUSIC, true);
		}
		TowerEngine.isMapLoaded = false;
		Constants.USER_CURRENT_WAVE_ID = -1;
		Constants.USER_CURRENT_LEVEL_ID++;
		SoundManager.getInstance().stopSound();
		// Rating is switched on for good once the level id reaches 5, and that choice is saved.
		if (Constants.USER_CURRENT_LEVEL_ID >= 5) {
			if (!TowerCanvas.rateActivated) {
				TowerCanvas.rateActivated = true;
				GlobalStorage.getInstance().addValue("rateactivated", TowerCanvas.rateActivated);
			}
		}

		// the rating dialog is offered on every other completed level
		if (!TowerCanvas.rateNever
				&& TowerCanvas.rateActivated
				&& (TowerCanvas.rateCounter == 0 || TowerCanvas.rateCounter == 2 || TowerCanvas.rateCounter == 4
						|| TowerCanvas.rateCounter == 6 || TowerCanvas.rateCounter == 8)) {
			// The dialog is posted through the activity's handler rather than shown directly from
			// the paint path.
			GameActivity.handler.post(new Runnable() {

				@Override
				public void run() {
					TowerCanvas.getInstance(TowerDefenderMidlet.getInstance()).onCreateDialog(0).show();

				}
			});
			// The counter rises on every level passed while rating is active and not refused. The
			// dialog therefore appears at counts 0, 2, 4, 6 and 8, which is at most five times.
			// Level loading is started here only when no dialog is posted.
			TowerCanvas.rateCounter++;
			GlobalStorage.getInstance().addValue("counter", TowerCanvas.rateCounter);
		}
		else {
			if (TowerCanvas.rateActivated && !TowerCanvas.rateNever) {
				TowerCanvas.rateCounter++;
				GlobalStorage.getInstance().addValue("counter", TowerCanvas.rateCounter);
			}
			TowerEngine.setEngineState(Constants.INGAME_LEVEL_LOADING);
		}

	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Keeps the best score per level, indexed by the level from setLevel, and saves the whole
	 * array only when it improves. When signed in, every level's score is submitted to the
	 * leaderboard key with the same index, so LeaderBoardKeys must be at least as long as Score.
	 */
	public void setValue(int score) {
		if (TowerCanvas.Score[level] < score) {
			TowerCanvas.Score[level] = score;
			GlobalStorage.getInstance().addValue("LEVEL_SCORE", TowerCanvas.Score);
		}
		if (GameActivity.getInstance().isSignedIn()) {
			for (int index = 0; index < TowerCanvas.Score.length; index++) {
				Games.Leaderboards.submitScore(GameActivity.getInstance().getApiClient(),
						AdsConstants.LeaderBoardKeys[index], TowerCanvas.Score[index]);
			}
		}
	}

	/**
	 * Resets the per-win state: medal scale, countdown, star effect, shared flag and win sound. It
	 * needs starEffect, so load must have run first.
	 */
	public void SetMedal(int medal) {
		this.medal = medal;
		zoom = maxzoom;
		counter = adShowTime;
		starEffect.reset();
		isShared = false;
		isWinSoundPalyed = false;
	}

	/**
	 * Medal 0 is gold, 1 is silver and 2 is bronze; any other value returns null, which paintMedal
	 * would dereference, so the medal must be 0 to 2.
	 */
	public Bitmap getMedal(int medalType) {
		switch (this.medal) {
		case 0:
			return Constants.IMG_MEDAL_GOLD.getImage();
		case 1:
			return Constants.IMG_MEDAL_SILVER.getImage();
		case 2:
			return Constants.IMG_MEDAL_BRONZ.getImage();
		default:
			return null;
		}
	}

	public void setIsShared(boolean isShared) {
		this.isShared = isShared;
	}
}
