/*
 * Hosts the game as one full-screen DrawView inside a RelativeLayout, pausing or resuming its
 * canvas as the activity, window focus and screen state change. onPause hides the canvas and stops
 * the draw thread. onResume, onWindowFocusChanged and ScreenReceiver call showNotify again only
 * when the screen and focus flags allow it, and the receiver stops sound on every screen event.
 * The last created activity is kept in a static field so static helpers can reach it: dialogs,
 * screen size, browser and rewarded ads. savedObject carries the canvas object between creations
 * and is handed to each new DrawView.
 */
package com.garlevel.defendthebunker.Utility;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.adssdk.videoads.RewardedVideoAdListener;
import com.garlevel.rewards.RewardCallBack;

import java.util.UUID;

public abstract class GameActivity extends AppOnAdActivity implements  RewardCallBack, RewardedVideoAdListener{

	protected PowerManager.WakeLock mWakeLock;

	/**
	 * Set from the DrawView in onCreate and again in onPause; notifyDestroyed casts it to
	 * GameCanvas to shut it down.
	 */
	public static Object savedObject;

	private static GameActivity instance;

	/**
	 * Bound to the looper of the thread that loads this class; showInfoAlert and refreshView post
	 * UI work through it.
	 */
	public static Handler handler = new Handler();



	private DrawView canvas;

	/**
	 * Set by notifyDestroyed; after that onPause and onResume no longer save, show or hide the
	 * canvas.
	 */
	private boolean destroied = false;

	RelativeLayout.LayoutParams lp = null;

	private boolean isForground = false;

	/**
	 * Mirrors window focus; ScreenReceiver resumes the canvas only while it is true.
	 */
	private boolean ISpresent = false;

	public boolean isInForground() {
		return isForground;
	}
	public static Handler getHandler() {
		return handler;
	}

	public DrawView getCanvas() {
		return canvas;
	}
	public static boolean premiumVesion = false ;

	private static boolean failedToLoadLeadderboardAd= false;

    BroadcastReceiver mReceiver; 
   
    RelativeLayout ll;
    RelativeLayout.LayoutParams layout_fillparent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("alexxxxxxxxxxxxx oncreate");
		super.onCreate(savedInstanceState);
		// Must be set before any static helper such as showInfoAlert, getWidth or callBrowser is
		// used.
		instance = this;
		ll= new RelativeLayout(this);
		setContentView(ll);
		// The previous canvas object, if any, is passed to the new view before savedObject is
		// replaced by the view's own canvas.
		canvas = new DrawView(this, savedObject);
		layout_fillparent = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT); 
		layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ll.addView(canvas, layout_fillparent);
	
		savedObject = canvas.getCanvas();
		layout_fillparent = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT); 
		layout_fillparent.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Premium mode turns on only when the stored "premium" value is exactly "true"; a missing
        // value leaves the flag as it was.
        String str =(String) GlobalStorage.getInstance().getValue("premium");
		if(str!= null && str.equals("true") ){
			premiumVesion = true;
		}
		
		// A failure here is only printed, so the game still runs without screen events.
		try {
			
			IntentFilter filter = new IntentFilter();
	        filter.addAction(Intent.ACTION_SCREEN_ON);
	        filter.addAction(Intent.ACTION_SCREEN_OFF);
	        filter.addAction(Intent.ACTION_USER_PRESENT);
	        mReceiver = new ScreenReceiver();
	        registerReceiver(mReceiver, filter); 
		}catch (Exception e) {
			e.printStackTrace();
		}
	    
	}

    public static boolean wasScreenOn = false;
    public static  boolean wasPaused =false;
    
    /**
     * Screen off stops sound and clears wasScreenOn. Screen on and unlock show the canvas again
     * only if the window has focus, so turning the screen on without focus leaves the game paused.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
		public void onReceive(Context context, Intent intent) {
        	 Log.e("reciever ", "recever ------ " + intent.getAction());
        	SoundManager.getInstance().stopSound();
            String action = intent.getAction();
            	SoundManager.getInstance().stopSound();

	            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
	            	 wasScreenOn = false;
	            	 SoundManager.getInstance().stopSound();
	            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
	            	wasScreenOn = false;
	            	 SoundManager.getInstance().stopSound();
	            	if(ISpresent){
	            		wasScreenOn = true;
	            	}
	            	if(wasScreenOn)
	            	canvas.getCanvas().showNotify();
	            }else if (action.equals(Intent.ACTION_USER_PRESENT)) {
	            	if(ISpresent){
	            		wasScreenOn = true;
	            	}
	            	if(wasScreenOn)
	            	canvas.getCanvas().showNotify();
	            }
        }

    }
	
    
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus counts as the screen being on and always resumes the canvas; losing focus
        // clears both flags and stops sound.
        if(hasFocus){       
        	wasScreenOn = true;
        	ISpresent = true;
            canvas.getCanvas().showNotify();
        } else {
            wasScreenOn = false;
            ISpresent = false;
        	SoundManager.getInstance().stopSound();
        }
    }
    /**
     * Opens a web page when online. The first time, when no "FBLike" value is stored, it records
     * the flag at once and grants 50 currency after a two-second delay on a background thread, so
     * currencyReceived runs off the UI thread. Later calls only open the page. When offline it
     * shows a toast and returns false.
     */
    public boolean doFaceBookLike(){
    	if(apponAds.isOnline()){
    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/examplestudio"));
    		startActivity(intent);
    		if(!isFBLiked())
    		{
    			GlobalStorage.getInstance().addValue("FBLike", "true");
    			Runnable r = new Runnable() {
    				
    				@Override
					public void run() {
    					try{
    						Thread.sleep(2000);
    					}catch (Exception e) {
						}
    					currencyReceived( 50);
    				}
    			};
    			new Thread(r).start();
    			
    		}
    		return true;
    	}
    	else {
    		showToast("Check your network settings.");
    	}
    	return false;
    }
    /**
     * Any stored value counts as liked, not only "true".
     */
    public boolean isFBLiked(){
        String str =(String) GlobalStorage.getInstance().getValue("FBLike");
        return str != null;
    }
    
  /**
   * Registers the current activity as listener before showing the ad, so reward callbacks reach
   * it.
   */
  public static void showOfferWall(){
		RewardedVideoAd.getInstance().setListener(GameActivity.getInstance());
		RewardedVideoAd.getInstance().showRewardedAd();
	}

	public static GameActivity getInstance() {
		return instance;
	}
	
	public abstract void currencyReceived(int value);
	

	public void print(int[] str, int[] str2){
		
		StringBuffer buffer = new StringBuffer();
		
		for(int i =0 ; i< str2.length; i++){
			buffer.append("{"+ str[i]+","+str2[i]+"},");
		}
		
		
	}
	
	
	
	public static void callBrowser(String s){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
		instance.startActivity(intent);
		
	}
	
	/**
	 * Both sizes come from the current display of the last created activity, so they swap with
	 * orientation, unlike GameCanvas.getWidth and getHeight.
	 */
	public static int getHeight() {
		return instance.getWindowManager().getDefaultDisplay().getHeight();
	}

	public static int getWidth() {
		return instance.getWindowManager().getDefaultDisplay().getWidth();
	}

	public static WindowManager getManager() {
		return instance.getWindowManager();
	}

	@Override
	public abstract void onBackPressed();

	/**
	 * Building the dialog is posted to the handler so callers on any thread can use it; instance
	 * must already be set.
	 */
	public static void showInfoAlert(String msg) {
		final String message = msg;
		handler.post(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						instance);

				alertDialogBuilder.setTitle("Information");
				// set dialog message
				alertDialogBuilder.setMessage(message).setCancelable(true)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
									
									
								});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

			}
		});

	}
	
	

	@Override
	protected void onPause() {
		// savedObject is refreshed only while the game is alive, but the draw thread is stopped
		// whenever a view exists.
		if(canvas !=null && !destroied){
			wasPaused = true;
			savedObject = canvas.getCanvas();
			canvas.getCanvas().hideNotify();
			
		}
		
		if (canvas != null) {
			canvas.threadStop();
	}
		isForground = false;
		super.onPause();
	}
	
	/**
	 * Sets destroied first so later lifecycle callbacks skip the canvas, then shuts down the saved
	 * canvas, releases sound, finishes and exits the process.
	 */
	public void notifyDestroyed(){
		destroied = true;
		if(savedObject != null)
		((GameCanvas)savedObject).shutDown();
		wasPaused = false;
		SoundManager.getInstance().stopSound();
		SoundManager.getInstance().destroySound();
		finish();
		 System.exit(0);
		 try{
				Thread.sleep(1000);
			}catch (Exception e) {
			}
	}

	/**
	 * Releases the wake lock and sound before killing the process, since nothing in this process
	 * runs after killProcess.
	 */
	public void destory(){
		
		if(mWakeLock!= null){
		mWakeLock.release();
		mWakeLock = null;
			}
		
		SoundManager.getInstance().stopSound();
		SoundManager.getInstance().destroySound();
		
		android.os.Process.killProcess(android.os.Process.myPid()); 
		}

	public static void enableAdvertise(){
		
		// Returns at once unless the resource directory is lres or mres, compared ignoring case.
		if(!Resources.getResDirectory().equalsIgnoreCase("lres") && !Resources.getResDirectory().equalsIgnoreCase("mres")  ){
			return ;
		}
		
		disableAdvertise();
	}
	public static void disableAdvertise(){
		
	
	}
	private void resetAdMobAds(){

	}
	
	/**
	 * Returns a persisted identifier: the stored "uid" if present, else a new random UUID that is
	 * then stored. If UUID creation throws, the current time in milliseconds is stored and
	 * returned instead, and later calls return the stored value.
	 */
	public String getIMEINumber(){
		
		String uid  = (String)GlobalStorage.getInstance().getValue("uid");
		try {
			if(uid == null){
				uid = UUID.randomUUID().toString();
			
			 if(uid!= null){
				 GlobalStorage.getInstance().addValue("uid", uid);
			 }
			}
		} catch (Exception e) {
		}finally {
			if(uid == null){
				uid = ""+System.currentTimeMillis() ;
				GlobalStorage.getInstance().addValue("uid", uid);
			}
			
		}
		
		return uid;
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Requests a 32-bit RGBA window format for the drawing surface.
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}
	
	     
	
	@Override
	protected void onResume() {
		System.out.println("alexxxxxxxxxxxxx onResume");
		isForground = true;
		
		// The canvas is shown here only after a pause, with the screen flag on and the game not
		// destroyed; otherwise onWindowFocusChanged shows it when focus returns.
		if(wasPaused && wasScreenOn&& !destroied){
			
			canvas.getCanvas().showNotify();

			wasPaused = false;
			refreshView();
			
		}
		getCanvas().invalidate();	
		refreshView();
		
		if (canvas != null) {
			if(DrawView.starter.working){
				DrawView.starter.working=false;
			}
			canvas.threadStart();
		}
		
		refreshView();
		
		isForground = true;
		
		super.onResume();
	}

	



	/**
	 * Posts the invalidate so it runs on the handler's thread even when called from elsewhere;
	 * canvas must have been created in onCreate.
	 */
	public void refreshView() {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				canvas.invalidate();
			}
		});
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
  
 
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if(mWakeLock!= null){
			mWakeLock.release();
			mWakeLock = null;
		}
        super.onDestroy();
        
	}

}
