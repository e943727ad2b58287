/*
 * Flies a bomb along a parabolic arc in 14-bit fixed point, with a shadow that can follow the
 * straight line between start and target. Either ballInit variant resets the state and ends in
 * calDiff. calDiff picks the longest of the X, Y and doubled-height distances as the step count
 * and derives per-step adders from it. The angle variant first computes the landing point with
 * FinalPoint. update then advances the position and height and moves the shadow, and the two
 * hasFall methods and isMissileOver report when the flight is over.
 */
package com.garlevel.defendthebunker.Utility;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class ParabolicPathBom {
				GAnim			bomblast ;
		 int _iInitialX 			= 400;
		 int _iInitialY 			= 200;
		 int _iFinalX 			= 200;
		 int _iFinalY 			= 200;
		 int _iInitialHeight 	= 0;
		 int _iMaxHeight 		= 30;
		 int _iFinalHeight 		= 0;
	
		
		 int _iCurrentX            = 400;
		 int _iCurrentY            = 200;
		 int _iCurrentHeight       = 0;
	
	int iCoordinateXAdder      = 0;
	int iCoordinateYAdder      = 0;
	int iCoordinateZAdder1     = 0;
	int iCoordinateZAdder2     = 0;
	
	int iTotalPoints      = 0;
	int iReductionFactor1 = 0;
	int iReductionFactor2 = 0;

	int _iAngularAngle 	= 0;            
	int _iVerticalAngle 	= 0;
	int _iVelocity 		= 0;                        

	boolean onFirstHalf = true;
	boolean			hasFall 			= false;
	int iStep;
	int iHalf;
	
	int mShadow,cShadow;
	int shadowX, shadowY;
	
	/**
	 * _iCurrentX starts at the raw initial X and gains iCoordinateXAdder each sub-step; the >> 14
	 * drops its fraction.
	 */
	public int getX()
	{
		return _iInitialX + (_iCurrentX>>14);
	}
	public int getY()
	{
		// Altitude is subtracted so a higher bomb is drawn higher on the screen.
		return _iInitialY+(_iCurrentY>>14)-(_iCurrentHeight>>14)-_iInitialHeight;
	}
	
	public int getiVelocity(){
		return _iVelocity;
	}
	/**
	 * Set only by the target-based ballInit, when the target lies above the start on screen.
	 */
	boolean isTargetY_isLess = false;
	// true once the missile is falling and has passed below the target Y
	public boolean isMissileOver(){
		if(!onFirstHalf){
			if(getY() > _iFinalY){
				return true;
			}
		}
		return false;
	}
	
	public void ballInit(int initialX, int initialY, int finalX, int finalY, int fMaxHeight, 	GTantra iGTantra,	int bombAnim) {
		// To check if difference between initial Y and final Y is more than Max Height (proposed) or not.
		// If so then increase the Max Height
		int diffY = initialY - finalY;
		if(Math.abs(diffY) > fMaxHeight){
			fMaxHeight = Math.abs(diffY) + 5;
		}
		bomblast = new GAnim(iGTantra, bombAnim);
		onFirstHalf = true;
		if(initialY > finalY) {
			isTargetY_isLess = true;
		}
		hasFall 			= false;
		_iInitialX 			= initialX;
		shadowX =initialX ;
		_iInitialY 			= initialY;
		shadowY =initialY ;
		_iCurrentX       	= initialX;
		_iCurrentY       	= initialY;
		_iCurrentHeight 	= 0;
		_iVelocity  		= 0;
		_iInitialHeight 	= 0;
		_iFinalHeight 		= fMaxHeight;
		int point[] = new int[2];
		point[0] = finalX;
		point[1] = finalY;

		// The shadow line is y = mShadow * x + cShadow, with the slope in 14-bit fixed point. The
		// slope is computed only when the X values differ, so the division never sees zero. For
		// example, (400,200) to (200,100) gives mShadow 8192 (0.5) and cShadow 0.
		if(initialX != finalX)
			 mShadow = ((initialY-finalY)<<14)/(initialX-finalX);
		 cShadow = finalY - ((mShadow*finalX)>>14); 
		_iMaxHeight 		= fMaxHeight;
		 _iFinalX = point[0];
		_iFinalY = point[1];
		calDiff( initialX,   _iFinalX ,  initialY,  _iFinalY,0,fMaxHeight,fMaxHeight);
		
	}
	public void ballInit(int initialX, int initialY, int angele, int delta,int velo, int iini,int ifinal) {
		onFirstHalf = true;
		hasFall 			= false;
		_iInitialX 			= initialX;
		shadowX =initialX ;
		_iInitialY 			= initialY;
		shadowY =initialY ;
		_iCurrentX       	= initialX;
		_iCurrentY       	= initialY;
		_iCurrentHeight 	= 0;
		_iAngularAngle 		= angele;
		_iVerticalAngle 	= delta;
		_iVelocity  		= velo;
		_iInitialHeight 	= iini;
		_iFinalHeight 		= ifinal;
		_iMaxHeight 		= iini + ifinal;
		FinalPoint(_iInitialX,_iInitialY,	angele, delta, velo);
		calDiff( _iInitialX,   _iFinalX ,   _iInitialY,  _iFinalY,_iInitialHeight ,_iMaxHeight,_iFinalHeight);
		
		
	}
	
	public void calDiff(int initialX,int finalX,int initialY, int finalY, int initialZ,int maxZ,int finalZ){
		 int diffX =Math.abs( finalX - initialX);
		 int diffY =Math.abs( finalY - initialY);
		 
		 // diffZ1 works out to twice (maxZ - initialZ); for example, 0 and 30 give 60, so diffZ is
		 // 120.
		 int z1 = (maxZ-initialZ);
		 
		 // both halves of the arc use the same vertical distance
		 int diffZ1 = Math.abs(maxZ + z1 - initialZ);
		 int diffZ2 = Math.abs(maxZ + z1 - initialZ);
		 		 
		 int diffZ = diffZ1 + diffZ2;
		 
		 // The largest distance becomes iTotalPoints and the divisor, and it must be at least 2
		 // because half of it divides the height adders. Each height adder loses its reduction
		 // factor every step, so it reaches about zero after half the steps.
		 if (diffX >= diffY && diffX >= diffZ){
	   		iTotalPoints = diffX;
	   		iCoordinateXAdder = (diffX << 14) / diffX;
	   		iCoordinateYAdder = (diffY << 14)/ diffX;
	   		iCoordinateZAdder1 = (diffZ1 << 14)/ (diffX/2);
	   		iCoordinateZAdder2 = (diffZ2 << 14)/ (diffX/2);
	   		iReductionFactor1 =(iCoordinateZAdder1+iCoordinateZAdder1)/diffX;
	   		iReductionFactor2 =(iCoordinateZAdder2+iCoordinateZAdder2)/diffX;
	   	} else if (diffY >= diffX && diffY >= diffZ) {
	   		iTotalPoints = diffY;
	   		iCoordinateXAdder = (diffX << 14) / diffY;
	   		iCoordinateYAdder = (diffY << 14)/ diffY;
	   		iCoordinateZAdder1 = (diffZ1 << 14)/ (diffY/2);
	   		iCoordinateZAdder2 = (diffZ2 << 14)/ (diffY/2);
	   		iReductionFactor1 =(iCoordinateZAdder1+iCoordinateZAdder1)/diffY;
	   		iReductionFactor2 =(iCoordinateZAdder2+iCoordinateZAdder2)/diffY;
	   	}else if (diffZ >= diffX && diffZ >= diffY) {
	   		iTotalPoints = diffZ;
	   		iCoordinateXAdder = (diffX << 14) / diffZ;
	   		iCoordinateYAdder = (diffY << 14)/ diffZ;
	   		iCoordinateZAdder1 = (diffZ1 << 14)/ (diffZ/2);
	   		iCoordinateZAdder2 = (diffZ2 << 14)/ (diffZ/2);
	   		iReductionFactor1 =(iCoordinateZAdder1+iCoordinateZAdder1)/diffZ;
	   		iReductionFactor2 =(iCoordinateZAdder2+iCoordinateZAdder2)/diffZ;
	   	}
		
		// fix the direction
		if(!(finalX>=initialX)){
			iCoordinateXAdder = 0 - iCoordinateXAdder;
		}
		if(!(finalY>=initialY)){
			iCoordinateYAdder = 0 - iCoordinateYAdder;
		}
		
		// iHalf marks where update switches from climbing to falling.
		iHalf = iTotalPoints/2;
		iStep = 0;

		 
		 
	}
	
	 public boolean isFalling(){
		 return !onFirstHalf ;

	}

	 public void update(int step) {
		    // The outer loop runs four times (iCount 2 to 5), so one call advances 4 * step
		    // sub-steps.
		    int iLoopLimit = 6;
		    for (int iCount = 2; iCount < iLoopLimit; iCount++) {
		        for (int iX = 0; iX < step; iX++) {
		            _iCurrentX += iCoordinateXAdder;
		            _iCurrentY += iCoordinateYAdder;
		            // Once the midpoint is passed, onFirstHalf stays false. The descent reuses
		            // iCoordinateZAdder1, which grows by iReductionFactor2 each sub-step.
		            if (iStep < iHalf && onFirstHalf) {
		               _iCurrentHeight += iCoordinateZAdder1;
		               iCoordinateZAdder1 -= iReductionFactor1;
		            } else {
		               onFirstHalf =false;
		               _iCurrentHeight -= iCoordinateZAdder1;
		               iCoordinateZAdder1 += iReductionFactor2;
		            }
		            iTotalPoints--;
		            iStep++;
		        }
		    }
		    shadowX = getX();
			// The shadow keeps the bomb's X and takes its Y from the line set in the target-based
			// ballInit.
			shadowY  =((mShadow*shadowX)>>14) + cShadow;

		}

	 
	 /**
	  * Latches true once the bomb is descending and its screen Y passes initialY plus the given
	  * offset; only ballInit clears it.
	  */
	 public boolean hasFall(int _iShadowY){
		 
		 if(getY()>_iInitialY+ _iShadowY &&  !onFirstHalf){
			hasFall =true ;
		}
		 return hasFall;
	 }

	 public int getShadowX(){
		 
		 return shadowX ;
	 }
	 
	 public int getShadowY(){
		 
		 return shadowY;
	 }
	 
	
	 /**
	  * iTotalPoints drops by one per sub-step, so this turns true after the full step count. It
	  * shares the hasFall flag with the method above.
	  */
	 public boolean hasFall() {
	        if (iTotalPoints <= 0) {
	            hasFall = true;
	        }
	 	return hasFall;
	 }
	
		/**
		 * Computes the landing distance as v^2 * sin(2 * delta) / 10, then splits it along angle
		 * with Utility.sin and Utility.cos, shifting right 16 bits after each multiply.
		 */
		public void FinalPoint(int x, int y, int angle, int delta,int velo){
	    	int xposition,yposition;
	    	int g = 10;
	    	int temph = 	(velo*velo);
	    	temph = temph * Utility.sin(delta+delta);
	    	temph /=g;
	    	int tempSinAngle = Utility.sin(angle);
	    	temph = temph >> 16;
	    	int tempCosAngle = Utility.cos(angle);
	    	yposition = (temph*tempSinAngle);
	    	xposition = 	(temph*tempCosAngle);
	    	// The sign is split off before shifting, so magnitudes round toward zero rather than
	    	// toward negative infinity.
	    	boolean isXNegative = xposition<0;
	    	boolean isYNegative = yposition<0;
	    	
	    	xposition = Math.abs(xposition);
	    	yposition = Math.abs(yposition);
	    	xposition >>=16;
	    	yposition >>= 16;
	    	
	    	if(isXNegative) { xposition = 0-xposition; }
	    	if(isYNegative) { yposition = 0-yposition; }
	    	
			this._iFinalX = x+xposition;
			this._iFinalY = y+yposition;
			
		}
		
		public int getiCurrentX() {
			return _iCurrentX;
		}
		
		public int getiCurrentY() {
			return _iCurrentY;
		}
		
		public int getiInitialX() {
			return _iInitialX;
		}
		
		public int getiFinalHeight() {
			return _iFinalHeight;
		}
		
		public GAnim getBomblast() {
			return bomblast;
		}
}
