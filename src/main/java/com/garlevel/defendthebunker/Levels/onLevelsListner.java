package com.garlevel.defendthebunker.Levels;

public interface onLevelsListner {
	

	/**
	 * 
	 * @param worldId: world id which is completed
	 * @param levelId: level id which is completed 
	 */
	public void onSingleLevelComplete(int worldId, int levelId );
	
	/**
	 * Called once every level of the given world has been completed.
	 */
	public void onAllLevelComplete(int worldId);
	
	/** Called when a wave of the given level is completed. */
	public void onWaveComplete(int worldId, int levelId, int waveId);

}
