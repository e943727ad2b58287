/*
 * Stand-in for Google Play Games' Games entry point: only the leaderboards the game uses.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

	public static final Leaderboards Leaderboards = new Leaderboards();

	private Games() {
	}
}
