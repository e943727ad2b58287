/*
 * Wins level 1, taps win-menu item 5 and checks that the same level id 0 starts again with no
 * towers kept from the won game.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.defendthebunker.Utility.Constants;

import org.junit.Test;

public class WinReplayJobTest extends JobTest {

	@Test
	public void replayOnTheWinMenuPlaysTheSameLevelAgain() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		assertTrue(host.winFirstLevel());
		host.frames(30);
		host.tap(TowerCanvas.getInstance().getWinMenuContainer(), 5);
		assertTrue(host.until(() -> GameHost.engineState() == 12 || GameHost.engineState() == 13, 250));
		assertEquals(0, Constants.USER_CURRENT_LEVEL_ID);
		// Towers from the won game must not carry over into the replay.
		assertEquals(0, TowerEngine.getInstance().getWeaponVector().size());
	}
}
