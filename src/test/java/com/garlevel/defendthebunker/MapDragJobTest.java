/*
 * Drags the level 1 map left, then up, checking that each drag moves the map's start on its own
 * axis only.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapDragJobTest extends JobTest {

	@Test
	public void theMapFollowsADragWithinItsBounds() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		assertEquals(0, TowerEngine.getInstance().getBackground().getMapStartX());
		// dragging left shows more of the map's right side, as far as it goes
		host.drag(900, 400, 500, 400);
		int x = TowerEngine.getInstance().getBackground().getMapStartX();
		assertTrue(x > 0);
		// The horizontal start stays within 20 * 80 - 1280 = 320.
		assertTrue(x <= 20 * 80 - 1280);
		host.drag(600, 300, 600, 100);
		assertTrue(TowerEngine.getInstance().getBackground().getMapStartY() > 0);
		// The vertical drag leaves the horizontal start where the first drag put it.
		assertEquals(x, TowerEngine.getInstance().getBackground().getMapStartX());
	}
}
