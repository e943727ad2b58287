/*
 * Shows the credits text in a ScrollableBox centred over the menu background, with a "Home" label
 * in the bottom-left corner. Fire, the left soft key, or a tap on the label switch the canvas to
 * the menu-loading state. Other presses and drags go to the scroll box.
 */
package com.garlevel.defendthebunker.view.Menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.gtantra.GraphicsUtil;

public class Creadits {

	private int  DRAGG_DIFF = 5;
	
	/**
	 * Newlines split the text into lines, and empty lines leave gaps between sections.
	 */
	private String creadits = "Defend The Bunker\n v 1.7 ~ 2012\nNorthwind Games Inc.\n\nINFO www.studio.example\ninfo@studio.example\n\nPROGRAMMER\nAlex Doe" +
			"\n\nART DIRECTOR\nJordan Smith\n\nQUALITY ASSUR.\nCasey Brown\n\nC.T.O\nTaylor Green";

	/**
	 * Starts one image height above the top edge.
	 */
	private int splashY = -Constants.SPLASH_IMAGE.getImage().getHeight();
	
	private int creaditWidth ;

	
	private int creaditHeight ;
	
	private int creaditStartX ;
	private int creaditStartY ;
	
	
	
	private int pointerPressedX, pointerReleasedX;
	private int pointerPressedY, pointerReleasedY;
	
	private ScrollableBox scrollableBox;
	
	public Creadits(){
		
		// The box is three arrow heights shorter than the screen and three quarters of its width:
		// a screen 480 wide gives 360.
		creaditHeight = Constants.SCREEN_HEIGHT
		- (Constants.IMG_CHALLENGE_ARROW.getHeight() * 3);
		creaditWidth = Constants.SCREEN_WIDTH - (Constants.SCREEN_WIDTH >> 2);
		
		// Centres the box: with 480 and 360 the left edge is 240 - 180 = 60.
		creaditStartX = (Constants.SCREEN_WIDTH >> 1) - (creaditWidth >> 1);
		creaditStartY = (Constants.SCREEN_HEIGHT >> 1) - (creaditHeight >> 1);
		
		scrollableBox = new ScrollableBox(creadits, Constants.FONT_ARIAL, creaditWidth,
				creaditHeight, Constants.IMG_CHALLENGE_ARROW.getImage(), 272);
		scrollableBox.setHeight(creaditHeight);
	}

	public void paintCreadits(Canvas g, Paint p) {

		
		GraphicsUtil.drawBitmap(g, Constants.MENU_IMAGE.getImage(), 0, 0,
				0, p);
		scrollableBox.paint(g, creaditStartX, creaditStartY, p);

		Constants.FONT_IMPACT.drawString(g, "Home", 0,
				Constants.SCREEN_HEIGHT
						- (Constants.FONT_IMPACT.getFontHeight() * 2),
				0, p);

	}
	
	public void keyHandledMenu(int key, int type) {
		
		if (Util.isFirePressed(key,type)||Util.isLeftSoftkeyPressed(key, type)) {
			
			TowerCanvas.getInstance().setCanvasGameState(Constants.MENU_LOADING_STATE);
		} 

	}

	public void pointerPressedHandledMenu(int x, int y) {

		pointerPressedX = x;
		pointerPressedY = y;

		// The touch area is as wide as the text "Homeme" and twice the font height, which is
		// larger than the drawn "Home" label.
		if (Util.isInRect(0, Constants.SCREEN_HEIGHT
				- (Constants.FONT_IMPACT.getFontHeight() * 2),
				Constants.FONT_IMPACT.getStringWidth("Homeme"), (Constants.FONT_IMPACT
						.getFontHeight()) * 2, x, y)) {
			// The tap goes through the key handler with Integer.MIN_VALUE and type 0. It leaves
			// the screen only if Util's fire or left-soft-key check matches that pair, and the
			// return keeps the tap away from the scroll box.
			keyHandledMenu(Integer.MIN_VALUE, 0);
			return;
		}
		scrollableBox.pointerPressed(x, y);
	}

	public void pointerDraggedHandledMenu(int x, int y) {

		scrollableBox.pointerDragged(x, y);
	}

	public void pointerReleasedHandledMenu(int x, int y) {

	}
}
