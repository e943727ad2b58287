/*
 * Schedules a batch of blast animations at random points in a rectangle, each one starting after
 * its own random delay. crateBlast fills five parallel Vectors with one entry per blast: an
 * animation, x, y and delay stored as decimal strings, and a "false" flag. addBlast appends
 * entries to the same batch. paintBlast starts a shared clock on its first call, draws each blast
 * whose delay has passed and drops the finished ones. crateBlast must run first, because it
 * creates the Vectors.
 */
package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

import java.util.Vector;

public class AirBlast {

	
	private Vector gAnimBlast;
	private GTantra gTantraBlast;
	private int animIDBlast;
	private int blastCount;
	private Vector randomX;
	private Vector randomY;
	private Vector randomTime;
	private int blastRectWidth;
	private int blastRectHeight;

	private Vector isBlast;

	/**
	 * Start of the delay clock, where 0 means not started. The first paintBlast sets it and reset
	 * clears it, so delays count from the first paint after a batch is built.
	 */
	private long holdTime =0;
	
	public AirBlast(GTantra gTantraBlast ,int animIDBlast ){
		this.gTantraBlast = gTantraBlast;
		this.animIDBlast = animIDBlast;
		
	}
	
	public void crateBlast(int nBlastCount, int x, int y,  int nBlastRectWidth, int nBlastRectHeight){
		
		if(holdTime != 0){
			reset();
		}
		
		blastCount = nBlastCount;
		gAnimBlast = new Vector();
		randomX = new Vector();;
		randomY = new Vector();;
		randomTime = new Vector();;
		isBlast = new Vector();
		
		for (int i = 0; i < blastCount; i++) {
			gAnimBlast.addElement(new GAnim(gTantraBlast, animIDBlast));
			// The offset runs from 0 to width minus 5, so for x 100 and width 40 the point lies
			// between 100 and 135.
			randomX.addElement( ""+ (x + Util.getRandomNumber(0, nBlastRectWidth-5)) + "");
			randomY.addElement( ""+ (y + Util.getRandomNumber(0,nBlastRectHeight-5)) + "");
			randomTime.addElement( ""+ Util.getRandomNumber(1000,5000) + "");
			isBlast.addElement("false");
		}
		
	}
	
	public void paintBlast(Canvas canvas, Paint paint){
		
		if(holdTime == 0){
			holdTime = System.currentTimeMillis();
		}
		
		for (int i = 0; i < gAnimBlast.size(); i++) {
			
			if(System.currentTimeMillis()-holdTime > Integer.parseInt((String) randomTime.elementAt(i))){
				isBlast.setElementAt("true",i);
				
			}
			
			if(isBlast.elementAt(i).toString().equals("true")){
				if(!((GAnim)(gAnimBlast.elementAt(i))).isAnimationOver()){
					((GAnim)(gAnimBlast.elementAt(i))).render(canvas,Integer.parseInt((String) randomX.elementAt(i)), Integer.parseInt((String) randomY.elementAt(i)), 0, false, paint);
				}
			}
			
			// A finished blast is removed at the same index from all five Vectors, which keeps
			// them aligned.
			if(((GAnim)(gAnimBlast.elementAt(i))).isAnimationOver()){
				blastCount--;
				
				gAnimBlast.removeElementAt(i);
				randomX.removeElementAt(i);
				randomY.removeElementAt(i);
				randomTime.removeElementAt(i);
				isBlast.removeElementAt(i);
			}
			
		}
		
	}
	
	/**
	 * Uses the full width and height and a shorter 1000–3000 ms delay, measured from the same
	 * clock, so a late addition whose delay has already passed starts on the next paint.
	 */
	public void addBlast( long x, int y, int blastRectWidth ,int  blastRectHeight ){
		
		blastCount++;
		gAnimBlast.addElement(new GAnim(gTantraBlast, animIDBlast));
		randomX.addElement( ""+ (x + Util.getRandomNumber(0,blastRectWidth)) + "");
		randomY.addElement( ""+ (y + Util.getRandomNumber(0,blastRectHeight)) + "");
		randomTime.addElement( ""+ Util.getRandomNumber(1000,3000) + "");
		isBlast.addElement("false");
		

	}
	
	
	
	public void reset() {
		holdTime =0;
		blastCount = 0;
		gAnimBlast.removeAllElements();
		randomX.removeAllElements();;
		randomY.removeAllElements();;
		randomTime.removeAllElements();;
		isBlast.removeAllElements();
	}
	

	public Vector getgAnimBlast() {
		return gAnimBlast;
	}

	
	
	
}
