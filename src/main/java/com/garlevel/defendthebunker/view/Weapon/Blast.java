/*
 * Plays a batch of one-shot explosion animations at random points in a rectangle, each starting
 * 1000–4000 ms after the first paint. crateBlast builds fixed arrays. paintBlast draws the started
 * animations shifted by the camera and requests an explosion sound while an animation is in cycle
 * 2. isBunkerBlastOver reports when every animation has finished.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.SoundManager;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class Blast {
	
	private GAnim[] gAnimBlast;
	private GTantra gTantraBlast;
	private int animIDBlast;
	private int blastCount;
	private int[] randomX;
	private int[] randomY;
	private long[] randomTime;
	
	
	
	
	
	private boolean[] isBlast;
	
	private long holdTime =0;
	
	

	public Blast(GTantra gTantraBlast ,int animIDBlast ){
		this.gTantraBlast = gTantraBlast;
		this.animIDBlast = animIDBlast;
		

		if(holdTime != 0){
			reset();
		}
		
	}
	
	/**
	 * Must come before paintBlast and isBunkerBlastOver, which read the arrays it creates. With a
	 * count of 0 the arrays are empty and isBunkerBlastOver returns true at once.
	 */
	public void crateBlast(int nBlastCount, int x, int y,  int nBlastRectWidth, int nBlastRectHeight){
		
		if(holdTime != 0){
			reset();
		}
		
		blastCount = nBlastCount;
		gAnimBlast = new GAnim[nBlastCount];
		randomX = new int[nBlastCount];
		randomY = new int[nBlastCount];
		randomTime = new long[nBlastCount];
		isBlast = new boolean[nBlastCount];
		
		for (int i = 0; i < blastCount; i++) {
			gAnimBlast[i] = new GAnim(gTantraBlast, animIDBlast);
			gAnimBlast[i].reset();
			randomX[i] = (x + Util.getRandomNumber(0,nBlastRectWidth-5));
			randomY[i] = (y + Util.getRandomNumber(0,nBlastRectHeight-5));
			randomTime[i] = Util.getRandomNumber(1000,4000);
			isBlast[i] = false;
		}
		
	}
	
	public void paintBlast(Canvas canvas, Paint paint){
		
		
		
		if(holdTime == 0){
			holdTime = System.currentTimeMillis();
		}
		
		for (int i = 0; i < blastCount; i++) {
			
			if(System.currentTimeMillis()-holdTime > randomTime[i]){
				isBlast[i] = true;
				
			}
			
			if(isBlast[i]){
				if(!gAnimBlast[i].isAnimationOver()){
					// Positions are kept in world coordinates and shifted by the camera only when
					// drawn. Finished entries stay in the arrays and are skipped.
					gAnimBlast[i].render(canvas,randomX[i] - Constants.CAMERA.getCamX(), randomY[i] - Constants.CAMERA.getCamY(), 0, false, paint);
					if(gAnimBlast[i].getAnimationCurrentCycle() == 2 ){
						SoundManager.getInstance().playSound(SoundManager.SOUND_COMMON_EXPLOSION);
					}
				}
			}
			
			
		}
		
	}
	
	public boolean  isBunkerBlastOver() {
		for (int i = 0; i < gAnimBlast.length; i++) {
			if (!gAnimBlast[i].isAnimationOver()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Only restarts the delay clock; crateBlast rebuilds the arrays.
	 */
	private void reset() {
		holdTime =0;
		
	}
	

	

	
	
	
}
