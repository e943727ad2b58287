/*
 * Declares what a weapon needs from a target: position, size, health and alive checks, an
 * identifier, score and money values, and fired and mine-kill flags.
 */
package com.garlevel.defendthebunker.view.Characters;

public interface WeaponLocable {

	public int getX();
	public int getY();
	
	public int getWidth();
	
	public int getHeight();
	
	public void reduceHelth(int hashShootDown);
	
	public boolean isHelthRemaining();
	
	public boolean isAlive();
	
	public int getCHARCTER_ID();//SOLDIER->1 , VEHICLE ->3 , TANK->5 , HELICOPTER ->6
	
	public void setIsFired(boolean isFired);
	
	public int getScoreCost();
	
	public int getMoneyCost();
	
	public void setIsKilledByMines(boolean isMinesFire);
	
}
