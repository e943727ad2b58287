package com.garlevel.adssdk.adsai;

import android.app.Activity;

import com.garlevel.adssdk.AppOnAds;

/** Picks the ad networks to ask, in the order the waterfall settings give. */
public class AdsAI {

	private final AppOnAds appOnAds;

	public AdsAI(Activity activity, AppOnAds appOnAds) {
		this.appOnAds = appOnAds;
	}

	/**
	 * Every AdsAI shares the one static generator, so settings parsed once apply to all of them.
	 */
	public WaterfallGenerator getWaterfallGenerator() {
		return WaterfallGenerator.instance;
	}

	/** Interstitials come from one network here, so the waterfall is a plain load. */
	public void loadWaterfallAD() {
		appOnAds.loadAd();
	}
}
