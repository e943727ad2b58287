/*
 * Puts the AdColony and Vungle video networks behind one lazily created instance; init configures
 * both SDKs and registers this object and vungleListener for their callbacks. Availability
 * callbacks set a flag for each network, and showAd and showRewardedAd play a plain or a rewarded
 * video, trying AdColony before Vungle. Rewarded plays are counted against the static
 * MAX_ADS_ALLOWED, which HouseAd replaces from its server config. A rewarded view that completes
 * calls the listener's rewardCoins. pause and resume pass lifecycle events to both SDKs.
 */
package com.garlevel.adssdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class RewardedVideoAd implements AdColonyAdListener, AdColonyV4VCListener, AdColonyAdAvailabilityListener {

	/**
	 * getInstance creates this on its first call and returns the same object after that.
	 */
	public static RewardedVideoAd videoAd;
	/**
	 * Cap on rewarded plays, compared with adsShownCounter; it defaults to 10 and takes the a/vd
	 * value when HouseAd loads its config.
	 */
	public static int MAX_ADS_ALLOWED = 10;
	/**
	 * Gates only isAdAvailable, for plain videos; the rewarded availability check does not read
	 * it. HouseAd sets it from a/svd.
	 */
	public static boolean showVideoAds = true;
	Activity activity;
	AdColonyV4VCAd v4vc_ad;
	RewardedVideoAdListener listener;
	Dialog dialogue ;
	final VunglePub vunglePub = VunglePub.getInstance();

	private boolean isRewardedAdColonyAdAvailable = false;
	private boolean isAdColonyAdAvailable = false;
	private boolean isVungleAdAvailable = false;
	// whether the Vungle ad on show was played as a rewarded one
	private boolean isVungleAdIncentivized = false;

	/**
	 * Goes up each time a rewarded video is started, on either network, whether or not a reward
	 * follows.
	 */
	private int adsShownCounter = 0;

	private RewardedVideoAd() {

	}

	private void log(String tag, String msg) {
		Log.v("ADS", tag + " : " + msg);
	}

	public void setListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public static RewardedVideoAd getInstance() {

		if (videoAd == null) {
			videoAd = new RewardedVideoAd();
		}
		return videoAd;
	}

	/**
	 * Must run before show or resume calls, since those use the stored activity; the zone ID
	 * strings passed here are the same ones compared in the availability callback.
	 */
	public void init(Activity activity) {
		this.activity = activity;

		AdColony.configure(activity, "version:2.1,store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_VIDEO_ZONE_ID", "YOUR_ADCOLONY_REWARDED_ZONE_ID");
		AdColony.addV4VCListener(this);
		AdColony.addAdAvailabilityListener(this);

		vunglePub.init(activity, "YOUR_VUNGLE_APP_ID");
		vunglePub.setEventListener(vungleListener);
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {

	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {

	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		// A reward is granted only for a successful view with a listener set; with no listener it
		// is dropped.
		if (reward.success()) {
			if (listener != null) {
				log("Ad Colony", "Give rewards");
				listener.rewardCoins();
			}

		}
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {

		// An available rewarded zone notifies the listener only while under the cap, and any other
		// zone ID marks a plain ad as available; when an ad becomes unavailable, only the two
		// known zones clear their flags.
		if (available) {
			Log.d("AdColony", "ad is now available");

			if ("YOUR_ADCOLONY_REWARDED_ZONE_ID".equals(zone_id)) {
				isRewardedAdColonyAdAvailable = true;
				if (adsShownCounter < MAX_ADS_ALLOWED) {
					log("Ad Colony", "Ad is now available");
					if (listener != null)
						listener.adAvailable();
				}
			} else {
				isAdColonyAdAvailable = true;
			}

		} else {
			if ("YOUR_ADCOLONY_REWARDED_ZONE_ID".equals(zone_id)) {
				log("Ad Colony", "Ad is not available");
				isRewardedAdColonyAdAvailable = false;
			} else if ("YOUR_ADCOLONY_VIDEO_ZONE_ID".equals(zone_id)) {
				log("Ad Colony", "Ad is not available");
				isAdColonyAdAvailable = false;
			}

		}
	}

	public boolean isRewardedVideoAdAvailable() {
		// With MAX_ADS_ALLOWED at 10 and 10 rewarded plays already started, this returns false
		// even if an ad is cached.
		return (isRewardedAdColonyAdAvailable || isVungleAdAvailable) && adsShownCounter < MAX_ADS_ALLOWED;
	}

	public boolean isAdAvailable() {
		return showVideoAds && (isAdColonyAdAvailable || isVungleAdAvailable );
	}

	public void showAd() {
		// Each flag is cleared before playing, so a second call cannot replay the same cached ad
		// until a callback marks a new one available.
		if (isAdColonyAdAvailable) {
			log("AdColony", "Show Video Ad");
			isAdColonyAdAvailable = false;

			AdColonyVideoAd ad = new AdColonyVideoAd("YOUR_ADCOLONY_VIDEO_ZONE_ID");
			ad.show();
		} else if (isVungleAdAvailable) {
			log("Vungle", "Show Video Ad");
			isVungleAdAvailable = false;
			// Clearing the flag keeps onVideoView from paying a reward for this plain play.
			isVungleAdIncentivized = false;

			final AdConfig overrideConfig = new AdConfig();
			overrideConfig.setIncentivized(false);
			overrideConfig.setSoundEnabled(true);

			vunglePub.playAd(overrideConfig);
		}
	}

	public void showRewardedAd() {
		if (isRewardedAdColonyAdAvailable) {
			log("AdColony", "Show Video Ad");
			adsShownCounter++;
			isRewardedAdColonyAdAvailable = false;
			v4vc_ad = new AdColonyV4VCAd("YOUR_ADCOLONY_REWARDED_ZONE_ID").withListener(this);
			v4vc_ad.show();
			Analytics.getInstance().rewardedVideoAdShown();
		} else if (isVungleAdAvailable) {
			log("Vungle", "Show Video Ad");
			adsShownCounter++;
			isVungleAdAvailable = false;
			isVungleAdIncentivized = true;

			final AdConfig overrideConfig = new AdConfig();
			overrideConfig.setIncentivized(true);
			overrideConfig.setSoundEnabled(true);

			vunglePub.playAd(overrideConfig);
			Analytics.getInstance().rewardedVideoAdShown();
		} else {
			
			Analytics.getInstance().rewardedVideoAdInventryLeft();
			if(AppOnAdActivity.getAdsActivity().getAdsHandler()!=null){
				AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
					
					@Override
					public void run() {
						dialogue=new AlertDialog.Builder(activity)
						.setTitle("Not Available").setMessage("Sorry! No videos available this time. Please come back later.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialogue.dismiss();
							}
						}).show();
						
					}
				});
			}
		}
	}

	public void pause() {
		AdColony.pause();
		vunglePub.onPause();
	}

	public void resume() {
		AdColony.resume(activity);
		vunglePub.onResume();
	}

	private final EventListener vungleListener = new EventListener() {

		@Override
		public void onAdEnd(final boolean wasSuccessfulView) {
		}

		@Override
		public void onAdStart() {
		}

		@Override
		public void onAdUnavailable(final String reason) {

			log("Vangule", "ad not available");
			// Vungle callbacks update only the Vungle flag; the AdColony flags are set by the
			// methods above.
			isVungleAdAvailable = false;

		}

		@Override
		public void onCachedAdAvailable() {
			isVungleAdAvailable = true;

			// Like the AdColony callback, this notifies the listener only while rewarded plays
			// remain under the cap.
			if (adsShownCounter < MAX_ADS_ALLOWED) {
				log("Vangule", "ad is now available");
				if (listener != null)
					listener.adAvailable();
			}
		}

		@Override
		public void onVideoView(final boolean isCompletedView, final int watchedMillis, final int videoDurationMillis) {
			// Pays a reward only for a completed view of a play started by showRewardedAd, which
			// sets isVungleAdIncentivized.
			if (isCompletedView && isVungleAdIncentivized) {
				if (listener != null) {
					log("Vangule", "Give rewards coins");
					listener.rewardCoins();
				}

			}
		}
	};

}
