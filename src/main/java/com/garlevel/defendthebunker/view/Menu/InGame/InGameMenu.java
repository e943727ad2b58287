/*
 * Runs the single pause menu shown during play. load() builds the menu container from a layout
 * file and registers a listener. A tap on a button sets that button's pressed flag. The next paint
 * of the button draws it enlarged once and turns the flag into a call flag. updateInGameMenu()
 * then runs the matching action (resume, skip, home or replay). The sound button is the exception:
 * it toggles sound straight from its paint. So the order per button is tap, then paint, then
 * update, and the flag fields are the only state these steps share.
 */
package com.garlevel.defendthebunker.view.Menu.InGame;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.TowerEngine;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.view.Menu.ChallengesMenu;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.Tint;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.Mycustomcontrol;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.Util;

/**
 * Holds one lazily created instance, made on the first getInstance() call.
 */
public class InGameMenu {
	private static InGameMenu instance;

	private InGameMenu() {
	}

	public static InGameMenu getInstance() {
		if (instance == null) {
			instance = new InGameMenu();
		}
		return instance;
	}
	
	
	/**
	 * Drawing and pointer handling all go to the container stored on TowerCanvas, so load() must
	 * have set it first.
	 */
	public void paintInGameMenu(Canvas canvas, Paint paint) {
		TowerCanvas.getInstance().getInGameMenuContainer().paintUI(canvas, paint);
	}
	
	/**
	 * Runs at most one deferred action per call, checked in the order resume, skip, home, replay.
	 * Any other pending call flag waits for a later update. Each flag is cleared after its action,
	 * so the action fires once. Call flags are set only by the paint methods, so the pressed frame
	 * is drawn before the action runs.
	 */
	public void updateInGameMenu() {
		if(callresumePointerPressed){
			resumeFunction();
			callresumePointerPressed = false;
		} else if(callSkipPointerPressed){
			skip();
			callSkipPointerPressed = false;
		} else if(callhomePointerPressed){
			homePressed();
			callhomePointerPressed = false;
		} else if(callreplayPointerPressed){
			   // Raised before restart() switches the canvas and engine states.
			   Constants.INGAME_REPLAY_PRESSED=true;
			restart();
			callreplayPointerPressed =false;
		}
		
	}
	
	/**
	 * Set by the load() listener on a tap, and cleared by the paint that draws the enlarged frame.
	 * While set, more taps on that button are ignored.
	 */
	private boolean soundPointerPressed = false;
	private boolean homePointerPressed = false;
	private boolean replayPointerPressed = false;
	private boolean resumePointerPressed = false;
	private boolean SkipPointerPressed = false;
	/**
	 * Set by the paint methods and consumed by updateInGameMenu().
	 */
	private boolean callsoundPointerPressed = false;
	private boolean callhomePointerPressed = false;
	private boolean callreplayPointerPressed = false;
	private boolean callresumePointerPressed = false;
	private boolean callSkipPointerPressed = false;
	
	/**
	 * The ids 2, 4, 5, 6 and 7 are the same control ids handled in the load() listener. Any other
	 * id draws nothing.
	 */
	public void paintItem(Canvas canvas,int eventId, int index, int x , int y , int width , int height ,Paint paint)
	{
		switch(eventId){
		case 4:
			paintHomeButton(canvas, x, y, width, height, paint);
			break;
		case 5:
			paintSoundButton(canvas, x, y, width, height, paint);
			break;
		case 6:
			paintReplayButton(canvas, x, y, width, height, paint);
			break;
		case 2:
			paintResumeButton(canvas, x, y, width, height, paint);
			break;
		case 7:
			paintSkipButton(canvas, x, y, width, height, paint);
			break;
		}
	
	}
	
	private void paintSkipButton(Canvas canvas,int x , int y , int width , int height , Paint paint){
		
		// The enlarged look lasts one paint only, because the pressed flag is swapped for the call
		// flag in the same pass.
		if(SkipPointerPressed )
		{
			
		

			canvas.save();
			
			// Scales by 10% around the button's centre, so it grows in place.
			canvas.scale(1.1f, 1.1f, x + (width >> 1), y + (height >> 1));
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_RESUME_BG
						.getImage(), x, y, 0, paint);
			// Subtraction binds tighter than the shift, so this is x + (width - textWidth) / 2.
			// For example, width 200 and text width 80 give textX = x + 60.
			int textX = x  + (width - Constants.FONT_IMPACT.getStringWidth("Skip level") >> 1);
			int textY = y  + (height - Constants.FONT_IMPACT.getStringHeight("Skip level") >> 1);
			Constants.FONT_IMPACT.drawString(canvas, "Skip level", textX, textY, 0, paint);
			canvas.restore();
			callSkipPointerPressed = true;
			SkipPointerPressed = false;
		}
		else
		{
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_RESUME_BG
					.getImage(), x, y, 0, paint);
			int textX = x  + (width - Constants.FONT_IMPACT.getStringWidth("Skip level") >> 1);
			int textY = y  + (height - Constants.FONT_IMPACT.getStringHeight("Skip level") >> 1);
			Constants.FONT_IMPACT.drawString(canvas, "Skip level", textX, textY, 0, paint);
		}
		
		
	}
	
	private void paintResumeButton(Canvas canvas,int x , int y , int width , int height , Paint paint){
		
		// Same one-frame scale-and-hand-off pattern as the skip button, but it queues the resume
		// action instead.
		if(resumePointerPressed )
		{
			
		

			canvas.save();
			
			canvas.scale(1.1f, 1.1f, x + (width >> 1), y + (height >> 1));
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_RESUME_BG
					.getImage(), x, y, 0, paint);
			int textX = x  + (width - Constants.FONT_IMPACT.getStringWidth("Resume") >> 1);
			int textY = y  + (height - Constants.FONT_IMPACT.getStringHeight("Resume") >> 1);
			Constants.FONT_IMPACT.drawString(canvas, "Resume", textX, textY, 0, paint);
			canvas.restore();
			callresumePointerPressed = true;
			resumePointerPressed = false;
		}
		else
		{
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_RESUME_BG
					.getImage(), x, y, 0, paint);
			int textX = x  + (width - Constants.FONT_IMPACT.getStringWidth("Resume") >> 1);
			int textY = y  + (height - Constants.FONT_IMPACT.getStringHeight("Resume") >> 1);
			Constants.FONT_IMPACT.drawString(canvas, "Resume", textX, textY, 0, paint);
		}
		
		
	}
	
	private void paintReplayButton(Canvas canvas,int x , int y , int width , int height , Paint paint){
		
		if(replayPointerPressed )
		{
			
			// Percent scale. The background and icon are each offset by half of (size - rescaled
			// size), so they stay centred. For example, a width of 100 rescaled to 110 gives an x
			// offset of -5, which spreads the 10 extra pixels evenly on both sides.
			int rescale = 110;
			int rescaleWidth = GraphicsUtil.getRescaleIamgeWidth(width, rescale);
			int rescaleHeight = GraphicsUtil.getRescaleIamgeHeight(height, rescale);	
			// The enlarged frame uses Tint's HD paint instead of the paint passed in.
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x+(width - rescaleWidth>> 1), y+(height - rescaleHeight>> 1), rescale, Tint.getInstance().getHdPaint());
			int rescaleimgWidth = GraphicsUtil.getRescaleIamgeWidth(Constants.IMG_REPLAY.getWidth(), rescale);
			int rescaleimgHeight = GraphicsUtil.getRescaleIamgeHeight(Constants.IMG_REPLAY.getHeight(), rescale);
			GraphicsUtil.paintRescaleImage(canvas, Constants.IMG_REPLAY.getImage(), x + (width -rescaleimgWidth >> 1), y + (height - rescaleimgHeight >> 1), rescale, Tint.getInstance().getHdPaint());
			callreplayPointerPressed = true;
			replayPointerPressed = false;
		}
		else
		{
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG
					.getImage(), x, y, 0, paint);
			// Icon is centred inside the button bounds, using the same shift-after-subtract
			// arithmetic as the text.
			int iconX = x + (width - Constants.IMG_REPLAY.getWidth() >> 1);
			int iconY = y + (height - Constants.IMG_REPLAY.getHeight() >> 1);
			GraphicsUtil.drawBitmap(canvas, Constants.IMG_REPLAY.getImage(), iconX, iconY, 0, paint);
		}
		
		
	}
	
	private void paintHomeButton(Canvas canvas,int x , int y , int width , int height , Paint paint) 
	{
		
		// Queues the home action after the one enlarged frame, using the same rescale drawing as
		// replay.
		if(homePointerPressed )
		{
			int rescale = 110;
			int rescaleWidth = GraphicsUtil.getRescaleIamgeWidth(width, rescale);
			int rescaleHeight = GraphicsUtil.getRescaleIamgeHeight(height, rescale);	
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x+(width - rescaleWidth>> 1), y+(height - rescaleHeight>> 1), rescale, Tint.getInstance().getHdPaint());
			int rescaleimgWidth = GraphicsUtil.getRescaleIamgeWidth(Constants.IMG_HOME.getWidth(), rescale);
			int rescaleimgHeight = GraphicsUtil.getRescaleIamgeHeight(Constants.IMG_HOME.getHeight(), rescale);
			GraphicsUtil.paintRescaleImage(canvas, Constants.IMG_HOME.getImage(), x + (width -rescaleimgWidth >> 1), y + (height - rescaleimgHeight >> 1), rescale, Tint.getInstance().getHdPaint());
			callhomePointerPressed = true;
			homePointerPressed = false;
		}
		else
		{
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y, 0, paint);
			int iconX = x + (width - Constants.IMG_HOME.getWidth() >> 1);
			int iconY = y + (height - Constants.IMG_HOME.getHeight() >> 1);
			GraphicsUtil.drawBitmap(canvas, Constants.IMG_HOME.getImage(), iconX, iconY, 0, paint);
		}
	}

	private void paintSoundButton(Canvas canvas, int x ,int y ,int width ,int height, Paint paint){
		

		// Unlike the other buttons, no call flag is used here. SoundFunction() runs during this
		// paint, and the icon is chosen after the toggle, so the enlarged frame already shows the
		// new state.
		if(soundPointerPressed )
		{
			int rescale = 110;
			int rescaleWidth = GraphicsUtil.getRescaleIamgeWidth(width, rescale);
			int rescaleHeight = GraphicsUtil.getRescaleIamgeHeight(height, rescale);	
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x+(width - rescaleWidth>> 1), y+(height - rescaleHeight>> 1), rescale, Tint.getInstance().getHdPaint());
			int rescaleimgWidth = GraphicsUtil.getRescaleIamgeWidth(Constants.MENU_IMAGE_SOUND.getWidth(), rescale);
			int rescaleimgHeight = GraphicsUtil.getRescaleIamgeHeight(Constants.MENU_IMAGE_SOUND.getHeight(), rescale);
			SoundFunction();
			if(SoundManager.getInstance().isSoundOff()){
				GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_SOUND_MUTE.getImage(), x + (width -rescaleimgWidth >> 1), y + (height - rescaleimgHeight >> 1), rescale, Tint.getInstance().getHdPaint());
			}else{
				GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_SOUND.getImage(), x + (width -rescaleimgWidth >> 1), y + (height - rescaleimgHeight >> 1), rescale, Tint.getInstance().getHdPaint());
			}
			soundPointerPressed = false;
		}
		else
		{
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG
					.getImage(), x, y, 0, paint);
			int iconX = x + (width - Constants.MENU_IMAGE_SOUND.getWidth() >> 1);
			int iconY = y + (height - Constants.MENU_IMAGE_SOUND.getHeight() >> 1);
			// Normal frame picks the mute or sound icon from the current sound setting.
			if(SoundManager.getInstance().isSoundOff()){
				GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_SOUND_MUTE.getImage(), iconX, iconY, 0, paint);
			}else{
				GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_SOUND.getImage(), iconX, iconY, 0, paint);
			}
		}
		
	}
	
	/**
	 * Pointer events go to the container, which raises the Event objects handled by the load()
	 * listener.
	 */
	public void pointerPressedInGameMenu(int x, int y) {
		
		TowerCanvas.getInstance().getInGameMenuContainer().pointerPressed(x, y);
	
	}
	
	public void pointerReleasedInGameMenu(int x, int y) {
		
		TowerCanvas.getInstance().getInGameMenuContainer().pointerReleased(x, y);
	
	}
	
	/**
	 * Restarts the looping tower music unless sound is off or the canvas is in the logo or splash
	 * state. It then returns the canvas to in-game play.
	 */
	public void resumeFunction()
	{
		if(!SoundManager.getInstance().isSoundOff())
		{
			if(TowerCanvas.getInstance().getCanvasGameState()!=Constants.LOGO_STATE && TowerCanvas.getInstance().getCanvasGameState()!=Constants.SPLASH_SCREEN_STATE)
			{
				SoundManager.getInstance().playWithoutCondition(SoundManager.SOUND_TOWER_MUSIC, true);
			}
		}
		TowerCanvas.getInstance().setCanvasGameState(Constants.INGAME_STATE);
	}
	
	/**
	 * Toggles sound first, then restarts the looping music only if the toggle turned sound on.
	 */
	public void SoundFunction()
	{
		SoundManager.getInstance().soundSwitchToggle();
		if(!SoundManager.getInstance().isSoundOff())
		{
			SoundManager.getInstance().playWithoutCondition(SoundManager.SOUND_TOWER_MUSIC, true);
		}
	}
	
	/**
	 * Acts only when the current level index is below LEVEL_MEDELS.length - 1. For example, with a
	 * length of 30, levels 0 to 28 can be skipped and level 29 cannot. It marks the map unloaded
	 * and sets the wave to -1. It moves to the next level and raises the unlock count, capped at
	 * the array length. Then it saves with code 3 and puts the engine into level loading.
	 */
	private void skip() {
		if(Constants.USER_CURRENT_LEVEL_ID<ChallengesMenu.LEVEL_MEDELS.length-1){
		if(!SoundManager.getInstance().isSoundOff())
		{
			if(TowerCanvas.getInstance().getCanvasGameState()!=Constants.LOGO_STATE && TowerCanvas.getInstance().getCanvasGameState()!=Constants.SPLASH_SCREEN_STATE)
			{
				SoundManager.getInstance().playWithoutCondition(SoundManager.SOUND_TOWER_MUSIC, true);
			}
		}
		TowerEngine.isMapLoaded = false;
		Constants.USER_CURRENT_WAVE_ID=-1;
		Constants.USER_CURRENT_LEVEL_ID=Constants.USER_CURRENT_LEVEL_ID+1;
		if(ChallengesMenu.MAX_UNLOCKED_LEVELS<ChallengesMenu.LEVEL_MEDELS.length)
			ChallengesMenu.MAX_UNLOCKED_LEVELS++;
		SoundManager.getInstance().stopSound();
		TowerDefenderMidlet.getTowerDefenderMidlet().saveRMS(3);
		TowerEngine.setEngineState(Constants.INGAME_LEVEL_LOADING);
		
		TowerCanvas.getInstance().setCanvasGameState(Constants.INGAME_STATE);
		}
		
	}
	/**
	 * Resets the wave and sends the canvas to menu loading. Level state is otherwise left as is.
	 */
	private void homePressed()
	{
		Constants.USER_CURRENT_WAVE_ID=0;
		TowerCanvas.getInstance().setCanvasGameState(Constants.MENU_LOADING_STATE);
	}
	/**
	 * Reloads the current level from wave 0. Unlike skip(), it keeps the level id and does not
	 * clear TowerEngine.isMapLoaded.
	 */
	private void restart()
	{
		
		Constants.USER_CURRENT_WAVE_ID=0;
		TowerCanvas.getInstance().setCanvasGameState(Constants.INGAME_STATE);
		SoundManager.getInstance().stopSound();
		TowerEngine.setEngineState(Constants.INGAME_LEVEL_LOADING);
	}
	
	/**
	 * The layout is scaled from a 1280x800 design to the screen size. Any exception is swallowed,
	 * which can leave no container set. ResourceManager is cleared in every case, even after a
	 * failure.
	 */
	public void load()
	{
		
		try {
			
			TowerCanvas.getInstance().setInGameMenuContainer(	Util.loadContainer(GTantra.getFileByteData("/IngameMenu.menuex", GameActivity.getInstance()), 1280, 800, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT,Constants.isMobileTouch));
			
			TowerCanvas.getInstance().getInGameMenuContainer().setEventManager(new EventManager() {
				
				@Override
				public void event(Event event) {
					// Accepts a TAP event or event id 0. Each case plays the click sound only when
					// its flag is not already pending, so repeated taps before the next paint are
					// ignored.
					if(event.getEventId() == Event.TAP || event.getEventId() == 0)
					{
						
						switch (event.getSource().getId()) {
						case 5:
							if(!soundPointerPressed ) {
							SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
							soundPointerPressed = true;
							}
							break;
						case 4:
							if(!homePointerPressed ) {
							// Marks the exit as coming from gameplay at tap time, before
							// homePressed() changes the canvas state.
							TowerCanvas.getInstance().setFromGamePlay(true);
							SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
							homePointerPressed = true;
							}
							break;
						case 6:
							if(!replayPointerPressed) {
							SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
							replayPointerPressed = true;
							}
							break;
						case 2:
							if(!resumePointerPressed) {
							SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
							resumePointerPressed = true;
							}
							break;
						case 7:
							if(!SkipPointerPressed) {
								SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
								SkipPointerPressed = true;
								}
							break;
						}
					}
					
				}
			});
		} catch (Exception e) {
		}
		
		ResourceManager.getInstance().clear();
	}
	/**
	 * From level id 29 upward, hides control 7. The -1 weights and the skip-wrap setting make the
	 * realign give it no layout space. The cast assumes control 7 is a Mycustomcontrol.
	 */
	public void removeSkip()
	{
		if(Constants.USER_CURRENT_LEVEL_ID>=29)
		{
			Mycustomcontrol mycustomcontrol =(Mycustomcontrol) Util.findControl(TowerCanvas.getInstance().getInGameMenuContainer(), 7);
			mycustomcontrol.setVisible(false);
			mycustomcontrol.setWidthWeight(-1);
			mycustomcontrol.setHeightWeight(-1);
			mycustomcontrol.setSkipParentWrapSizeCalc(true);
			Util.reallignContainer(TowerCanvas.getInstance().getInGameMenuContainer());
			
		}
	}
	/**
	 * Drops the container. load() must run again before any paint or pointer method, because those
	 * read the container without a null check.
	 */
	public void unload()
	{
		
		TowerCanvas.getInstance().setInGameMenuContainer(null);
	}
	
	
	
}
