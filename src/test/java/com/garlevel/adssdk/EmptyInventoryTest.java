/*
 * Checks that with no active network an ad slot still counts as shown and logs exactly one line
 * under the empty-inventory tag.
 */
package com.garlevel.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garlevel.defendthebunker.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class EmptyInventoryTest extends JobTest {

	@Test
	public void anAdSlotWithNothingLoadedLogsEmptyInventory() {
		// without a network nothing loads
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null active network info makes the device report no connection.
		shadowOf(network).setActiveNetworkInfo(null);
		host.toMainMenu();
		// host.until polls the condition for the first ad slot at the main menu, with 20 as its
		// limit.
		assertTrue(host.until(() -> AppOnAds.soFarAdsShown == 1, 20));
		assertEquals(1, ShadowLog.getLogsForTag("EmptryInventryNew").size());
	}
}
