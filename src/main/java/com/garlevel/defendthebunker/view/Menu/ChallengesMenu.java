/*
 * Draws the challenges screen: the menu background, a home button in the bottom-left corner, and
 * everything else through a GallaryScreen that also receives presses, drags and releases. A
 * release inside the home area plays a sound and sets a flag, and the next paint draws the button
 * enlarged, switches the canvas to the menu-loading state and clears the flag. Medal results are
 * kept in the gallery's string and written to the record store under the medal-type key, and
 * levelSelected starts a level only when its index is below MAX_UNLOCKED_LEVELS.
 */
package com.garlevel.defendthebunker.view.Menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.Tint;

public class ChallengesMenu {

	private  static final String RMS_MEDAL_TYPE = "medaltype";
	private  static final String RMS_CHALLANGE = "challange";
	int total_Screen_Id;
	int screen_Id = 0;
	private boolean homePointerPressed = false;
	private GFont gfont;
	private String title;
	int boxHeight;
	/**
	 * Thirty entries, all initialised to 3.
	 */
	public static Integer LEVEL_MEDELS[] = { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
	
	/**
	 * Shared by every instance. With the start value 1, updateChallange accepts indices 0 and 1
	 * because it tests with <=, while levelSelected accepts only 0 because it tests with <.
	 */
	public static int MAX_UNLOCKED_LEVELS = 1;

	public GallaryScreen gallaryScreen;
	public static int MAIN_MENU_START_Y = 0;

	private int _y;

	public ChallengesMenu(String nextStr, String backStr, String title) {
		gfont = Constants.FONT_IMPACT;
		// gfont refers to the shared Constants.FONT_IMPACT object, so this colour change also
		// affects other users of that font.
		gfont.setColor(1);
		this.title = title;
		// Four and a half box heights: a box 40 high gives 160 + 20 = 180.
		boxHeight = ((Constants.IMG_LEVEL_BOX.getHeight() * 4) + (Constants.IMG_LEVEL_BOX
				.getHeight() >> 1));
		gallaryScreen = new GallaryScreen(GameActivity.getInstance(),
				Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		TowerDefenderMidlet.getTowerDefenderMidlet().loadRMS();
	}

	public void reset() {

		gallaryScreen.reset();

	}

	public void updateChallange(int challangeIndex) {

		if (challangeIndex <= MAX_UNLOCKED_LEVELS) {

			// The level's medal is inserted in front of its old one, which is then deleted, so the
			// stored string keeps one character per level.
			gallaryScreen.strMedalsType.insert(challangeIndex,
					gallaryScreen.getMedalType(challangeIndex));
			gallaryScreen.strMedalsType.deleteCharAt(challangeIndex + 1);
			// The whole medal string is rewritten each time, not just the changed character.
			Util.updateRecord(RMS_MEDAL_TYPE, gallaryScreen.strMedalsType
					.toString().getBytes());
			// Moves the gallery selection to the challenge that was just updated.
			gallaryScreen.selectedIndex = challangeIndex;

		}

	}

	public void setGMenufont(GFont font) {
		this.gfont = font;

	}

	public void keyPressed(int keyCode, int keyAction) {

	}

	public void itemClicked(int keyCode) {

	}

	public void listenMenu(int keyCode) {

	}

	public void loadchallagesScreen() {
		Constants.IMG_HOME.loadImage();
		gallaryScreen.loadRequiredImages();
	}

	public void clearLevelsScreen() {

		gallaryScreen.unload();

	}

	public void paintChallenges(Canvas c, Paint p) {

		GraphicsUtil.drawBitmap(c, Constants.MENU_IMAGE.getImage(), 0, 0,
				5, p);
		paintHomeButton(
				c,
				0,
				(Constants.SCREEN_HEIGHT - Constants.MENU_IMAGE_BTN_BG
						.getHeight()),
				Constants.MENU_IMAGE_BTN_BG.getWidth(), Constants.MENU_IMAGE_BTN_BG.getHeight(),
						p);

		gallaryScreen.paint(c, p);

	}

	private void paintHomeButton(Canvas g, int x, int y, int width, int height, Paint p) {

		// A pressed button is drawn enlarged once, then returns to the main menu
		if (homePointerPressed) {
			// Offsetting by half the size difference keeps the rescaled image centred on the
			// normal button area, so a larger rescaled size gives a negative offset.
			int widthRescale = GraphicsUtil.getRescaleIamgeWidth(width, 110);
			int heightRescale = GraphicsUtil.getRescaleIamgeHeight(height, 110);
			GraphicsUtil.paintRescaleImage(g, Constants.MENU_IMAGE_BTN_BG.getImage(),
					x + ((width - widthRescale) >> 1),
					y + ((height - heightRescale) >> 1), 110, Tint
							.getInstance().getHdPaint());
			widthRescale = GraphicsUtil.getRescaleIamgeWidth(
					Constants.IMG_HOME.getWidth(), 110);
			heightRescale = GraphicsUtil.getRescaleIamgeHeight(
					Constants.IMG_HOME.getHeight(), 110);
			GraphicsUtil.paintRescaleImage(g, Constants.IMG_HOME.getImage(),
					x + ((width - widthRescale) >> 1), y
							+ ((height - heightRescale) >> 1), 110, Tint
							.getInstance().getHdPaint());
			// The state change comes after the enlarged button is drawn, and clearing the flag
			// stops it from firing on later paints.
			listenSoftKeys(0);
			homePointerPressed = false;

		} else {
			GraphicsUtil.drawBitmap(g, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y,
					0, p);

			// Centres the icon in the background: a width of 80 and an icon of 40 give xPos = x +
			// 20.
			int xPos = x + ((width - Constants.IMG_HOME.getWidth()) >> 1);
			int yPos = y + ((height - Constants.IMG_HOME.getHeight()) >> 1);
			GraphicsUtil.drawBitmap(g, Constants.IMG_HOME.getImage(), xPos, yPos,
					0, p);
		}

	}

	public void pointerPressed(int x, int y) {

		gallaryScreen.pointerPressed(x, y);

	}

	public void pointerDragged(int x, int y) {
		gallaryScreen.pointerDragged(x, y);
	}

	public void pointerReleased(int x, int y) {
		// The hit area starts at the button's top edge and is twice the width of "SELECT" and
		// twice the font height, so it can differ from the drawn button size.
		if (Util.isInRect(0, (Constants.SCREEN_HEIGHT - Constants.MENU_IMAGE_BTN_BG
				.getHeight()),
				(Constants.FONT_IMPACT.getStringWidth("SELECT")) * 2, (Constants.FONT_IMPACT
						.getFontHeight()) * 2, x, y)){
			SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
			homePointerPressed = true;
		}
		

		// The release is passed to the gallery even when it hit the home area.
		gallaryScreen.pointerReleased(x, y);

	}

	public void listenSoftKeys(int keyId) {

		// Only key id 0 has an effect here.
		if (keyId == 0) {

			TowerCanvas.getInstance().setCanvasGameState(Constants.MENU_LOADING_STATE);
		} 

	}

	public void levelSelected(int index) {

		if (index < MAX_UNLOCKED_LEVELS) {

			TowerEngine.setCurrentLevel(index);

			TowerCanvas.getInstance().setCanvasGameState(Constants.GAME_LOADING_STATE);

		}
	}

}
