/*
 * Wins level 1 and checks that a medal is set, that the unlocked count rises to 2, that the score
 * is kept, and that a reopened store holds both. It then taps win-menu item 6 and checks that
 * level id 1 starts.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GlobalStorage;
import com.garlevel.defendthebunker.view.Menu.ChallengesMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WinJobTest extends JobTest {

	@Test
	public void aWonLevelGivesItsMedalKeepsTheBestScoreUnlocksTheNextAndNextPlaysIt() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		// winFirstLevel reports whether the win came; everything after relies on it.
		assertTrue(host.winFirstLevel());
		// gold above 70 per cent of the hearts left, silver above 40, else bronze; 3 is none
		int medal = ChallengesMenu.LEVEL_MEDELS[0];
		assertTrue(medal < 3);
		// Level 1 alone was open before; the win opens a second.
		assertEquals(2, ChallengesMenu.MAX_UNLOCKED_LEVELS);
		assertTrue(TowerCanvas.Score[0] > 0);
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), false);
		assertEquals(Integer.valueOf(2), GlobalStorage.getInstance().getValue("MAX_UNLOCKED_LEVELS"));
		// The stored score array at index 0 must match the canvas score for level id 0.
		assertEquals(TowerCanvas.Score[0], ((int[]) GlobalStorage.getInstance().getValue("LEVEL_SCORE"))[0]);
		host.frames(30);
		// Thirty frames pass first, then item 6 of the win menu; state 12 or 13 within 250 and
		// level id 1 confirm the next level began.
		host.tap(TowerCanvas.getInstance().getWinMenuContainer(), 6);
		assertTrue(host.until(() -> GameHost.engineState() == 12 || GameHost.engineState() == 13, 250));
		assertEquals(1, Constants.USER_CURRENT_LEVEL_ID);
	}
}
