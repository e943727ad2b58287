/*
 * Collects requested sound IDs in two static lists shared by all callers, one for looping and one
 * for one-shot sounds, appending each request in call order.
 */
package com.garlevel.defendthebunker.Utility;

import java.util.Vector;

public class ProjectSoundManager {
	
	private static Vector loopSound = new Vector();
	private static Vector non_LoopSound = new Vector();
	public static void playSoundInLoop(int soundId){
		
			loopSound.add(soundId);
	}
	
	public static void playSoundWithoutLoop(int iSoundId){
		non_LoopSound.add(iSoundId);
	}
	
	private static void playProjectSound(){
	}
	
	public static void playSoundBackGround(int soundId){
	}

}
