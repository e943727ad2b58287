package com.garlevel.miniframework;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A control of a menu layout: its place in screen pixels relative to its parent, and how it takes
 * part in its parent's layout.
 */
public abstract class Control {

	int id;
	Container parent;
	/** Place given by the layout, in screen pixels; 0 sizes take the preferred size. */
	int layoutX, layoutY, layoutWidth, layoutHeight;
	/**
	 * Set by the parent's layout. x and y are relative to the parent.
	 */
	int x, y, width, height;
	boolean visible = true;
	boolean selectable = true;
	boolean skipParentWrapSizeCalc;
	int widthWeight;
	int heightWeight;

	public int getId() {
		return id;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setSkipParentWrapSizeCalc(boolean skip) {
		this.skipParentWrapSizeCalc = skip;
	}

	/** -1 takes the control out of its row's share. */
	public void setWidthWeight(int weight) {
		this.widthWeight = weight;
	}

	public void setHeightWeight(int weight) {
		this.heightWeight = weight;
	}

	/** Whether the parent's layout places this control. */
	boolean takesPart() {
		// Hidden controls, skipped ones and those with width weight -1 are left out of a row or
		// column.
		return visible && !skipParentWrapSizeCalc && widthWeight != -1;
	}

	/** Draws the control in its own coordinates: the canvas is moved to its top left. */
	public void paint(Canvas canvas, Paint paint) {
	}

	public int getPreferredWidth() {
		return layoutWidth;
	}

	/**
	 * By default, the layout size.
	 */
	public int getPreferredHeight() {
		return layoutHeight;
	}

	public int getClassCode() {
		return -1;
	}

	/**
	 * Given screen coordinates, not the control's own.
	 */
	public void callpointerPressed(int x, int y) {
	}

	public void callpointerRealease(int x, int y) {
	}
}
