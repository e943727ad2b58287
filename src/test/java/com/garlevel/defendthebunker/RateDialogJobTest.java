/*
 * Plays level id 4 with five levels unlocked and plants machine guns beside the path as money
 * comes in, until the engine reaches state 23 or 27. It then taps win-menu item 6 and checks that
 * a dialog titled "RATE US !" appears and that its negative button starts an activity for the
 * game's store page. It also checks that play then moves on to level id 5 and that a reopened
 * store holds both rate flags as true.
 */
package com.garlevel.defendthebunker;

import static com.garlevel.defendthebunker.GameHost.engineState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.GlobalStorage;
import com.garlevel.gtantra.TileMapInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class RateDialogJobTest extends JobTest {

	/** Plantable tiles beside the path, on the screen below the HUD, as {col, row}. */
	private static List<int[]> besideThePath() {
		TileMapInfo map = TowerEngine.getInstance().getBackground().getBgTileInfo();
		List<int[]> tiles = new ArrayList<>();
		// Only rows 2 to 7 and columns 0 to 14 are scanned, so tiles outside that block are never
		// returned.
		for (int row = 2; row < 8; row++) {
			for (int col = 0; col < 15; col++) {
				boolean beside = false;
				// A tile is kept when any of its four neighbours on layer 2 is 25 or 28 and the
				// tile itself is 24. Only the column is clamped, so at col 0 the left neighbour
				// read is column 0 itself.
				for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
					int tile = map.getTileIndex(Math.max(0, col + d[0]), row + d[1], 2);
					beside |= tile == 25 || tile == 28;
				}
				if (beside && map.getTileIndex(col, row, 2) == 24) {
					tiles.add(new int[] { col, row });
				}
			}
		}
		return tiles;
	}

	@Test
	public void nextAfterTheFifthLevelAsksForARatingAndOkOpensTheStorePage() {
		GameHost.tutorialsSeen();
		// Without this saved count of 5, the level at index 4 would not be open to playLevel.
		GameHost.saved("MAX_UNLOCKED_LEVELS", 5);
		host.toMainMenu();
		host.playLevel(4);
		host.tap(TowerCanvas.getInstance().getHudMenuContainer(), 7);
		// a machine gun on each tile beside the path, as the money comes in
		List<int[]> tiles = besideThePath();
		int slots = TowerEngine.getInstance().getAvailableWeapons() + 1;
		// At most 300 rounds of 10 frames each; the loop stops early on state 23 or 27. Planting
		// happens only in state 13 and while untried tiles remain.
		for (int i = 0, next = 0; i < 300 && engineState() != 23 && engineState() != 27; i++) {
			int towers = TowerEngine.getInstance().getWeaponVector().size();
			if (engineState() == 13 && next < tiles.size()) {
				host.plant(tiles.get(next)[0], tiles.get(next)[1], 1, slots);
				// When the plant adds no tower, a second plant with weapon 0 follows at the same
				// tile, and next stays put so that tile is tried again in a later round.
				if (TowerEngine.getInstance().getWeaponVector().size() > towers) {
					next++;
				} else {
					host.plant(tiles.get(next)[0], tiles.get(next)[1], 0, slots);
				}
			}
			host.frames(10);
		}
		// The loop must have ended on 23, not 27 or the round limit, and the rate flag must still
		// be off before the win menu is used.
		assertEquals(23, engineState());
		assertFalse(TowerCanvas.rateActivated);
		host.frames(30);
		host.tap(TowerCanvas.getInstance().getWinMenuContainer(), 6);
		host.frames(3);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		assertEquals("RATE US !", shadowOf(rate).getTitle().toString());
		// The negative button is the one whose click must start the store activity checked below.
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.frames(3);
		assertEquals("market://details?id=com.garlevel.defendthebunker",
				shadowOf(GameActivity.getInstance()).getNextStartedActivity().getDataString());
		assertTrue(host.until(() -> engineState() == 12 || engineState() == 13, 250));
		assertEquals(5, Constants.USER_CURRENT_LEVEL_ID);
		// Reopening the store shows the rate flags were written out, not only set in memory.
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), false);
		assertEquals(Boolean.TRUE, GlobalStorage.getInstance().getValue("rateactivated"));
		assertEquals(Boolean.TRUE, GlobalStorage.getInstance().getValue("rate"));
	}
}
