/*
 * Static wrappers over the SoundManager singleton: media-player sounds start looping only when not
 * already playing, pool sounds play once per call, and stops pass through to the manager.
 */
package com.garlevel.defendthebunker.Utility;

public class SoundController {

	public static void soundControllerResetOnLevelComplete() {
		SoundManager.getInstance().stopSound();
	}
	
	
	public static void soundPlayController(int soundID){
		if (SoundManager.getInstance().getFile(soundID).getType() == 1) {
			if (SoundManager.getInstance().isPlaying(
					soundID) == false)
				SoundManager.getInstance().playSound(
						soundID, true);

		} else {
			SoundManager.getInstance().playSound(
					soundID);

		}
	}
	
	public static void soundStopController(int soundID){
		// An ID of -1 means no sound, so nothing is stopped.
		if (soundID == -1) {
			return;
		}
		SoundManager.getInstance().stopSound(soundID);
	}
	
	
	
}
