/*
 * Routes ad and app events through a lazily created singleton, with one method per event that
 * forwards a fixed event name, and sometimes one key and value, to the static logEvent and
 * logEventWithData. Those static methods have empty bodies, as do the init and end hooks, so calls
 * through this class record nothing. A private parser also splits a URL-encoded utm string into
 * key and value pairs and checks its utm_source.
 */
package com.garlevel.adssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Analytics extends CustomAnalytics {

	private static Analytics instance;

	public static Analytics getInstance() {
		if (instance == null) {
			instance = new Analytics();
		}
		return instance;
	}

	public void initAnalytics(Context context) {
	}

	public void logScreenSize(int width, int height) {
		// A 1080 by 1920 screen is logged as event "Resolution" with key "Res" and value
		// "1080x1920".
		logEventWithData("Resolution", "Res", width + "x" + height);
	}

	/**
	 * Decodes only four escapes (%20 and %2520 become a space, %3D becomes =, %26 becomes &), then
	 * splits on & and =. For example, "utm_source%3Dgoogle%26utm_medium%3Dcpc" yields
	 * utm_source=google and utm_medium=cpc. A part with no value, such as "a=", is dropped, and
	 * "a=b=c" keeps only b.
	 */
	private void parseNLogEvent(String url) {
		ArrayList<String> typeArray = new ArrayList<String>();
		ArrayList<String> valueArray = new ArrayList<String>();

		if (url != null && url.trim().length() != 0) {

			String utmData = url.replaceAll("%20", " ");
			utmData = utmData.replaceAll("%2520", " ");
			utmData = utmData.replaceAll("%3D", "=");
			utmData = utmData.replaceAll("%26", "&");
			String[] keyValArray = utmData.split("&");

			if (keyValArray != null && keyValArray.length > 0) {
				for (int i = 0; i < keyValArray.length; i++) {
					String[] arr = keyValArray[i].split("=");

					if (arr != null && arr.length > 1) {
						typeArray.add(arr[0]);
						valueArray.add(arr[1]);
					}
				}
			}

		}

		if (typeArray.size() > 0) {

			// The google check runs only when the source is not HouseAd.
			boolean houseAd = checkTheSource(typeArray, valueArray, "HouseAd");
			if (!houseAd) {
				checkTheSource(typeArray, valueArray, "google");
			}
			Map<String, String> goals = new HashMap<String, String>();

			for (int i = 0; i < typeArray.size(); i++) {
				goals.put(typeArray.get(i), valueArray.get(i));
			}
		}

	}

	/**
	 * Returns true at the first utm_source key whose trimmed value equals sourceName, ignoring
	 * case. A utm_source entry with another value does not stop the search.
	 */
	private boolean checkTheSource(ArrayList<String> types, ArrayList<String> values, String sourceName) {

		for (int i = 0; i < types.size(); i++) {

			if (types.get(i).trim().equalsIgnoreCase("utm_source")) {
				if (values.get(i).trim().equalsIgnoreCase(sourceName)) {
					return true;
				}
			}

		}

		return false;
	}

	public void adShown() {
		logEvent("AdShown");
	}

	public void houseAdShown() {
		logEvent("HouseAdShow");
	}

	public void houseAdClicked() {
		logEvent("HouseAdClicked");
	}

	public void exitVideoAdsShown() {
		logEvent("ExitVideoAdsShown");
	}

	public void videoAdsShown() {
		logEvent("VideoAdsShown");
	}

	public void adClicked(int con) {
		logEventWithData("AdClicked", "AdNumber", "" + con);
	}

	public void leftAdInventryEmpty() {
		logEvent("EmptyInventry");
	}

	public void rewardedVideoAdShown() {
		logEvent("RewardedVideoAdShown");
	}

	public void rewardedVideoAdInventryLeft() {
		logEvent("RewardedVideoEmptyInventry");
	}

	public void initFlurry(Context context) {

	}

	public static void logEvent(String key) {

	}

	public static void logEventWithData(String valTyp, String val, String typ) {

	}

	public static void logEventWithData(String valTyp, String[] val, String[] typ) {

	}

	public void endAnalytics(Context context) {
	}

}
