/*
 * Walks a point along a straight line in fixed point with 14 fractional bits, where one pixel is
 * 16384. setLineParameters works out per-step adders so the longer axis moves one pixel a step and
 * the shorter axis a proportional fraction. UpdateLinePixels and the SkipLinePixels methods add
 * them to accumulators and turn those back into pixels relative to the start point. lineOver turns
 * true in UpdateLinePixels once either coordinate passes beyond the end point.
 */
package com.garlevel.defendthebunker.Utility;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public class LineCoordinets {


	private int _iInitialX, _iInitialY;

	private int _iFinalX, _iFinalY;

	private int _iCurrentPixelX,_iCurrentPixelY;
    private  int _iCurrentX, _iCurrentY;

	
	public  boolean lineOver = false;
	/**
	 * True when the line runs toward larger x; decides which side of _iFinalX counts as passed.
	 */
	private boolean xDirection;
	private boolean yDirection;
	
	public int _iLineDealyCnt = 0;
	
	private  int iCoordinateXAdder;
	private  int iCoordinateYAdder;
	
	public  static final int LINE_END_CHECK_RECT_WIDTH = 6;
	private int finalDistance;

	private GAnim  gAnimLine;




	/**
	 * Example from (0,0) to (10,4): the x range of 10 is the major axis, so the x adder is 16384
	 * and the y adder is (4<<14)/10 = 6553. Five steps give accumulators 81920 and 32765, which is
	 * pixel (5,1). Both adders stay 0 for a zero-length line. The shifted range fits an int only
	 * for spans under 131072 pixels.
	 */
	public void setLineParameters(int iStartX, int iStartY, int iEndX, int iEndY){

		
		_iCurrentX = _iInitialX = iStartX ;
		_iCurrentY = _iInitialY = iStartY;
		
		_iFinalX = iEndX;
		_iFinalY = iEndY;
		
		xDirection = iStartX < iEndX;
		yDirection = iStartY < iEndY;
		
		int xInLineRange = Math.abs(_iFinalX - _iInitialX);
		int yInLineRange = Math.abs(_iFinalY - _iInitialY);
			
			
		if (xInLineRange >= yInLineRange && xInLineRange != 0) {
				
			iCoordinateXAdder = (xInLineRange << 14) / xInLineRange;
			iCoordinateYAdder = (yInLineRange << 14) / xInLineRange;
			
		} else {
			
			if (yInLineRange != 0) {
					
				iCoordinateXAdder = (xInLineRange << 14) / yInLineRange;
				iCoordinateYAdder = (yInLineRange << 14) / yInLineRange;
					
					
				} else if (xInLineRange == 0) {
					iCoordinateXAdder = 0;

					if (yInLineRange == 0) {
						iCoordinateYAdder = 0;
						
					}
				}
		}
			
		// Ranges were taken as absolute values, so the direction's sign is applied here.
		if (_iFinalX < _iInitialX) {
			iCoordinateXAdder = 0 - iCoordinateXAdder;

		}
		if (_iFinalY < _iInitialY) {
			iCoordinateYAdder = 0 - iCoordinateYAdder;
		}
		
		_iLineDealyCnt = 0;
		// a line of no length is over before its first step
		lineOver = iStartX == iEndX && iStartY == iEndY;
		
		finalDistance = Utility.approx_distance(iStartX-iEndX, iStartY-iEndY );
		
		
	}
	
/**
 * Same setup as the four-argument version plus a new GAnim for the line; the other version leaves
 * gAnimLine unchanged.
 */
public  void setLineParameters(int iStartX, int iStartY, int iEndX, int iEndY, GTantra tantra, int animIdLine) {
		
		gAnimLine = new GAnim(tantra, animIdLine);
		
		
		_iCurrentX = _iInitialX = iStartX ;
		_iCurrentY = _iInitialY = iStartY;
		
		_iFinalX = iEndX;
		_iFinalY = iEndY;
		
		xDirection = iStartX < iEndX;
		yDirection = iStartY < iEndY;
		
		int xInLineRange = Math.abs(_iFinalX - _iInitialX);
		int yInLineRange = Math.abs(_iFinalY - _iInitialY);
			
		if (xInLineRange >= yInLineRange && xInLineRange != 0) {
				
			iCoordinateXAdder = (xInLineRange << 14) / xInLineRange;
			iCoordinateYAdder = (yInLineRange << 14) / xInLineRange;
			
		} else {
			
				if (yInLineRange != 0) {
					
					iCoordinateXAdder = (xInLineRange << 14) / yInLineRange;
					iCoordinateYAdder = (yInLineRange << 14) / yInLineRange;
					
					
				} else if (xInLineRange == 0) {
					iCoordinateXAdder = 0;

					if (yInLineRange == 0) {
						iCoordinateYAdder = 0;
						
					}
				}
		}
			
		if (_iFinalX < _iInitialX) {
			iCoordinateXAdder = 0
					- iCoordinateXAdder;

		}
		if (_iFinalY < _iInitialY) {
			iCoordinateYAdder = 0
					- iCoordinateYAdder;
		}
		_iLineDealyCnt = 0;
		 finalDistance = Utility.approx_distance(iStartX-iEndX, iStartY-iEndY );
		lineOver = iStartX == iEndX && iStartY == iEndY;
		
	}
	
	/**
	 * Swaps start and end through the four-argument setup, so progress and the delay counter
	 * restart while gAnimLine is kept.
	 */
	public void reverse() {
		setLineParameters(_iFinalX, _iFinalY,
				_iInitialX, _iInitialY);
		
	}


	/**
	 * A non-negative iSpeed adds that many steps per call; zero moves nothing but still refreshes
	 * the pixels and the end test.
	 */
	public void UpdateLinePixels(int iSpeed) {

		// a negative speed means: advance one step every |iSpeed| calls
		if (iSpeed < 0) {
			// With iSpeed -3 the first three calls only count up, and the fourth resets the
			// counter and moves one step.
			if (_iLineDealyCnt < Math.abs(iSpeed)) {
				_iLineDealyCnt++;
				return;
			} else {
				_iLineDealyCnt = 0;
			}
		}

		if (iSpeed < 0) {
			iSpeed = 1;
		}

		for (int iIndex = 0; iIndex < iSpeed; iIndex++) {

			_iCurrentX += iCoordinateXAdder;

			_iCurrentY += iCoordinateYAdder;

			
		}

		_iCurrentPixelX = _iInitialX + (_iCurrentX >> 14);
		_iCurrentPixelY = _iInitialY + (_iCurrentY >> 14);

		// The test is strict, so the end pixel itself is reached before lineOver turns true; in
		// the (0,0) to (10,4) example that happens at x 11 after eleven steps. Once true it stays
		// true until the line is set again. A coordinate that does not change never passes its
		// end, so only the moving axes can end the line.
		if (!lineOver) {
			if (xDirection) {
				lineOver = getiCurrentPixelX() > _iFinalX;
			} else {
				lineOver = getiCurrentPixelX() < _iFinalX;
			}

			if (!lineOver) {
				if (yDirection) {
					lineOver = getiCurrentPixelY() > _iFinalY;
				} else {
					lineOver = getiCurrentPixelY() < _iFinalY;
				}
			}

		}

	}

	
	/**
	 * Steps until Utility.checkCollision reports the point (x, y) against the 6-by-6 square
	 * centred on the current pixel. The point must lie on the line's path, as the loop has no
	 * other exit, and lineOver is not updated.
	 */
	public void SkipLinePixels(int x, int y) {

		do {
			_iCurrentX += iCoordinateXAdder;
			_iCurrentY += iCoordinateYAdder;
			_iCurrentPixelX = _iInitialX + (_iCurrentX >> 14);
			_iCurrentPixelY = _iInitialY + (_iCurrentY >> 14);
		}while(!Utility.checkCollision(getiCurrentPixelX()-(LINE_END_CHECK_RECT_WIDTH >> 1), getiCurrentPixelY()-(LINE_END_CHECK_RECT_WIDTH >> 1), LINE_END_CHECK_RECT_WIDTH, LINE_END_CHECK_RECT_WIDTH, x,y));
		
	}

	
	

	/**
	 * Moves iSpeed steps without touching lineOver or the delay counter.
	 */
	public void SkipLinePixels(int iSpeed) {

		for (int iIndex = 0; iIndex < iSpeed; iIndex++) {

			_iCurrentX += iCoordinateXAdder;

			_iCurrentY += iCoordinateYAdder;

			_iCurrentPixelX = _iInitialX + (_iCurrentX >> 14);
			_iCurrentPixelY = _iInitialY + (_iCurrentY >> 14);

		}

	}

	
	public int getiCurrentPixelX() {
		return _iCurrentPixelX;
	}
	
	public int getiCurrentPixelY() {
		return _iCurrentPixelY;
	}
	/**
	 * These values are recomputed from the accumulators on the next step, so a set lasts only
	 * until then.
	 */
	public void setiCurrentPixelX(int iCurrentPixelX) {
		this._iCurrentPixelX = iCurrentPixelX;
	}
	public void setiCurrentPixelY(int iCurrentPixelY) {
		_iCurrentPixelY = iCurrentPixelY;
	}



	public int getiInitialX() {
		return _iInitialX;
	}



	public int getiInitialY() {
		return _iInitialY;
	}
	
	/**
	 * Changing the start Y shifts every later pixel Y by the same amount, since each pixel is the
	 * start plus the accumulator.
	 */
	public void setiInitialY(int iInitialY) {
		this._iInitialY = iInitialY;
	}

	public int getiFinalX() {
		return _iFinalX;
	}

	public int getiFinalY() {
		return _iFinalY;
	}

	public GAnim getgAnimLine() {
		return gAnimLine;
	}

}
