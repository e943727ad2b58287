/*
 * Pauses level 1 with the pause button, the back key and the activity's own pause; each brings
 * canvas state 11, and resume, control 2, or a second back returns to state 8. Sound in the pause
 * menu toggles the sound off and on.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.defendthebunker.Utility.SoundManager;

import org.junit.Test;

public class PauseResumeJobTest extends JobTest {

	/**
	 * Resume must reach state 8 within five frames.
	 */
	private void resume() {
		host.tap(TowerCanvas.getInstance().getInGameMenuContainer(), 2);
		assertTrue(host.until(() -> GameHost.canvasState() == 8, 5));
	}

	@Test
	public void thePauseButtonTheBackKeyAndLeavingTheAppPauseAndResumeGoesOn() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		host.tap(1240, 680);
		assertEquals(11, GameHost.canvasState());
		// Sound in the pause menu switches it off and on
		host.tap(TowerCanvas.getInstance().getInGameMenuContainer(), 5);
		host.frames(2);
		assertTrue(SoundManager.getInstance().isSoundOff());
		host.tap(TowerCanvas.getInstance().getInGameMenuContainer(), 5);
		host.frames(2);
		assertTrue(!SoundManager.getInstance().isSoundOff());
		resume();
		host.back();
		assertEquals(11, GameHost.canvasState());
		host.back();
		assertTrue(host.until(() -> GameHost.canvasState() == 8, 5));
		// Leaving and returning to the activity does not resume play: the game comes back paused,
		// in state 11.
		host.controller.pause();
		host.controller.resume();
		host.frames(2);
		assertEquals(11, GameHost.canvasState());
		resume();
	}
}
