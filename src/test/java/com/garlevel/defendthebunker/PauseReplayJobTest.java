/*
 * Plants one machine gun in level 1, pauses, and uses the pause menu's control 6 to restart the
 * level into engine state 28 with no weapons and money back at 60; a tap then moves the engine to
 * state 13.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseReplayJobTest extends JobTest {

	@Test
	public void replayRestartsTheLevelAndWaitsForATouchToContinue() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		host.plant(3, 6, 1, 2);
		host.tap(1240, 680);
		host.tap(TowerCanvas.getInstance().getInGameMenuContainer(), 6);
		assertTrue(host.until(() -> GameHost.engineState() == 28, 300));
		assertEquals(8, GameHost.canvasState());
		assertEquals(0, TowerEngine.getInstance().getWeaponVector().size());
		assertEquals(60, TowerEngine.getInstance().getMoney());
		host.tap(40, 100);
		assertEquals(13, GameHost.engineState());
	}
}
