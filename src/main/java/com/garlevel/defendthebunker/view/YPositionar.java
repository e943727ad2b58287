/*
 * Declares one method that reports an object's Y position as an int.
 */
package com.garlevel.defendthebunker.view;

public interface YPositionar {

	public int getObjectPositionY();
	
}
