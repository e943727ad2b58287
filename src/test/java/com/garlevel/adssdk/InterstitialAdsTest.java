package com.garlevel.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.garlevel.defendthebunker.GameHost;
import com.garlevel.defendthebunker.JobTest;
import com.garlevel.defendthebunker.TowerCanvas;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InterstitialAdsTest extends JobTest {

	private long shownAt;

	/** Waits for the interstitial of the next ad slot and dismisses it with a tap. */
	private void interstitialShownThenDismissed(int shown) {
		assertTrue(host.until(() -> AppOnAds.soFarAdsShown == shown, 20));
		// Time of the last ad shown; pastTheDelay counts from here.
		shownAt = System.currentTimeMillis();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		host.frames(2);
		assertTrue(!ad.isShowing());
	}

	private void pastTheDelay() {
		// Waits out MIDDLE_AD_TIME_DELAY from the last ad; 200 frames at 76 ms give about 15 s,
		// well over the 6000 ms set below.
		host.until(() -> System.currentTimeMillis() - shownAt > AdsConstants.MIDDLE_AD_TIME_DELAY, 200);
	}

	@Test
	public void afterConsentInterstitialsShowAtTheStartFromAGameAndAtTheEndNoMoreOftenThanTheDelay() {
		AdsConstants.MIDDLE_AD_TIME_DELAY = 6000;
		GameHost.tutorialsSeen();
		host.toMainMenu();
		assertTrue(AppOnAdActivity.consentFormComplete);
		interstitialShownThenDismissed(1);
		// within the delay, the slot of Exit shows nothing
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 7);
		host.frames(3);
		assertEquals(1, AppOnAds.soFarAdsShown);
		ShadowDialog.getLatestDialog().dismiss();
		pastTheDelay();
		// in a game, the slot of the pause corner: the middle
		host.playLevel(0);
		// The pause corner, bottom right of the 1280x720 screen.
		host.tap(1240, 680);
		interstitialShownThenDismissed(2);
		// back on the menu from the game, within the delay again
		host.tap(TowerCanvas.getInstance().getInGameMenuContainer(), 4);
		// Canvas state 3 is the main menu, as toMainMenu waits for it.
		assertTrue(host.until(() -> GameHost.canvasState() == 3, 150));
		assertEquals(2, AppOnAds.soFarAdsShown);
		pastTheDelay();
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 7);
		assertTrue(host.until(() -> AppOnAds.soFarAdsShown == 3, 20));
	}
}
