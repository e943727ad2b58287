/*
 * Keeps one shared, lazily created rewarded-video gate that tracks whether an ad is ready and how
 * many rewarded ads have been shown. init stores the Activity used later. showAd and
 * showRewardedAd both consume the ready flag, but only the rewarded path counts toward the cap.
 * When no ad is ready, showRewardedAd reports the shortage to Analytics and posts an alert dialog
 * through the ads handler, so init must have run before that call.
 */
package com.garlevel.adssdk.videoads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.garlevel.adssdk.Analytics;
import com.garlevel.adssdk.AppOnAdActivity;

public class RewardedVideoAd {

    public static RewardedVideoAd videoAd;
    public static boolean showVideoAds = true;
    public static int MAX_ADS_ALLOWED = 10;

    private boolean isVungleAdAvailable = false;

    private int adsShownCounter = 0;

    public RewardedVideoAdListener listener;

    public void setListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public RewardedVideoAdListener getListener() {
        return listener;
    }

    private RewardedVideoAd(){

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor makes this the only way to get one.
     */
    public static RewardedVideoAd getInstance(){

        if(videoAd == null){
            videoAd = new RewardedVideoAd();
        }

        return videoAd;
    }

    public void init(Activity activity){
        this.activity=activity;
    }

    public void pause(){
      
    }

    public void resume(){

    }

    public boolean isRewardedVideoAdAvailable(){
        // Both conditions must hold: with MAX_ADS_ALLOWED at 10, the check returns false after ten
        // rewarded shows even if an ad is ready.
        return isVungleAdAvailable && (adsShownCounter < MAX_ADS_ALLOWED);
    }

    public boolean isAdAvailable() {
      
        // Unlike isRewardedVideoAdAvailable, this ignores the show counter but honours the global
        // showVideoAds switch.
        return showVideoAds && isVungleAdAvailable;
    }

    public String getCurrentName() {
      
        if (isVungleAdAvailable) {
            return "Vungle";
        } else {
            return "Unknown";
        }
    }
    public void showAd(){
      
        if (isVungleAdAvailable ){
            log("Vungle", "Show Video Ad");
            
            // Clearing the flag stops the same ready ad from being shown twice; only
            // showRewardedAd also increments adsShownCounter.
            isVungleAdAvailable = false;
        }
    }

    public void showRewardedAd(){
      
        if (isVungleAdAvailable ){
            log("Vungle", "Show Video Ad");
            
            adsShownCounter++;
            isVungleAdAvailable = false;
        }else{

            Analytics.getInstance().rewardedVideoAdInventryLeft();

            // If the handler is null, no dialog appears and the call ends after the analytics
            // report.
            if(AppOnAdActivity.getAdsActivity().getAdsHandler() != null) {
                AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is built from the activity stored by init and kept in the
                        // dialogue field.
                        dialogue=new AlertDialog.Builder(activity).setTitle("Not Available")
                                .setMessage("Sorry! No videos available this time. Please come back later.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Dismisses the dialog whose OK was pressed.
                                        dialog.dismiss();

                                    }
                                }).show();

                    }
                });
            }
        }

    }
    Activity activity;
    Dialog dialogue;


    private void log (String provider, String message) {
    }

}
