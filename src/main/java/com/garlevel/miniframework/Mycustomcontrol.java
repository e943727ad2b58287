/*
 * Draws one menu or HUD item and reports its size, choosing the painter from the item's identifier
 * and the current game state. paint hands identifiers outside 3 to 7 to the main menu, pause menu,
 * win menu or lost menu singleton, depending on canvas state and then engine state. Identifiers 3
 * to 7 go to the HUD, but only when id equals identifier. The preferred width and height come from
 * a fixed image or a HUD sprite frame chosen by identifier, and they are passed as the item bounds
 * to every paintItem call. The pointer callbacks do nothing.
 */
package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.view.Menu.InGame.HudMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.InGameMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.LostMenu;
import com.garlevel.defendthebunker.view.Menu.InGame.WinMenu;
import com.garlevel.defendthebunker.view.Menu.MenuScreen;
import com.garlevel.miniframework.controls.CustomControl;

public class Mycustomcontrol extends CustomControl {
	
	/**
	 * Passed to paintItem along with identifier; for HUD items it must equal identifier, or the
	 * item is not drawn at all.
	 */
	public int id;
	public boolean isControlSelected;

	/**
	 * Selects the size source and the painter; values 0 to 9 have image-based sizes, and any other
	 * value reports a width and height of 1.
	 */
	public int identifier;

	public Mycustomcontrol(int id, int itemIdentifier) {
		this.id = id;
		this.identifier = itemIdentifier;

	}

	@Override
	public int getClassCode() {
		return 0;
	}

	@Override
	public void paint(Canvas canvas, Paint paint) {
		// Identifiers 3 to 7 are HUD items, painted by HudMenu below
		if (identifier == 3 || identifier == 4 || identifier == 5
				|| identifier == 6 || identifier == 7) {
            
		} else {
			   
			// Canvas state is tested before engine state, so in the menu or pause state the win
			// and lost checks are never reached; if no state matches, nothing is drawn in this
			// branch.
			if (TowerCanvas.getInstance().getCanvasGameState() == Constants.MENU_STATE) {

				MenuScreen.getInstance().paintItem(canvas,
						this.id, this.identifier, 0, 0, getPreferredWidth(),
						getPreferredHeight(), paint);
				
			
			} else if (TowerCanvas.getInstance().getCanvasGameState() == Constants.INGAME_PAUSE_MENU) {

				InGameMenu.getInstance().paintItem(canvas,
						this.id, this.identifier, 0, 0, getPreferredWidth(),
						getPreferredHeight(), paint);
			} else if (TowerEngine.getInstance().getEngineState() == Constants.INGAME_LEVEL_COMPLETE
					|| TowerEngine.getInstance().getEngineState() == Constants.INGAME_ALL_LEVEL_COMPLETE) {

				WinMenu.getInstance().paintItem(canvas, this.id,
						this.identifier, 0, 0, getPreferredWidth(),
						getPreferredHeight(), paint);
			}

			else if (TowerEngine.getInstance().getEngineState() == Constants.INGAME_GAME_OVER)

			{
				LostMenu.getInstance().paintItem(canvas, this.id,
						this.identifier, 0, 0, getPreferredWidth(),
						getPreferredHeight(), paint);
			}

		}

		// Identifiers 0 to 2 skip HUD painting; the rest reach the test below, which paints only
		// matching pairs, e.g. id 4 with identifier 4 paints, while id 2 with identifier 4 paints
		// nothing here or above.
		if (identifier == 0 || identifier == 1 || identifier == 2) {

		} else {
			if (id == 3 && identifier == 3 || id == 4 && identifier == 4
					|| id == 5 && identifier == 5 || id == 6 && identifier == 6
					|| id == 7 && identifier == 7) {
				HudMenu.getInstance().paintItem(canvas, this.id,
						this.identifier, 0, 0, getPreferredWidth(),
						getPreferredHeight(), paint);

			}

		}
	}

	/**
	 * Press and release events are ignored by this control.
	 */
	@Override
	public void callpointerPressed(int x, int y) {
		
		
	}

	@Override
	public void callpointerRealease(int x, int y) {
		
		

	}

	/**
	 * Height by identifier: 3 and 6 both use HUD frame 2, 4 uses frame 3 and 5 uses frame 1; 0 and
	 * 7 share the button background image. Unmatched identifiers return 1.
	 */
	@Override
	public int getPreferredHeight() {
		if (identifier == 0) {
			return Constants.MENU_IMAGE_BTN_BG.getHeight();
		}
		else if (identifier == 1) {
			return Constants.MENU_IMAGE_PLAY.getHeight();
		}
		else if (identifier == 2) {
			return Constants.MENU_IMAGE_RESUME_BG.getHeight();
			
		}
		else if (identifier ==3) {
			
			return HudMenu.getInstance().getHudtantra().getFrameHeight(2);
		}
		else if (identifier ==4) {
			return HudMenu.getInstance().getHudtantra().getFrameHeight(3);
			
		}
		else if (identifier ==5) {
			return HudMenu.getInstance().getHudtantra().getFrameHeight(1);
			
		}
		else if (identifier ==6) {
			return HudMenu.getInstance().getHudtantra().getFrameHeight(2);
			
		}
		else if (identifier ==7) {
			return Constants.MENU_IMAGE_BTN_BG.getHeight();
			
		}
		else if (identifier ==8) {
			return Constants.IMG_MEDAL_GOLD.getHeight();
			
		}
			else if (identifier ==9) {
			return Constants.IMG_FB_SHARE.getHeight();
			
		}
		return 1;
	}

	/**
	 * Mirrors getPreferredHeight branch for branch, so each identifier takes its width and height
	 * from the same image or frame.
	 */
	@Override
	public int getPreferredWidth() {

		if (identifier == 0) {
			return Constants.MENU_IMAGE_BTN_BG.getWidth();
		}
		else if (identifier == 1) {
			return Constants.MENU_IMAGE_PLAY.getWidth();
		}
		else if (identifier == 2) {
			return Constants.MENU_IMAGE_RESUME_BG.getWidth();
			
		}
		else if (identifier ==3) {
			
			return HudMenu.getInstance().getHudtantra().getFrameWidth(2);
		}
		else if (identifier ==4) {
			return HudMenu.getInstance().getHudtantra().getFrameWidth(3);
			
		}
		else if (identifier ==5) {
			return HudMenu.getInstance().getHudtantra().getFrameWidth(1);
			
		}
		else if (identifier ==6) {
			return HudMenu.getInstance().getHudtantra().getFrameWidth(2);
			
		}
		else if (identifier ==7) {
			return Constants.MENU_IMAGE_BTN_BG.getWidth();
			
		}
		else if (identifier ==8) {
			return Constants.IMG_MEDAL_GOLD.getWidth();
			
		}
			else if (identifier ==9) {
			return Constants.IMG_FB_SHARE.getWidth();
			
		}
		
		
     return 1;
	}

}
