/*
 * Taps item 5 of the main menu container twice and checks that the first tap sets sound off and
 * stops track 0, and that the second turns sound back on so track 0 plays again.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlevel.defendthebunker.Utility.SoundManager;

import org.junit.Test;

public class SoundSwitchJobTest extends JobTest {

	@Test
	public void theSoundButtonTurnsMusicAndEffectsOffAndOn() {
		host.toMainMenu();
		host.frames(2);
		assertTrue(SoundManager.getInstance().isPlaying(0));
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 5);
		host.frames(5);
		assertTrue(SoundManager.getInstance().isSoundOff());
		assertFalse(SoundManager.getInstance().isPlaying(0));
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 5);
		host.frames(2);
		assertFalse(SoundManager.getInstance().isSoundOff());
		assertTrue(SoundManager.getInstance().isPlaying(0));
	}
}
