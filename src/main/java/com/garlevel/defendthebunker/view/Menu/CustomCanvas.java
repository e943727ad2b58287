/*
 * Base for screens with a left and a right soft key, each either an ImageLoadInfo image or a text
 * label drawn in a bottom corner. paintUi runs the subclass's paint first and then the soft keys,
 * so the keys sit on top of the content. Key and touch input first check the soft keys and report
 * them to the CustomEventListener as id 0 for left and 1 for right; any other input goes on to the
 * subclass's keyPressed or pointerPressed. callPointerPressed uses the listener without a null
 * check, so setListener must come before touches while a soft key is visible.
 */
package com.garlevel.defendthebunker.view.Menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.ImageLoadInfo;
import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;

public abstract class CustomCanvas{
	
	private GFont gfont;
	protected CustomEventListener listener;
	protected Object lskObj;// Object reference either it can be Image or Name of the software key
	protected Object rskObj;// Object reference either it can be Image or Name of the software key
	
	protected boolean visible_lsk = true;
	protected boolean visible_rsk = true;
	
	public CustomCanvas(Object lsk,Object rsk){
		this.lskObj = lsk;
		this.rskObj = rsk;
		gfont = Constants.FONT_ARIAL;
	}
	
	public void setGfont(GFont gfont) {
		this.gfont = gfont;
	}
	
	public final void paintUi(Canvas c, Paint p){
		paint(c,p);
		paintSoftKey(c,p);
	}
	
	protected abstract void keyPressed(int keyCode, int keyType);
	
	protected abstract void pointerPressed(int x, int y);

	public abstract void pointerDragged(int x, int y);

	protected abstract void pointerReleased(int x, int y);
	
	protected abstract void paint(Canvas g, Paint p);

	/**
	 * One font height, even when the soft keys are images.
	 */
	public int getSoftKeyHeight(){
		return gfont.getFontHeight();
	}

	public void paintSoftKey(Canvas c, Paint p){
		 // Sets the font colour on every paint, and since gfont is a shared font object by
		 // default, the colour stays set for later text.
		 p.setColor(0xffffffff);
		 gfont.setColor(3);
		 // The two type checks are separate ifs, but a value can be of only one type, so at most
		 // one form is drawn.
		 if(visible_lsk && lskObj!=null){
			 if(lskObj instanceof ImageLoadInfo){
				 ImageLoadInfo imgObj=(ImageLoadInfo)lskObj;
				 GraphicsUtil.drawBitmap(c, imgObj.getImage(), 2, Constants.SCREEN_HEIGHT-imgObj.getHeight(),5, p);
			 }
			 if(lskObj instanceof String){
				 String imgObj=(String)lskObj;
				 gfont.drawString(c, imgObj, 2, Constants.SCREEN_HEIGHT-gfont.getFontHeight(),5, p);
			 }
		 }
		 if(visible_rsk && rskObj!=null){
			 if(rskObj instanceof ImageLoadInfo){
				 ImageLoadInfo imgObj=(ImageLoadInfo)rskObj;
				 GraphicsUtil.drawBitmap(c, imgObj.getImage(), Constants.SCREEN_WIDTH-imgObj.getWidth()-2, Constants.SCREEN_HEIGHT-imgObj.getHeight(),5, p);
			 }else
			 if(rskObj instanceof String){
				 String imgObj=(String)rskObj;
				 gfont.drawString(c, imgObj, Constants.SCREEN_WIDTH-2, Constants.SCREEN_HEIGHT-gfont.getFontHeight(),6, p);
			 }
		 }
		 
			
	}
	
	/**
	 * Without a listener, soft keys are not intercepted and every key reaches keyPressed. The
	 * right key is checked before the left.
	 */
	public void callKeyPress(int keyCode, int keyType){
		if(listener != null){   
			if(Util.isRightSoftkeyPressed(keyCode, keyType)){
				listener.listenSoftKeys(1);
				return;
			}else if (Util.isLeftSoftkeyPressed(keyCode, keyType)) {
				listener.listenSoftKeys(0);
				return;
			}		
		}
		keyPressed( keyCode, keyType);
	}
	
	/**
	 * Declared final so subclasses cannot bypass the soft-key checks.
	 */
	public final void callPointerPressed(int x, int y){
		// Touch areas of the soft keys are enlarged beyond their drawn size
		if(visible_lsk && lskObj!=null){
			if(lskObj instanceof ImageLoadInfo){
				ImageLoadInfo img=(ImageLoadInfo)lskObj;
				// Left image area: four times the image size, starting 2 pixels from the left at
				// the bottom. A 30x20 image gives a 120x80 region starting at SCREEN_HEIGHT - 80.
				if(Util.isInRect(2, Constants.SCREEN_HEIGHT-(img.getHeight()<<2), img.getWidth()<<2,img.getHeight()<<2, x, y)){
					listener.listenSoftKeys(0);
					return;
				}
			}else if(lskObj instanceof String){
				String img=(String)lskObj;
				// A text label keeps its string width but gets four font heights of height.
				if(Util.isInRect(2, Constants.SCREEN_HEIGHT-(gfont.getFontHeight()<<2), gfont.getStringWidth(img),gfont.getFontHeight()<<2,  x, y)){
					listener.listenSoftKeys(0);
					return;
				}
			}
		}
		
		if(visible_rsk && rskObj!=null){
			if(rskObj instanceof ImageLoadInfo){
				ImageLoadInfo img=(ImageLoadInfo)rskObj;
				// Right image area: four times the image size, anchored to the bottom-right
				// corner.
				if(Util.isInRect(Constants.SCREEN_WIDTH-(img.getWidth()<<2), Constants.SCREEN_HEIGHT-(img.getHeight()<<2), img.getWidth()<<2,img.getHeight()<<2, x, y)){
					listener.listenSoftKeys(1);
					return;
				}
			}else if(rskObj instanceof String){
				String img=(String)rskObj;
				// A right text label gets double its width and height: width 50 and font 20 give a
				// 100x40 region starting at SCREEN_WIDTH - 100.
				if(Util.isInRect(Constants.SCREEN_WIDTH-(gfont.getStringWidth(img)<<1), Constants.SCREEN_HEIGHT-(gfont.getFontHeight()<<1), gfont.getStringWidth(img)<<1,gfont.getFontHeight()<<1, x, y)){
					listener.listenSoftKeys(1);
					return;
				}
			}
		}
		// Reached only when no visible soft key was hit.
		pointerPressed(x, y);
	}

	public void setListener(CustomEventListener customeEventListener) {
		this.listener = customeEventListener;
		
	}

	/**
	 * A hidden right key is neither drawn nor hit-tested.
	 */
	public void setVisible_rsk(boolean visible_rsk) {
		this.visible_rsk = visible_rsk;
	}

	

}
