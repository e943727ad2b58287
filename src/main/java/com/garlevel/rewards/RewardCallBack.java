package com.garlevel.rewards;

/** Told of rewards the player earned. */
public interface RewardCallBack {

	/**
	 * Called with the reward amount to show to the player.
	 */
	void showReward(int reward);

	/**
	 * Called with the amount of currency the player received.
	 */
	void currencyReceived(int value);
}
