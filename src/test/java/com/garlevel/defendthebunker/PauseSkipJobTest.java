/*
 * Plays level 1 with tutorials marked seen, taps the point 1240,680 and then item 7 of the in-game
 * menu container, and waits for engine state 24 and later state 12 or 13. It then checks that
 * level id 1 is current and that a reopened store reports 2 unlocked levels, so the step is saved
 * and not only held in memory.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GlobalStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PauseSkipJobTest extends JobTest {

	@Test
	public void skipLevelUnlocksAndPlaysTheNextOneAndTheProgressIsSaved() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		host.tap(1240, 680);
		host.tap(TowerCanvas.getInstance().getInGameMenuContainer(), 7);
		assertTrue(host.until(() -> GameHost.engineState() == 24, 10));
		assertTrue(host.until(() -> GameHost.engineState() == 12 || GameHost.engineState() == 13, 250));
		// Ids count from 0: playLevel(0) started id 0, so 1 is the next level.
		assertEquals(1, Constants.USER_CURRENT_LEVEL_ID);
		// the store, opened again as a new start of the app opens it, holds the unlocked level
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), false);
		assertEquals(Integer.valueOf(2), GlobalStorage.getInstance().getValue("MAX_UNLOCKED_LEVELS"));
	}
}
