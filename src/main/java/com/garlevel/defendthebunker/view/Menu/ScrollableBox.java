/*
 * Shows word-wrapped text in a fixed-size box and, when the wrapped lines are taller than the box,
 * lets the user scroll them with arrow taps or drags. The constructor and setHeight derive the
 * visible band and the scroll range. paint records where the box was drawn, and the pointer
 * methods hit-test against that position, so paint must run before input is handled. scrolledY
 * runs from 0, first line at the top, down to -maxScrolledY.
 */
package com.garlevel.defendthebunker.view.Menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garlevel.defendthebunker.Utility.Util;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.gtantra.LineEnumeration;

public class ScrollableBox {

    /**
     * Gap in pixels between each arrow and the text band.
     */
    private static final int ARROW_PADDING = 2;
    private GFont font;
    private int anchor;
    public String text[];
    private int width;
    /**
     * origionalHeight is the whole box including arrow rows; height is the text band alone;
     * actualHeight is the wrapped text's full height.
     */
    private int origionalHeight;
    private int actualHeight;
    private boolean isScrollable;
    private int scrolledY;
    private int maxScrolledY;
    private Bitmap downArrow;
    private int startY;
    private int height;
    private int paintX;
    private int paintY;
    private int lastY;

    public ScrollableBox(String text, GFont font, int width, int height,
	    Bitmap downArrow, int anchor) {
	this.font = font;
	LineEnumeration textLines = new LineEnumeration(font, text, width);
	this.text = textLines.wrapText(text, width);
	this.origionalHeight = height;
	// One font height per wrapped line: 12 lines of a 20 pixel font give 240.
	actualHeight = this.text.length * font.getFontHeight();
	this.anchor = anchor;
	if (origionalHeight < actualHeight) {
	    isScrollable = true;
	    startY = downArrow.getHeight() + ARROW_PADDING;
	    // The band loses two arrow heights and two paddings; with height 200 and a 20 pixel arrow
	    // it becomes 200 - 44 = 156, and startY = 22 places it below the top arrow.
	    height -= ((downArrow.getHeight() << 1) + (ARROW_PADDING << 1));
	}
	this.width = width;
	this.height = height;
	this.downArrow = downArrow;
	// With 240 of text and a 156 band, scrolling can reach 84. When the text fits, this can be
	// negative, but the pointer methods return early then.
	maxScrolledY = actualHeight - height;
	if (isScrollable) {
	    // A scrollable box keeps one anchor bit; the checks run in order, so the last matching one
	    // wins, such as 17 becoming 16.
	    if ((this.anchor & 1) != 0) {
		this.anchor = 1;
	    }
	    if ((this.anchor & 2) != 0) {
		this.anchor = 2;
	    }
	    if ((this.anchor & 16) != 0) {
		this.anchor = 16;
	    }
	}

    }

    /**
     * Recomputes scrolling for a new height and keeps scrolledY inside the new range: 0, the
     * first line at the top, once the text fits.
     */
    public void setHeight(int height) {
	this.origionalHeight = height;
	if (height < actualHeight) {
	    isScrollable = true;
	    startY = downArrow.getHeight() + ARROW_PADDING;
	    height -= ((downArrow.getHeight() << 1) + (ARROW_PADDING << 1));
	} else {
	    isScrollable = false;
	    startY = 0;
	}
	this.height = height;
	maxScrolledY = actualHeight - height;
	// When scrollable, the offset is only pulled up to the new lower limit; an offset already
	// inside the range is kept.
	scrolledY = isScrollable ? Math.max(scrolledY, -maxScrolledY) : 0;
    }

    public void paint(Canvas canvas, int x, int y, Paint paint) {
	this.paintX = x;
	this.paintY = y;
	Rect rect = canvas.getClipBounds();
	int clipX = rect.left;
	int clipY = rect.top;
	int clipWidth = rect.width();
	int clipHeight = rect.height();
	if (isScrollable) {
	    // Each arrow appears only while there is text beyond it in that direction.
	    if (scrolledY < 0) {
			// up arrow: the down arrow drawn with transform 2
			GraphicsUtil.drawRegion(canvas, downArrow, x + ((width - downArrow.getWidth()) >> 1), y,
		    2, 0, paint);
	    }
	    if (scrolledY > -maxScrolledY) {
			GraphicsUtil.drawBitmap(canvas, downArrow, x + ((width - downArrow.getWidth()) >> 1), y
		    + (origionalHeight - downArrow.getHeight()),
		     0, paint);
	    }
	}
	// The clip limits drawing to the band between the arrows; translating by scrolledY then moves
	// the page up by the scroll amount before drawing it.
	canvas.save();
	canvas.clipRect(x, y + startY, width + x, y + startY
		+ height);
	canvas.translate(0, (scrolledY));
	font.drawPage(canvas, text, x, y + startY, width, height, anchor,
		paint);
	canvas.translate(0, -(scrolledY));
	  canvas.restore();
    }

    public boolean isIsScrollable() {
	return isScrollable;
    }

    public int getWidth() {
	return width;
    }

    public int getActualHeight() {
	return actualHeight;
    }

    public int getOrigionalHeight() {
	return origionalHeight;
    }

    public void pointerPressed(int x, int y) {
	if (!isScrollable) {
	    return;
	}
	// The press point becomes the start of the next drag, so the first drag step is measured from
	// here.
	lastY = y;
	if (Util.isInRect(paintX, paintY, width, downArrow.getHeight(),
		x, y)) {
	    if (scrolledY < 0) {
		// One tap scrolls by the height of the letter a. This step is not clamped; only
		// pointerDragged clamps to the range.
		scrolledY += font.getCharHeight('a');
	    }
	}
	if (Util.isInRect(paintX, paintY + origionalHeight
		- downArrow.getHeight(), width, downArrow.getHeight(), x, y)) {
	    if (scrolledY > -maxScrolledY) {
		scrolledY -= font.getCharHeight('a');
	    }
	}
    }

    public void pointerDragged(int x, int y) {
	if (!isScrollable) {
	    return;
	}
	// lastY is updated even for points outside the box, so leaving the box and coming back does
	// not make the text jump.
	int deltaY = y - lastY;
	lastY = y;
	if (Util.isInRect(paintX, paintY, width, origionalHeight, x, y)) {
	    scrolledY += deltaY;
	    // Clamp to the range: with maxScrolledY 84, an offset of -80 dragged by -10 becomes -84.
	    if (scrolledY < -maxScrolledY) {
		scrolledY = -maxScrolledY;
	    } else if (scrolledY > 0) {
		scrolledY = 0;
	    }
	}
    }
}
