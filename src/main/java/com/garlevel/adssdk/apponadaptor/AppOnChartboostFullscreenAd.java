/*
 * Adapts Chartboost interstitials to the SDK's full-screen ad interface. Constructing the adaptor
 * starts Chartboost, installs the delegate and turns off auto-caching; fetchAd caches an
 * interstitial at the "Default" location, and displayAd shows it. Load results, clicks and closes
 * come back through the nested delegate. The delegate reaches the adaptor and listener through
 * static fields, so the most recently constructed instance and its listener receive every
 * callback.
 */
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;

import com.garlevel.adssdk.ApponAdsListener;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class AppOnChartboostFullscreenAd extends AppOnFullScreenAbstractAd {

	private static final String CHARTBOOST_APPID = "YOUR_CHARTBOOST_APP_ID";

	private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

	private static boolean adLoaded = false;

	/**
	 * Static so the static nested delegate can read the adaptor's name; each construction
	 * overwrites it.
	 */
	static AppOnChartboostFullscreenAd inst = null;
	
	SingletonChartboostDelegate chartboostDelegate;
	static ApponAdsListener listener;
	public AppOnChartboostFullscreenAd(Activity activity,ApponAdsListener list) {
		super(activity,list);
		inst = this;
		listener = list;
		chartboostDelegate = new SingletonChartboostDelegate();

		Chartboost.startWithAppId(activity, CHARTBOOST_APPID,
				CHARTBOOST_APP_SIGNATURE);

		Chartboost.setDelegate(chartboostDelegate);
		// With auto-caching off, an interstitial is cached only when fetchAd runs internalLoad.
		Chartboost.setAutoCacheAds(false);
		Chartboost.setShouldRequestInterstitialsInFirstSession(true);
		Chartboost.setShouldDisplayLoadingViewForMoreApps(false);
		Chartboost.onCreate(activity);
		Chartboost.onStart(activity);
		
	}

	private void internalLoad() {
		adLoaded = false;
		Chartboost.cacheInterstitial("Default");
	}

	@Override
	public void fetchAd() {
		internalLoad();
	}

	@Override
	public boolean isAdLoaded() {
		// Readiness comes from Chartboost itself, not from the adLoaded flag.
		return Chartboost.hasInterstitial("Default");
	}

	@Override
	public void displayAd() {
		Chartboost.showInterstitial("Default");
	}

	@Override
	public void setRetryCount(int retryCnt) {

	}

	@Override
	public int getRetrayCount() {
		// Returns 1 whatever setRetryCount received, because that setter stores nothing.
		return 1;
	}

	static class SingletonChartboostDelegate extends ChartboostDelegate {

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial(String location) {
			return true;
		}

		@Override
		public boolean shouldRequestMoreApps(String location) {
			// More-apps requests and displays are refused, so only interstitials are handled.
			return false;
		}

		@Override
		public boolean shouldDisplayMoreApps(String location) {
			return false;
		}

		@Override
		public void didCacheInterstitial(String location) {
			adLoaded = true;
			listener.adLoaded(inst.getName());
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			listener.adFailedToLoad(inst.getName());
		}

		@Override
		public void didClickInterstitial(String location) {
			listener.adClicked(inst.getName());
		}
		
		@Override
		public void didCloseInterstitial(String location) {
			super.didCloseInterstitial(location);
			// The close does not recache here; the listener is asked to request a reload under
			// this adaptor's name.
			listener.requestReload(inst.getName());
		}
	}

}
