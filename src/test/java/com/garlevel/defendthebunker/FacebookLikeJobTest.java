package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garlevel.defendthebunker.Utility.GlobalStorage;

import org.junit.Test;

public class FacebookLikeJobTest extends JobTest {

	@Test
	public void likeOpensThePageAndTheFirstLikeIsStored() {
		TowerDefenderMidlet activity = null;
		host.toMainMenu();
		activity = (TowerDefenderMidlet) com.garlevel.defendthebunker.Utility.GameActivity.getInstance();
		assertNull(GlobalStorage.getInstance().getValue("FBLike"));
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 4);
		host.frames(3);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://m.facebook.com/examplestudio", opened.getDataString());
		assertEquals("true", GlobalStorage.getInstance().getValue("FBLike"));
	}
}
