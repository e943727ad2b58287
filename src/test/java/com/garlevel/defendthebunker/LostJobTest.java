/*
 * With no towers and fast-forward on, enemies reach the bunker, its hearts fall to 0 and the
 * engine reaches state 27; the lost menu's control 5 then restarts the level with the hearts
 * restored.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LostJobTest extends JobTest {

	@Test
	public void enemiesAtTheBunkerTakeItsHeartsTillTheLostMenuReplaysTheLevel() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		int hearts = TowerEngine.getTOWER_HELTH();
		host.tap(TowerCanvas.getInstance().getHudMenuContainer(), 7);
		assertTrue(host.until(() -> TowerEngine.getTOWER_HELTH() < hearts, 1500));
		// The first wait shows only that hearts are taken; this one waits for the loss itself.
		assertTrue(host.until(() -> GameHost.engineState() == 27, 1500));
		assertEquals(0, TowerEngine.getTOWER_HELTH());
		host.frames(5);
		host.tap(TowerCanvas.getInstance().getLostMenuContainer(), 5);
		assertTrue(host.until(() -> GameHost.engineState() == 12 || GameHost.engineState() == 13, 250));
		assertEquals(hearts, TowerEngine.getTOWER_HELTH());
	}
}
