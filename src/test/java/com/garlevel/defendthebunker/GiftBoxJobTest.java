/*
 * Taps the main menu's control 6 and checks that it starts a view intent carrying the store's
 * search for the publisher's apps.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garlevel.defendthebunker.Utility.GameActivity;

import org.junit.Test;

public class GiftBoxJobTest extends JobTest {

	@Test
	public void theGiftBoxOpensTheStoreSearch() {
		host.toMainMenu();
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 6);
		// The frames let the tap's work run before the started intent is read.
		host.frames(3);
		Intent opened = shadowOf(GameActivity.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://search?q=pub:Sample+Studio", opened.getDataString());
	}
}
