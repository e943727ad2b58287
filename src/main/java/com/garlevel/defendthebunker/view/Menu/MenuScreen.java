/*
 * Draws and drives the main menu as a lazily created singleton over a layout container that
 * TowerCanvas holds. load builds that container, measures control 1 through reset, and installs an
 * event listener. A tap on a known control id plays a click sound and only sets a pressed flag.
 * The action runs on the next paint of that control through paintItem: the pressed branch draws
 * the button enlarged, performs the action and clears the flag, so each tap acts once, one frame
 * later. Pointer input is only forwarded to the container.
 */
package com.garlevel.defendthebunker.view.Menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.defendthebunker.TowerCanvas;
import com.garlevel.defendthebunker.TowerDefenderMidlet;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.Tint;
import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Event;
import com.garlevel.miniframework.EventManager;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.miniframework.Util;

import java.util.Arrays;
import java.util.List;

public class MenuScreen {
	private static MenuScreen instance;
	private static final List<String> PERMISSIONS = Arrays.asList("publish_stream");
	
	
	/**
	 * Bounds of control 1 in screen coordinates, captured by reset and used by paintMenu for the
	 * translucent backdrop; until reset runs they are all 0.
	 */
	private int conX;
	private int conY;
	private int conWidth;
	private int conHeight;
	
	private final String TOKEN = "access_token";
    private final String EXIRES = "expires_in";
    private final String KEY = "facebook_crendentials";
    private final String MESSEGE_TO_POST_ON_WALL = "today is very sleepy day" ;
	
	/**
	 * Each flag is set by the listener installed in load and read and cleared by the matching
	 * paint method. While a flag is still set, more taps on that control neither replay the click
	 * sound nor queue a second action.
	 */
	private boolean soundPointerPressed = false;
	private boolean playPointerPressed = false;
	private boolean giftBoxPointerPressed = false;
	private boolean facebookPointerPressed = false;
	private boolean exitPointerPressed = false;
	private boolean leaderBoardPointerPressed=false;

	private MenuScreen() {

	}

	public static MenuScreen getInstance() {
		if (instance == null) {
			instance = new MenuScreen();
		}
		return instance;
	}

	/**
	 * Layer order matters: the background image first, then a rect with alpha 180 over control 1's
	 * bounds, then the container's controls on top of both.
	 */
	public void paintMenu(Canvas canvas, Paint paint) {
		
		GraphicsUtil.drawBitmap(canvas, Constants.SPLASH_IMAGE.getImage(), 0, 0,
				5, Tint.getInstance().getMenuPaint());
		Tint.getInstance().paintAplhaInRect(canvas, 180, Tint.getInstance().getMenuPaint(),conX, conY, conWidth, conHeight);
		TowerCanvas.getInstance().getContainerMenu().paintUI(canvas, Tint.getInstance().getMenuPaint());
	}
	
	
	/**
	 * Unlike the other buttons, play has no separate background image; its pressed branch rescales
	 * only the play image itself.
	 */
	private void paintPlayButton(Canvas canvas, int x, int y, int width,int height, Paint paint) {
		if(playPointerPressed){
			int nWidth = GraphicsUtil
					.getRescaleIamgeWidth(Constants.MENU_IMAGE_PLAY.getWidth(),
							110);
			int nHeight = GraphicsUtil
					.getRescaleIamgeHeight(Constants.MENU_IMAGE_PLAY.getHeight(),
							110);
			// Subtracting the rescaled size from the slot size and halving with >> 1 centres the
			// image. For example, a 100 wide slot and a 110 wide result give (100 - 110) >> 1 =
			// -5, so the image spills 5 pixels past each side.
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_PLAY.getImage(), x + ((width - nWidth) >> 1), y + ((height - nHeight) >> 1), 110, Tint.getInstance().getHdPaint());
	
			// The challenges gallery is reset only if that menu already exists; the state change
			// then switches screens on the same frame that the pressed image is drawn.
			if(TowerCanvas.getInstance().getChallengesMenu()!=null){
				TowerCanvas.getInstance().getChallengesMenu().gallaryScreen.reset();			
			}
			TowerCanvas.getInstance().setCanvasGameState(Constants.CHELLENGES_MENU_STATE);
			
			playPointerPressed = false;
		} else {
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_PLAY.getImage(), x, y,
					0, paint);
		}
	} 
	
	private void paintLBButton(Canvas canvas, int x, int y, int width,int height, Paint paint) {
	
	
	
		// Pressed branch: background and icon are both drawn rescaled, then the leaderboard action
		// runs and the flag is cleared so it runs once per tap.
		if(leaderBoardPointerPressed){
			// The background is rescaled from the slot's width and height, not from the image's
			// own size, so it is centred over the slot.
			int bgWidth = GraphicsUtil
					.getRescaleIamgeWidth(width,
							110);
			int bgHeight = GraphicsUtil
					.getRescaleIamgeHeight(height,
							110);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x + ((width - bgWidth) >> 1), y
					+ ((height - bgHeight) >> 1), 110,
					Tint.getInstance().getHdPaint());
		
			
			int nWidth = GraphicsUtil
					.getRescaleIamgeWidth(Constants.MENU_IMAGE_LB1.getWidth(),
							110);
			int nHeight = GraphicsUtil
					.getRescaleIamgeHeight(Constants.MENU_IMAGE_LB1.getHeight(),
							110);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_LB1.getImage(), x + ((width - nWidth) >> 1), y + ((height - nHeight) >> 1), 110, Tint.getInstance().getHdPaint());
	        leaderBoardPressed();
			leaderBoardPointerPressed = false;
	
		}else {
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y,
					0, paint);
			// At rest the icon is centred by its own size inside the slot, with the background
			// drawn unscaled at the slot origin.
			int lx = x + ((width - Constants.MENU_IMAGE_LB1.getWidth()) >> 1);
			int ly = y + ((height - Constants.MENU_IMAGE_LB1.getHeight()) >> 1);
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_LB1.getImage(), lx, ly,
					0, paint);
		}
	
	} 

	private void paintGiftBoxButton(Canvas canvas, int x, int y, int width,int height, Paint paint) {
	
	if(giftBoxPointerPressed){
		int bgWidth = GraphicsUtil
				.getRescaleIamgeWidth(width,
						110);
		int bgHeight = GraphicsUtil
				.getRescaleIamgeHeight(height,
						110);
		GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x + ((width - bgWidth) >> 1), y
				+ ((height - bgHeight) >> 1), 110,
				Tint.getInstance().getHdPaint());
	
		
		int nWidth = GraphicsUtil
				.getRescaleIamgeWidth(Constants.MENU_IMAGE_GIFT_BOX.getWidth(),
						110);
		int nHeight = GraphicsUtil
				.getRescaleIamgeHeight(Constants.MENU_IMAGE_GIFT_BOX.getHeight(),
						110);
		GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_GIFT_BOX.getImage(), x + ((width - nWidth) >> 1), y + ((height - nHeight) >> 1), 110, Tint.getInstance().getHdPaint());

		// The gift box is opened straight from the paint pass, after the enlarged icon is drawn.
		AppOnAdActivity.apponAds.openApponGiftBox();
		giftBoxPointerPressed = false;
		
		
	}else {
		GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y,
				0, paint);
		int lx = x + ((width - Constants.MENU_IMAGE_GIFT_BOX.getWidth()) >> 1);
		int ly = y + ((height - Constants.MENU_IMAGE_GIFT_BOX.getHeight()) >> 1);
		GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_GIFT_BOX.getImage(), lx, ly,
				0, paint);
	} 
	} 

	private void paintSoundButton(Canvas canvas, int x, int y, int width,int height, Paint paint) {

		// Pressed branch toggles sound first, so the enlarged icon already shows the new state:
		// muted after switching off, the sound icon after switching on.
		if(soundPointerPressed){
			int bgWidth = GraphicsUtil
					.getRescaleIamgeWidth(width,
							110);
			int bgHeight = GraphicsUtil
					.getRescaleIamgeHeight(height,
							110);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x + ((width - bgWidth) >> 1), y
					+ ((height - bgHeight) >> 1), 110,
					Tint.getInstance().getHdPaint());
		
			
			int nWidth = GraphicsUtil
					.getRescaleIamgeWidth(Constants.MENU_IMAGE_SOUND.getWidth(),
							110);
			int nHeight = GraphicsUtil
					.getRescaleIamgeHeight(Constants.MENU_IMAGE_SOUND.getHeight(),
							110);
			SoundFunction();
			if(SoundManager.getInstance().isSoundOff()){
				GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_SOUND_MUTE.getImage(), x + ((width - nWidth) >> 1), y + ((height - nHeight) >> 1), 110, Tint.getInstance().getHdPaint());
			}else{
				GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_SOUND.getImage(), x + ((width - nWidth) >> 1), y + ((height - nHeight) >> 1), 110, Tint.getInstance().getHdPaint());
			}
			
			soundPointerPressed = false;
			
			
		}else {
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y,
					0, paint);
			// Centring uses the sound image's size for both the sound and the mute icons.
			int lx = x + ((width - Constants.MENU_IMAGE_SOUND.getWidth()) >> 1);
			int ly = y + ((height - Constants.MENU_IMAGE_SOUND.getHeight()) >> 1);
			if(SoundManager.getInstance().isSoundOff())
				GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_SOUND_MUTE.getImage(), lx, ly,
						0, paint);
			else
				GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_SOUND.getImage(), lx, ly,
						0, paint);
		}
	
	}

	/**
	 * Flips the sound switch and, only when sound is now on, restarts the tower music through
	 * playWithoutCondition with true; switching off starts nothing here.
	 */
	public void SoundFunction() {
		SoundManager.getInstance().soundSwitchToggle();
		if (!SoundManager.getInstance().isSoundOff()) {
			SoundManager.getInstance().playWithoutCondition(SoundManager.SOUND_TOWER_MUSIC, true);
		}

	}
	
	private void paintExitButton(Canvas canvas, int x, int y, int width,int height, Paint paint) {
		if(exitPointerPressed){
			int bgWidth = GraphicsUtil
					.getRescaleIamgeWidth(width,
							110);
			int bgHeight = GraphicsUtil
					.getRescaleIamgeHeight(height,
							110);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x + ((width - bgWidth) >> 1), y
					+ ((height - bgHeight) >> 1), 110,
					Tint.getInstance().getHdPaint());
			
			int nWidth = GraphicsUtil
					.getRescaleIamgeWidth(Constants.IMG_EXIT.getWidth(),
							110);
			int nHeight = GraphicsUtil
					.getRescaleIamgeHeight(Constants.IMG_EXIT.getHeight(),
							110);
			GraphicsUtil.paintRescaleImage(canvas, Constants.IMG_EXIT.getImage(), x + ((width - nWidth) >> 1), y + ((height - nHeight) >> 1), 110, Tint.getInstance().getHdPaint());
		
			// The ad load with argument 2 is requested before the exit check, so it runs on every
			// exit tap even when no exit option is shown.
			TowerDefenderMidlet.apponAds.loadAd(2);
			onExitPressed();
			exitPointerPressed = false;
			
			
		}else {
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y,
					0, paint);
			int lx = x + ((width - Constants.IMG_EXIT.getWidth()) >> 1);
			int ly = y + ((height - Constants.IMG_EXIT.getHeight()) >> 1);
			GraphicsUtil.drawBitmap(canvas, Constants.IMG_EXIT.getImage(), lx, ly,
					0, paint);
		}
	}


	// ids are the control ids of the main menu layout
	public void paintItem(Canvas canvas, int id, int row, int x, int y,
			int width, int height, Paint paint) {
		// Ids with no case here, including container 1, paint nothing from this method; the row
		// argument is not used.
		switch (id) {

		case 2:
			paintPlayButton(canvas, x, y, width,height, paint);
			break;
			
		case 10:
			paintLBButton(canvas, x, y, width,height, paint);
			break;	
			
		
		case 6:
			paintGiftBoxButton(canvas, x, y, width,height, paint);
			break;

		case 5:
			paintSoundButton(canvas, x, y, width,height, paint);
			break;
			
			
		case 4:
			paintFaceBookButton(canvas, x, y, width,height, paint);
			break;

		case 7:
			paintExitButton(canvas, x, y, width,height, paint);
			break;
		}

	}


	private void paintFaceBookButton(Canvas canvas, int x, int y, int width,int height, Paint paint) {
		if(facebookPointerPressed){
			int bgWidth = GraphicsUtil
					.getRescaleIamgeWidth(width,
							110);
			int bgHeight = GraphicsUtil
					.getRescaleIamgeHeight(height,
							110);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x + ((width - bgWidth) >> 1), y
					+ ((height - bgHeight) >> 1), 110,
					Tint.getInstance().getHdPaint());
			
			int nWidth = GraphicsUtil
					.getRescaleIamgeWidth(Constants.MENU_IMAGE_FaceBook.getWidth(),
							110);
			int nHeight = GraphicsUtil
					.getRescaleIamgeHeight(Constants.MENU_IMAGE_FaceBook.getHeight(),
							110);
			GraphicsUtil.paintRescaleImage(canvas, Constants.MENU_IMAGE_FaceBook.getImage(), x + ((width - nWidth) >> 1), y + ((height - nHeight) >> 1), 110, Tint.getInstance().getHdPaint());
			// The like action, with its connection check, runs from the paint pass after the
			// pressed image is drawn.
			onFaceBookPressed();
			facebookPointerPressed = false;
		
		}else {
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_BTN_BG.getImage(), x, y,
					0, paint);
			int lx = x + ((width - Constants.MENU_IMAGE_FaceBook.getWidth()) >> 1);
			int ly = y + ((height - Constants.MENU_IMAGE_FaceBook.getHeight()) >> 1);
			GraphicsUtil.drawBitmap(canvas, Constants.MENU_IMAGE_FaceBook.getImage(), lx, ly,
					0, paint);
		}
		
	}
	
			
	/**
	 * Only forwards the point; the pressed flags change later through the listener set in load.
	 */
	public void handledPointerPressed(int x, int y) {
		TowerCanvas.getInstance().getContainerMenu().pointerPressed(x, y);
	
	}

	public void handledPointerRealsed(int x, int y) {
		TowerCanvas.getInstance().getContainerMenu().pointerReleased(x, y);
		
	}

	public void updateMenu() {

	}

	/**
	 * True for landscape; a square screen returns false.
	 */
	public static boolean isHeightLessThanWidth() {
		return (Constants.SCREEN_HEIGHT < Constants.SCREEN_WIDTH);
	}

	/**
	 * With a network, GameActivity performs the like action; without one, a toast is shown.
	 * Exceptions from either path are printed and swallowed, so the paint pass that called this
	 * goes on.
	 */
	private void onFaceBookPressed(){
		try{
		if (checkInternetConnection()){
			  GameActivity.getInstance().doFaceBookLike();
		}
		else {
			displayToast("Please Check your connection");
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
  /**
   * The toast is posted through the activity's Handler, so it is built and shown on that handler's
   * thread rather than on the caller's thread.
   */
  public void displayToast(final String text){
		TowerDefenderMidlet.getTowerDefenderMidlet();
		TowerDefenderMidlet.getHandler().post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(TowerDefenderMidlet.getInstance(),text, Toast.LENGTH_LONG).show();
			}
		});
		
	}

    /**
     * exitOption runs only when no quitting dialog exists and no popup is marked shown, so tapping
     * exit while one is up does nothing.
     */
    private void onExitPressed(){
    	if(TowerCanvas.getInstance().myQuittingDialogBox==null && !TowerCanvas.getInstance().ispopShown){
    		TowerCanvas.getInstance().exitOption();
    	}
		
	}
  
   private void leaderBoardPressed() {
	  
	   // The static flag is set in both branches, before the sign-in check.
	   TowerCanvas.showLeaderBoard = true;
	   
	   if (GameActivity.getInstance().isSignedIn() == true) {
		   TowerCanvas.getInstance().showLeaderBoard();
	   } else {
		   GameActivity.getInstance().beginUserInitiatedSignIn();
	   }
	}
   
    /**
     * Returns true only when the connectivity service exists and reports an active network; it
     * does not check whether that network is connected.
     */
    public final  boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) TowerDefenderMidlet.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm != null) {
        if (cm.getActiveNetworkInfo() != null) {
          return true;
        } else {
          return false;
        }
      } else {
        return false;
      }
    }

	public void load() {
		try {
			  // The layout is authored for 1280 by 800 and scaled by Util.loadContainer to the
			  // current screen size.
			  TowerCanvas.getInstance().setMainMenuContainer(Util.loadContainer(GTantra.getFileByteData("/MainMenu.menuex", GameActivity.getInstance()),  1280, 800, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, Constants.isMobileTouch));
			// reset reads the container through TowerCanvas, so it must run after
			// setMainMenuContainer.
			reset();
			
			 TowerCanvas.getInstance().getContainerMenu().setEventManager(new EventManager() {
				 
					@Override
					public void event(Event event) {
						// Event id 0 is accepted along with Event.TAP. The listener only sets
						// flags and plays the click; the actions run from paintItem.
						if(event.getEventId() == Event.TAP|| event.getEventId() == 0){ 
							switch (event.getSource().getId()) {
							case 2:
								 if(!playPointerPressed){
									 SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
									 playPointerPressed = true;
									
								 }
	
								break;

							case 4:
							 if(!facebookPointerPressed){
								 SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
								 facebookPointerPressed = true;
								
							 }
								break;
							case 5:
								 if(!soundPointerPressed){
									 SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
									 soundPointerPressed = true;
									
								 }

								break;
								
							case 6:
								 if(!giftBoxPointerPressed){
									 SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
									 giftBoxPointerPressed = true;
									
								 }

							break;	
								
								
							case 7:
								if(!exitPointerPressed){  
									 SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
									 exitPointerPressed = true;
									
								 }
								break;

							case 10:
								if(!leaderBoardPointerPressed){
									 SoundManager.getInstance().playSound(SoundManager.SOUND_PLACES_ITEAMS);
									 leaderBoardPointerPressed = true;
									
								 }
								break;
							}
						}
					}
					
			});
			 
		
			
		} catch (Exception e) {

		}

	
		// Runs even when loading threw, since the catch above is empty.
		ResourceManager.getInstance().clear();

	}

	public void reset() {

		// Control 1 is cast to Container, so that id must name a container in the layout.
		Container controlB = (Container) Util.findControl(TowerCanvas.getInstance().getContainerMenu(), 1);
		conX = Util.getActualX(controlB);
		conY = Util.getActualY(controlB);
		conWidth = controlB.getWidth();
		conHeight = controlB.getHeight();

		// Both colours are set to -1 after the bounds are read; paintMenu draws its own alpha rect
		// over this area.
		controlB.setBgColor(-1);
		controlB.setBorderColor(-1);
		
		// Realigning comes last, after control 1's bounds have been captured.
		Util.reallignContainer(TowerCanvas.getInstance().getContainerMenu());

	}

	public void unload() {
	
		// Drops the container; paintMenu, reset and the pointer handlers all read it through
		// TowerCanvas and need load to run again first.
		TowerCanvas.getInstance().setMainMenuContainer(null);
	}
}
