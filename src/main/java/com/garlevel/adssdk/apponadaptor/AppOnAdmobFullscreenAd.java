/*
 * A fullscreen ad adaptor whose fetchAd zeroes a load counter and calls internalLoad, which only
 * increments that counter. displayAd does nothing and isAdLoaded always returns false. The retry
 * limit MAX_TRY starts at 2 and is static, so setRetryCount changes it for every instance of this
 * class.
 */
package com.garlevel.adssdk.apponadaptor;

import android.app.Activity;

import com.garlevel.adssdk.ApponAdsListener;

public class AppOnAdmobFullscreenAd extends AppOnFullScreenAbstractAd {

    private static int MAX_TRY=2;
    ApponAdsListener listener;
    private int loadingCounter=0;
    public AppOnAdmobFullscreenAd(Activity activity, ApponAdsListener listener) {
        super(activity, listener);
    }
    private void internalLoad() {
        loadingCounter++;
    };

    @Override
    public void displayAd() {

    }

    @Override
    public void fetchAd() {
        loadingCounter=0;
        internalLoad();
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
