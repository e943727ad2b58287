/*
 * A fullscreen ad adaptor whose fetchAd zeroes a load counter and calls an empty internalLoad.
 * displayAd does nothing and isAdLoaded always returns false. MAX_TRY starts at 1 and is static,
 * so setRetryCount changes the value seen by every instance.
 */
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;

import com.garlevel.adssdk.ApponAdsListener;

public class AppOnFBFullscreenAd extends AppOnFullScreenAbstractAd {
    private static int MAX_TRY=1;
    ApponAdsListener listener;
    private int loadingCounter=0;
    public AppOnFBFullscreenAd(Activity activity, ApponAdsListener listener) {
        super(activity, listener);
    }

    @Override
    public void fetchAd() {
        loadingCounter=0;
        internalLoad();
    }
    private void internalLoad() {

    }

    @Override
    public void displayAd() {

    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public void setRetryCount(int retryCount) {
        MAX_TRY=retryCount;
    }
    @Override
    public int getRetrayCount() {
        return MAX_TRY;
    }
}
