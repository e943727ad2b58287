/*
 * Wins level 1 and taps win-menu item 22 twice. The first tap submits the level's score and starts
 * the all-boards screen; the second starts the screen for this level's board while the engine
 * stays in state 23. A tap on item 4 must then bring the canvas to state 3.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garlevel.adssdk.AdsConstants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;

public class WinMenuJobTest extends JobTest {

	@Test
	public void theWinMenusLeaderboardShowsTheLevelsBoardAndHomeGoesToTheMainMenu() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		assertTrue(host.winFirstLevel());
		host.frames(30);
		// the first tap signs in, submits every score and shows the boards; once signed in, a tap
		// shows the board of this level
		host.tap(TowerCanvas.getInstance().getWinMenuContainer(), 22);
		host.frames(3);
		// The submitted best score for board key 0 must equal the level score, boxed as a Long.
		assertEquals(Long.valueOf(TowerCanvas.Score[0]), Games.Leaderboards.getBestScore(AdsConstants.LeaderBoardKeys[0]));
		assertEquals(Leaderboards.ACTION_SHOW_ALL,
				shadowOf(GameActivity.getInstance()).getNextStartedActivityForResult().intent.getAction());
		// The same item again, now signed in, asks for one board rather than all of them.
		host.tap(TowerCanvas.getInstance().getWinMenuContainer(), 22);
		host.frames(3);
		// Each getNextStartedActivityForResult call takes the next activity started, so this reads
		// the one from the second tap.
		Intent board = shadowOf(GameActivity.getInstance()).getNextStartedActivityForResult().intent;
		assertEquals(Leaderboards.ACTION_SHOW, board.getAction());
		assertEquals(AdsConstants.LeaderBoardKeys[0], board.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
		assertEquals(23, GameHost.engineState());
		host.tap(TowerCanvas.getInstance().getWinMenuContainer(), 4);
		// Canvas state 3 must be reached within a bound of 150.
		assertTrue(host.until(() -> GameHost.canvasState() == 3, 150));
	}
}
