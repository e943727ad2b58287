/*
 * Lets level 1 run at fast-forward with no towers until the engine reaches state 27, taps Home,
 * control 4 of the lost menu, and checks that playing again starts level id 0 with the full
 * hearts.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.defendthebunker.Utility.Constants;

import org.junit.Test;

public class LostHomeJobTest extends JobTest {

	@Test
	public void homeOnTheLostMenuGoesToTheMainMenuAndTheLevelCanBePlayedAgain() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		// Read before any enemy arrives, as the count a new level starts with.
		int hearts = TowerEngine.getTOWER_HELTH();
		host.tap(TowerCanvas.getInstance().getHudMenuContainer(), 7);
		assertTrue(host.until(() -> GameHost.engineState() == 27, 3000));
		host.frames(5);
		host.tap(TowerCanvas.getInstance().getLostMenuContainer(), 4);
		assertTrue(host.until(() -> GameHost.canvasState() == 3, 150));
		host.playLevel(0);
		assertEquals(0, Constants.USER_CURRENT_LEVEL_ID);
		assertEquals(hearts, TowerEngine.getTOWER_HELTH());
	}
}
