/*
 * Saves thirty level scores, taps the main menu's control 10 and checks three things: the player
 * becomes signed in, the saved scores are the best scores of the leaderboards at the same index,
 * and the screen of all leaderboards is started for a result.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garlevel.adssdk.AdsConstants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;

public class LeaderboardJobTest extends JobTest {

	@Test
	public void theLeaderboardSignsInSubmitsEveryLevelsScoreAndShowsTheBoards() {
		// Thirty entries, one per leaderboard key index: 120 and 75 for the first two levels and 0
		// for the rest, so index 29 shows a zero score is submitted as well.
		GameHost.saved("LEVEL_SCORE", new int[] { 120, 75, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0 });
		host.toMainMenu();
		assertFalse(GameActivity.getInstance().isSignedIn());
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 10);
		host.frames(5);
		assertTrue(GameActivity.getInstance().isSignedIn());
		assertEquals(Long.valueOf(120), Games.Leaderboards.getBestScore(AdsConstants.LeaderBoardKeys[0]));
		assertEquals(Long.valueOf(75), Games.Leaderboards.getBestScore(AdsConstants.LeaderBoardKeys[1]));
		assertEquals(Long.valueOf(0), Games.Leaderboards.getBestScore(AdsConstants.LeaderBoardKeys[29]));
		assertEquals(Leaderboards.ACTION_SHOW_ALL,
				shadowOf(GameActivity.getInstance()).getNextStartedActivityForResult().intent.getAction());
	}
}
