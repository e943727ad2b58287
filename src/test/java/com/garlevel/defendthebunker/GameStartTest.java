package com.garlevel.defendthebunker;

import static com.garlevel.defendthebunker.GameHost.canvasState;
import static com.garlevel.defendthebunker.GameHost.engineState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameStartTest extends JobTest {

	@Test
	public void theGameStartsToTheMainMenuThenALevelLoadsAndItsFirstWaveComes() {
		host.start();
		// State 0 just after the start, before the menu comes.
		assertEquals(0, canvasState());
		assertTrue(host.until(() -> canvasState() == 3, 120));
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 2);
		// State 5, the level grid, comes at once after the Play tap.
		assertEquals(5, canvasState());
		host.frames(3);
		// level 1 is the first box of the grid
		host.tap(228, 150);
		assertTrue(host.until(() -> engineState() == 18, 200));
		// State 8 while the level plays.
		assertEquals(8, canvasState());
		assertTrue(TowerEngine.getInstance().getMoney() > 0);
		// the planting tutorial: a tap, the highlighted tile (3,6), the weapon card, the machine gun
		host.tap(640, 300);
		host.tap(280, 468);
		host.tap(640, 300);
		host.tap(690, 630);
		// One weapon planted by the tutorial.
		assertEquals(1, TowerEngine.getInstance().getWeaponVector().size());
		// the first wave brings soldiers: their card shows once, a tap dismisses it, then they come
		assertTrue(host.until(() -> engineState() == 15, 150));
		host.tap(640, 300);
		assertTrue(host.until(() -> TowerEngine.getInstance().getWaveCharacterVector().size() > 0, 150));
	}
}
