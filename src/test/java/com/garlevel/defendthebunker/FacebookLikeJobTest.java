/*
 * Taps the main menu's control 4 and checks that it starts a view intent for the studio's page and
 * stores "true" under FBLike.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.GlobalStorage;

import org.junit.Test;

public class FacebookLikeJobTest extends JobTest {

	@Test
	public void likeOpensThePageAndTheFirstLikeIsStored() {
		host.toMainMenu();
		// The key is unset before the tap, so the later "true" can only come from this tap.
		assertNull(GlobalStorage.getInstance().getValue("FBLike"));
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 4);
		host.frames(3);
		Intent opened = shadowOf(GameActivity.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://m.facebook.com/examplestudio", opened.getDataString());
		assertEquals("true", GlobalStorage.getInstance().getValue("FBLike"));
	}
}
