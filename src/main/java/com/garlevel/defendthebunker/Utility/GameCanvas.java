/*
 * Abstract base for the game's screen logic. Subclasses supply update, paint, touch handlers and
 * showNotify/hideNotify, which DrawView and GameActivity call. The constructor stores the context
 * in a static field and initialises Resources, and getNewInstance returns a TowerCanvas.
 */
package com.garlevel.defendthebunker.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.defendthebunker.TowerCanvas;

public abstract class GameCanvas {

	/**
	 * Five frames a second, giving a WAIT_TIME of 200 ms per frame.
	 */
	public static final int FPS = 5;
	public static final int WAIT_TIME = (1000 / FPS);
	/**
	 * Static, so shutDown() on any instance sets it for all of them.
	 */
	public static boolean shutDown;
	protected static  Context context;
	
	protected DrawView parentView;
	private long timeStore;
	
	/**
	 * Must run before getWidth or getHeight, which read the static context.
	 */
	protected GameCanvas(Context context){
		GameCanvas.context = context;
		com.garlevel.defendthebunker.Utility.Resources.getInstance();
		Resources.init(context);
	}

	public void setParent(DrawView drawView) {
		this.parentView = drawView;
	}
	/**
	 * Returns the longer display side, and getHeight returns the shorter, so sizes are landscape
	 * whatever the orientation: a 720 by 1280 display gives width 1280 and height 720.
	 */
	public static int getWidth(){
		Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return Math.max(mDisplay.getWidth(), mDisplay.getHeight());
	}
	
	public static  int getHeight(){
		Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		return Math.min(mDisplay.getWidth(), mDisplay.getHeight());
	}
	
	public abstract void update();

	public abstract void paint(Canvas c);

	public abstract void showNotify();

	public abstract void hideNotify();

	public abstract void pointerPressed(int x, int y);

	public abstract void pointerReleased(int x, int y);

	public abstract void pointerDragged(int x, int y);

	public abstract int getSplashScreenId();
	
	public void accelorometerListener(int state){
			
	}
	
	public void shutDown(){
		shutDown = true;
	}
	
	public static GameCanvas getNewInstance(Context context){
		return TowerCanvas.getInstance(context);
	}
	
}
