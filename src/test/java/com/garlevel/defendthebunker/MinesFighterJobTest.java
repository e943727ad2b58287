/*
 * Unlocks level 15, which offers one mine and one drone fighter. The test plants the mine on a
 * path tile before the first wave and the fighter on another path tile once enemies are on the
 * field. Each use must spend its supply, and the fighter's state 21 must end by itself.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.defendthebunker.Levels.WaveCreator;
import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.gtantra.TileMapInfo;

import org.junit.Test;

public class MinesFighterJobTest extends JobTest {

	/** A path tile in the middle of the screen, as {col, row}. */
	private static int[] pathTile(int skip) {
		TileMapInfo map = TowerEngine.getInstance().getBackground().getBgTileInfo();
		for (int row = 2; row < 7; row++) {
			for (int col = 1; col < 14; col++) {
				int tile = map.getTileIndex(col, row, 2);
				if ((tile == 25 || tile == 28) && skip-- == 0) {
					return new int[] { col, row };
				}
			}
		}
		throw new AssertionError("no path tile");
	}

	@Test
	public void minesLieOnAPathTileAndTheDroneFighterSweepsTheEnemiesAway() {
		GameHost.tutorialsSeen();
		GameHost.saved("MAX_UNLOCKED_LEVELS", 15);
		host.toMainMenu();
		host.playLevel15();
		assertEquals(14, Constants.USER_CURRENT_LEVEL_ID);
		WaveCreator waves = TowerEngine.getInstance().getWaveCreator();
		assertEquals(1, waves.getMAX_MINES_AVAILABLE());
		assertEquals(1, waves.getMAX_FIGHTER_AVAILABLE());
		// a path tile offers Back, the drone fighter and mines
		int[] tile = pathTile(0);
		// Slot 2 of a strip of three is the mines card, tapped at x = 640 - 162 + 216 + 50 = 744.
		host.plant(tile[0], tile[1], 2, 3);
		assertEquals(1, TowerEngine.getInstance().getMines().size());
		assertEquals(0, waves.getMAX_MINES_AVAILABLE());
		assertTrue(host.until(() -> TowerEngine.getInstance().getWaveCharacterVector().size() > 0, 200));
		// The fourth path tile, apart from the mines' tile, takes the fighter.
		tile = pathTile(3);
		host.plant(tile[0], tile[1], 1, 3);
		assertEquals(21, GameHost.engineState());
		assertEquals(0, waves.getMAX_FIGHTER_AVAILABLE());
		// The fighter's sweep must end on its own within 400 frames.
		assertTrue(host.until(() -> GameHost.engineState() != 21, 400));
	}
}
