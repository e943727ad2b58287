/*
 * Stand-in for Google Play Games' leaderboards: keeps each board's best score submitted by a
 * signed-in client, and gives the intents that show the boards.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

public class Leaderboards {

	public static final String ACTION_SHOW_ALL = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	private final HashMap<String, Long> bestScores = new HashMap<String, Long>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		if (!client.isConnected()) {
			throw new IllegalStateException("not signed in");
		}
		Long best = bestScores.get(leaderboardId);
		// A higher score always wins here, whereas a real board may be set so that lower scores
		// rank first.
		if (best == null || score > best) {
			bestScores.put(leaderboardId, score);
		}
	}

	/** The best score submitted to a board, or null. */
	public Long getBestScore(String leaderboardId) {
		return bestScores.get(leaderboardId);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_ALL);
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}
}
