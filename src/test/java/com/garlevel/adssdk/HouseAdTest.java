/*
 * Runs the main menu against a local HTTPS house-ad server. It checks that the ad image loads,
 * each file is fetched once, the second ad slot shows the house-ad dialog, and a tap on its
 * install area opens the store link and closes the dialog.
 */
package com.garlevel.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garlevel.adssdk.housead.HouseAd;
import com.garlevel.adssdk.housead.HouseAdDialog;
import com.garlevel.defendthebunker.JobTest;
import com.garlevel.defendthebunker.TowerCanvas;

import houseads.HouseAdServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;

public class HouseAdTest extends JobTest {

	private HouseAdServer server;

	@After
	public void stopServer() throws Exception {
		// Stops the server and clears the proxy properties so that later tests do not send HTTPS
		// through a proxy that is gone.
		server.stop();
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	@Test
	public void aHouseAdLoadsFromTheServerShowsInAnAdSlotAndItsRectangleOpensItsLink() throws Exception {
		// the host's part: the JVM reaches the server through its proxy and trusts its certificate
		server = HouseAdServer.start(0, new File("stubs/houseads"), new File("target/houseads.p12"));
		// Port 0 lets the server pick a free port, which getPort reads back. The proxy properties
		// then route the JVM's HTTPS connections through that port.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + server.getPort());
		// The JVM trusts the server's certificate from this store, which is read when the default
		// SSL context is first made, so it must be set before any HTTPS call.
		System.setProperty("javax.net.ssl.trustStore", "target/houseads.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", HouseAdServer.PASSWORD);
		// A 2000 ms middle-ad delay lets the second slot, the menu's control 7, show its ad within
		// the test.
		AdsConstants.MIDDLE_AD_TIME_DELAY = 2000;
		host.toMainMenu();
		HouseAdDialog dialog = AppOnAdActivity.apponAds.getHouseAdDialog();
		HouseAd houseAd = dialog.getHouseAd();
		assertTrue(host.until(houseAd::actualAdLoaded, 300));
		assertEquals(1280, houseAd.getLoadedImage().getWidth());
		// over HTTPS, each file in a single request
		assertTrue(server.served.contains("/HouseAdsNew/general.xml"));
		// A set smaller than the list means some path was served twice.
		assertEquals(new HashSet<>(server.served).size(), server.served.size());
		// the start slot showed the interstitial; from the second slot on the house ad comes first
		assertTrue(host.until(() -> AppOnAds.soFarAdsShown == 1, 20));
		// The start interstitial is dismissed and 30 frames run before the menu's control 7 is
		// tapped.
		ShadowDialog.getLatestDialog().dismiss();
		host.frames(30);
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 7);
		assertTrue(host.until(dialog::isShowing, 10));
		assertEquals(2, AppOnAds.soFarAdsShown);
		// a tap on the Install rectangle (420,560 440x140 of the image) opens the advertised app
		View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// The centre of the install rectangle in the 1280x800 image, (420 + 440/2, 560 + 140/2) =
		// (640, 630), is scaled by the view's size into view pixels.
		float x = 640f * ad.getWidth() / 1280, y = 630f * ad.getHeight() / 800;
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a click on that view.
		ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.example.bunkerstrike", opened.getDataString());
		// Opening the link also closes the dialog.
		assertTrue(!dialog.isShowing());
	}
}
