/*
 * Writes six values of different Java types to the store, reopens it as a new start of the app
 * would, and checks that each reads back with its own type and contents, and that a key never
 * written reads as null.
 */
package com.garlevel.defendthebunker.Utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalStorageTest {

	@Test
	public void progressSurvivesANewStartWithItsTypes() {
		Context context = RuntimeEnvironment.getApplication();
		// The first init passes true and the second false; only the reading back after the second
		// init is checked.
		GlobalStorage.getInstance().init(context, true);
		// int[], Integer[], Boolean[], Integer, Boolean and String: the casts in the reads would
		// throw ClassCastException if a type came back changed.
		GlobalStorage.getInstance().addValue("LEVEL_SCORE", new int[] { 120, 0, 7 });
		GlobalStorage.getInstance().addValue("LEVEL_MEDELS", new Integer[] { 3, 1 });
		GlobalStorage.getInstance().addValue("INGAME_CHARACTER_HELP_BOOLEAN", new Boolean[] { true, false });
		GlobalStorage.getInstance().addValue("MAX_UNLOCKED_LEVELS", 4);
		GlobalStorage.getInstance().addValue("isFirstHelpOver", true);
		GlobalStorage.getInstance().addValue("FBLike", "true");

		// a new start of the app: a receiver's context opens the same store again
		GlobalStorage.getInstance().init(context, false);
		GlobalStorage storage = GlobalStorage.getInstance();
		assertArrayEquals(new int[] { 120, 0, 7 }, (int[]) storage.getValue("LEVEL_SCORE"));
		assertArrayEquals(new Integer[] { 3, 1 }, (Integer[]) storage.getValue("LEVEL_MEDELS"));
		assertArrayEquals(new Boolean[] { true, false }, (Boolean[]) storage.getValue("INGAME_CHARACTER_HELP_BOOLEAN"));
		assertEquals(Integer.valueOf(4), (Integer) storage.getValue("MAX_UNLOCKED_LEVELS"));
		assertEquals(Boolean.TRUE, (Boolean) storage.getValue("isFirstHelpOver"));
		assertEquals("true", (String) storage.getValue("FBLike"));
		// A key never added gives null rather than a default value.
		assertNull(storage.getValue("premium"));
	}
}
