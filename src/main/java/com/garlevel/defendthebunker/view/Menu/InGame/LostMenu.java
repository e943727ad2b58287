/*
 * Draws and runs the game-over overlay. load registers a font and images with ResourceManager,
 * builds the lost-menu container from a layout file scaled from 1280x800 to the screen, and
 * installs a tap handler. paint dims the scene and has the container draw itself, while paintItem
 * draws the home button (id 4) and the replay button (id 5). A tap only sets a pressed flag and
 * plays a sound. The next paint of that button draws it enlarged, runs its action and clears the
 * flag, so the action fires one frame after the tap, inside the paint pass.
 */
package com.garlevel.defendthebunker.view.Menu.InGame;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.Tint;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.Util;

/**
 * Lazily created singleton; its two flags are the only state shared between the tap handler and
 * the paint methods.
 */
public class LostMenu {

    private static LostMenu instance;
    /**
     * Set by the tap handler and consumed and cleared by paintHomeButton; replayPointerPressed
     * plays the same role for the replay button.
     */
    private boolean          homePointerPressed;

    private boolean          replayPointerPressed;

    private LostMenu() {
	homePointerPressed = false;
	
	replayPointerPressed = false;
    }

    public static LostMenu getInstance() {

	if (instance == null) {
	    instance = new LostMenu();
	}

	return instance;
    }

    public void paint(Canvas canvas, Paint paint) {
	// The tint layer goes down first at alpha 150 so the menu container paints on top of it.
	Tint.getInstance().paintAplha(canvas, 150, Tint.getInstance().getNormalPaint());
	TowerCanvas.getInstance().getLostMenuContainer().paintUI(canvas, paint);

    }

    public void paintItem(Canvas canvas, int id, int type, int xPosOnMenu, int yPosOnMenu, int width, int height, Paint paint) {

	// These ids match the ones the tap handler checks; any other id draws nothing here.
	switch (id) {

	case 5: { // Replay
	    paintReplayButton(canvas, xPosOnMenu, yPosOnMenu, width, height, paint);
	}
	    break;
	case 4: { // Home
	    paintHomeButton(canvas, xPosOnMenu, yPosOnMenu, width, height, paint);
	}
	    break;

	}

    }
    
    private void paintReplayButton(Canvas canvas, int xPosOnMenu, int yPosOnMenu, int width, int height, Paint paint) {

	// The pressed look is shown for a single frame, because the action runs and the flag is
	// cleared in this same call.
	if (replayPointerPressed == true) {
	    int scaleP = 110;
	    int rockWidth = GraphicsUtil.getRescaleIamgeWidth(width, scaleP);
	    int rockHeight = GraphicsUtil.getRescaleIamgeHeight(height, scaleP);
	    // Centres the rescaled image in the slot: if a 200-wide slot rescales to 220, (200 - 220)
	    // >> 1 is -10, so the image shifts left by 10 and still stays centred.
	    int xP = xPosOnMenu + (((width - rockWidth) >> 1));
	    int yP = yPosOnMenu + (((height - rockHeight) >> 1));
	    GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), xP, yP, (float) scaleP, Tint.getInstance().getHdPaint());

	    rockWidth = GraphicsUtil.getRescaleIamgeWidth(Constants.IMG_REPLAY.getWidth(), scaleP);
	    rockHeight = GraphicsUtil.getRescaleIamgeHeight(Constants.IMG_REPLAY.getHeight(), scaleP);
	    xP = xPosOnMenu + (((width - rockWidth) >> 1));
	    yP = yPosOnMenu + (((height - rockHeight) >> 1));
	    GraphicsUtil.paintRescaleImage(canvas, Constants.IMG_REPLAY.getImage(), xP, yP, (float) scaleP, Tint.getInstance().getHdPaint());
	    // restart runs from inside paint, before the flag is cleared.
	    restart();
	    replayPointerPressed = false;
	} else {
	    GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), xPosOnMenu, yPosOnMenu, 0, paint);
	    // Centres the icon at its natural size: a 200-wide slot with a 120-wide icon gives (200 -
	    // 120) >> 1 = 40.
	    xPosOnMenu += (((width - Constants.IMG_REPLAY.getWidth()) >> 1));
	    yPosOnMenu += (((height - Constants.IMG_REPLAY.getHeight()) >> 1));
	    GraphicsUtil.drawBitmap(canvas, Constants.IMG_REPLAY.getImage(), xPosOnMenu, yPosOnMenu, 0, paint);
	}
    }

    private void paintHomeButton(Canvas canvas, int xPosOnMenu, int yPosOnMenu, int width, int height, Paint paint) {

	// Same one-frame pressed pattern as the replay button, ending in homePressed.
	if (homePointerPressed == true) {
	    int scaleP = 110;
	    int rockWidth = GraphicsUtil.getRescaleIamgeWidth(width, scaleP);
	    int rockHeight = GraphicsUtil.getRescaleIamgeHeight(height, scaleP);
	    int xP = xPosOnMenu + (((width - rockWidth) >> 1));
	    int yP = yPosOnMenu + (((height - rockHeight) >> 1));
	    GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), xP, yP, (float) scaleP, Tint.getInstance().getHdPaint());

	    rockWidth = GraphicsUtil.getRescaleIamgeWidth(Constants.IMG_HOME.getWidth(), scaleP);
	    rockHeight = GraphicsUtil.getRescaleIamgeHeight(Constants.IMG_HOME.getHeight(), scaleP);
	    xP = xPosOnMenu + (((width - rockWidth) >> 1));
	    yP = yPosOnMenu + (((height - rockHeight) >> 1));
	    GraphicsUtil.paintRescaleImage(canvas, Constants.IMG_HOME.getImage(), xP, yP, (float) scaleP, Tint.getInstance().getHdPaint());
	    homePressed();
	    homePointerPressed = false;
	} else {
	    GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), xPosOnMenu, yPosOnMenu, 0, paint);
	    xPosOnMenu += (((width - Constants.IMG_HOME.getWidth()) >> 1));
	    yPosOnMenu += (((height - Constants.IMG_HOME.getHeight()) >> 1));
	    GraphicsUtil.drawBitmap(canvas, Constants.IMG_HOME.getImage(), xPosOnMenu, yPosOnMenu, 0, paint);
	}
    }

    public void pointerPressed(int x, int y) {

	// Input goes to the container, which reports taps through the EventManager installed in load.
	TowerCanvas.getInstance().getLostMenuContainer().pointerPressed(x, y);
    }

    public void updateInGameMenu() {

    }

    public void pointerReleased(int x, int y) {

	TowerCanvas.getInstance().getLostMenuContainer().pointerReleased(x, y);
    }

    private void homePressed() {

	// Resets the wave so the next game starts from wave 0.
	Constants.USER_CURRENT_WAVE_ID = 0;
	if (!SoundManager.getInstance().isSoundOff() && TowerCanvas.getInstance().getCanvasGameState() != Constants.LOGO_STATE) {
	    TowerCanvas.getInstance().getCanvasGameState();
	}

	// Leaves the lost menu by switching the canvas to the menu-loading state.
	TowerCanvas.getInstance().setCanvasGameState(Constants.MENU_LOADING_STATE);
    }

    private void restart() {
	// Resets the wave, returns the canvas to the in-game state, stops sound and makes the engine
	// reload the level.
	Constants.USER_CURRENT_WAVE_ID = 0;
	TowerCanvas.getInstance().setCanvasGameState(Constants.INGAME_STATE);
	SoundManager.getInstance().stopSound();
	TowerEngine.setEngineState(Constants.INGAME_LEVEL_LOADING);
    }

    public void load() {
	try {

	    // Slots 0 to 3 hold the corner images that the box below reads back by index, so these
	    // indexes must stay in step.
	    ResourceManager.getInstance().setFontResource(0, Constants.FONT_IMPACT);
	    ResourceManager.getInstance().setImageResource(0, Constants.C1.getImage());

	    ResourceManager.getInstance().setImageResource(1, Constants.C2.getImage());
	    ResourceManager.getInstance().setImageResource(2, Constants.C3.getImage());
	    ResourceManager.getInstance().setImageResource(3, Constants.C4.getImage());
	    ResourceManager.getInstance().setImageResource(4, Constants.IMG_MEDAL_BRONZ.getImage());
	    ResourceManager.getInstance().setImageResource(5, Constants.Lost.getImage());

	    // The fourth argument is -1, with image slot 3 passed fifth.
	    CornersPNGBox cb = new CornersPNGBox(ResourceManager.getInstance().getImageResource(0), ResourceManager.getInstance().getImageResource(1),
		    ResourceManager.getInstance().getImageResource(2), -1, ResourceManager.getInstance().getImageResource(3));
	    ResourceManager.getInstance().setPNGBoxResource(0, cb);
	    // The layout was authored for 1280x800 and is scaled to the actual screen size.
	    TowerCanvas.getInstance().setLostMenuContainer(
		    Util.loadContainer(GTantra.getFileByteData("/lostMenu.menuex", GameActivity.getInstance()), 1280, 800, Constants.SCREEN_WIDTH,
			    Constants.SCREEN_HEIGHT, Constants.isMobileTouch));
	    TowerCanvas.getInstance().getLostMenuContainer().setEventManager(new EventManager() {

		@Override
		public void event(Event event) {
		    // Accepts Event.TAP as well as event id 0.
		    if (event.getEventId() == Event.TAP || event.getEventId() == 0) {
			int id = event.getSource().getId();
			switch (id) {
			case 4: { // Home
			    // Keeps repeated taps before the next paint from replaying the sound.
			    if (!homePointerPressed) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);

				homePointerPressed = true;
			    }
			}
			    break;

			case 5: { // Replay
			    if (!replayPointerPressed) {
				SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);

				replayPointerPressed = true;
			    }
			}
			    break;
			}
		    }

		}
	    });

	} catch (Exception e) {
	}
	// Runs after the container is built, whether or not the block above threw.
	ResourceManager.getInstance().clear();
    }

    public void unload() {
	// load must run again before paint or the pointer methods use the container.
	TowerCanvas.getInstance().setLostMenuContainer(null);
    }

}
