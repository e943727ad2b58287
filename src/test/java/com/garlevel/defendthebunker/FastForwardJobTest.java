/*
 * Toggles the HUD's control 7 twice in level 1: the frame wait drops from 76 ms to 50 ms, which is
 * 1000 / 20 at 20 frames a second, and then returns to 76.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;

import com.garlevel.defendthebunker.Utility.GameThread;

import org.junit.Test;

public class FastForwardJobTest extends JobTest {

	@Test
	public void fastForwardSpeedsTheFramesUpAndBackDown() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		assertEquals(76, GameThread.WAIT_TIME);
		host.tap(TowerCanvas.getInstance().getHudMenuContainer(), 7);
		assertEquals(20, GameThread.FPS);
		assertEquals(50, GameThread.WAIT_TIME);
		host.tap(TowerCanvas.getInstance().getHudMenuContainer(), 7);
		assertEquals(76, GameThread.WAIT_TIME);
	}
}
