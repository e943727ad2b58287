package com.garlevel.defendthebunker.view.Weapon;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * Any External blasts needs to implement from this class so as to be initialized
 * for the blast instance that belongs to it and thus also obtain to know their
 * parent (weapon emitting the blasts) 
 */
public abstract class ExternalBlasts {

	/**
	 * Set through setParent, presumably before paint, because Bomb calls getParent() to update its
	 * bomb count.
	 */
	Weapon parent;
	/**
	 * Defines the implemented class to which the blast belongs to 
	 */
	public void setParent(Weapon parent){
		this.parent = parent;
	}
	
	public Weapon getParent(){
		return parent;
	}
	
	/**
	 * Return false if the current blasts don't get removed from the list, true otherwise
	 */
	public abstract boolean paint(Canvas canvas, Vector blasts, Vector characters, Paint paint); 
	
}
