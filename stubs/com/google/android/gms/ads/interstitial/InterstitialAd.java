/*
 * Stand-in for Google Mobile Ads' interstitial (ads are not rebuilt here): it loads at once when
 * the device has a network (and fails to load without one), and shows a blank full-screen
 * dialog, dismissed by a tap or the back key.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

	private FullScreenContentCallback callback;

	/**
	 * The ad unit id and request are ignored here, whereas the SDK loads an ad for that unit. Only
	 * the network state at the time of the call decides success.
	 */
	public static void load(Context context, String adUnitId, AdRequest request,
			final InterstitialAdLoadCallback loadCallback) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (online) {
					loadCallback.onAdLoaded(new InterstitialAd());
				} else {
					loadCallback.onAdFailedToLoad(new LoadAdError("no network"));
				}
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View blank = new View(activity);
		blank.setBackgroundColor(Color.WHITE);
		blank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(blank);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (callback != null) {
					callback.onAdDismissedFullScreenContent();
				}
			}
		});
		dialog.show();
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
		}
	}
}
