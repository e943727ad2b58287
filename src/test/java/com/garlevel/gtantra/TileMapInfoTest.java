/*
 * Loads maps from background.tl and checks sizes, tile codes and the pixel-to-tile mapping under a
 * resize, then walks each of maps 0 to 5 from its layer-2 tile 26 along path tiles 25 or 28 until
 * a neighbour is 27. The resize percentage is static, so the second test sets 100 per cent again
 * before loading.
 */
package com.garlevel.gtantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class TileMapInfoTest {

	private TileMapInfo load(int index) {
		TileMapInfo map = new TileMapInfo();
		map.loadTitleMap(new ByteArrayInputStream(GTantra.getFileByteData("background.tl",
				RuntimeEnvironment.getApplication())), index);
		return map;
	}

	@Test
	public void tilesAndThePixelToTileMappingHoldAfterResizing() {
		// Width at 100 and height at 90 per cent; tile width stays 80 while tile height comes out
		// at 72.
		TileMapInfo.setResizePercentage(100, 90);
		TileMapInfo first = load(1);
		assertEquals(20, first.getTotalColums());
		assertEquals(12, first.getTotalRows());
		assertEquals(80, first.getTileWidth());
		assertEquals(72, first.getTileHeight());
		// the tutorial's tile is plantable; the path beneath it carries mines
		assertEquals(24, first.getTileIndex(3, 6, 2));
		assertEquals(25, first.getTileIndex(3, 7, 2));
		assertEquals(11, first.getTileIndex(3, 7, 0));
		// 3 * 80 + 79 = 319 is the last pixel of column 3 and 320 the first of column 4; likewise
		// 432 starts row 6 and 431 ends row 5.
		assertEquals(3, first.getCurrentCol(3 * 80 + 79));
		assertEquals(4, first.getCurrentCol(4 * 80));
		assertEquals(6, first.getCurrentRow(6 * 72));
		assertEquals(5, first.getCurrentRow(6 * 72 - 1));
	}

	/** On every map a walk along the path from each spawn tile, as enemies walk, meets the bunker. */
	@Test
	public void everyMapJoinsItsSpawnToTheBunkerByPath() {
		// Reset because the previous test may have left 90 per cent for height.
		TileMapInfo.setResizePercentage(100, 100);
		for (int index = 0; index <= 5; index++) {
			TileMapInfo map = load(index);
			int[] spawn = null;
			// The last tile 26 found on layer 2 is kept; a map with none leaves spawn null and
			// fails at the next line.
			for (int c = 0; c < map.getTotalColums(); c++) {
				for (int r = 0; r < map.getTotalRows(); r++) {
					if (map.getTileIndex(c, r, 2) == 26) {
						spawn = new int[] { c, r };
					}
				}
			}
			int c = spawn[0], r = spawn[1], lastC = -1, lastR = -1;
			boolean bunker = false;
			// At most 240 steps, so a walk that goes round in a loop ends and fails the final
			// check.
			for (int step = 0; step < 240 && !bunker; step++) {
				// Neighbours are tried right, up, down, left; the first in-bounds path tile other
				// than the one just left is taken, while a 27 in any of them ends the walk.
				int[][] next = { { c + 1, r }, { c, r - 1 }, { c, r + 1 }, { c - 1, r } };
				boolean moved = false;
				for (int[] n : next) {
					if (n[0] < 0 || n[1] < 0 || n[0] >= map.getTotalColums() || n[1] >= map.getTotalRows()
							|| (n[0] == lastC && n[1] == lastR)) {
						continue;
					}
					int tile = map.getTileIndex(n[0], n[1], 2);
					if (tile == 27) {
						bunker = true;
					} else if (!moved && (tile == 25 || tile == 28)) {
						lastC = c;
						lastR = r;
						c = n[0];
						r = n[1];
						moved = true;
						// Every path tile stepped on must have code 11 on layer 0.
						assertEquals(11, map.getTileIndex(c, r, 0));
					}
				}
				// A step that neither moves nor finds 27 is a dead end and fails with its
				// position.
				assertTrue("map " + index + " path ends at " + c + "," + r, moved || bunker);
			}
			assertTrue("map " + index, bunker);
		}
	}
}
