package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseHomeJobTest extends JobTest {

	@Test
	public void homeInThePauseMenuLeavesTheLevelForTheMainMenu() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		TowerEngine engine = TowerEngine.getInstance();
		// The tap at 1240, 680 must leave the canvas in state 11 before the in-game menu is
		// tapped.
		host.tap(1240, 680);
		assertEquals(11, GameHost.canvasState());
		host.tap(TowerCanvas.getInstance().getInGameMenuContainer(), 4);
		assertTrue(host.until(() -> GameHost.canvasState() == 3, 150));
		// the engine that Home unloaded loads again, as its unload asks
		engine.loadEngine();
		// Loading again starts with no missiles left from the level that was left.
		assertEquals(0, engine.getMissiles().size());
		// and a level can be played again
		host.playLevel(0);
	}
}
