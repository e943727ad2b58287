package com.garlevel.adssdk.videoads;

/** Told when a rewarded video is available, and when one was watched to its end. */
public interface RewardedVideoAdListener {

	/**
	 * Called when the player has earned the reward of a watched video.
	 */
	void rewardCoins();

	void adAvailable();
}
