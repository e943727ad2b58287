/*
 * Decides what fills each ad slot for the host game and reports every slot to Analytics. setup
 * initializes Mobile Ads, builds the AdsAI helper and starts loading a Google interstitial, which
 * loads a fresh one after each dismissal. loadAd(int) limits requests to one per
 * AdsConstants.MIDDLE_AD_TIME_DELAY and posts start onto the ads activity's handler. start chooses
 * a house ad, the loaded interstitial, or an empty slot. The counters soFarAdsShown and
 * lastStoredTime link start to the analytics helpers. attachActivity must run before house ads
 * exist, and dismiss requests made while no activity is attached wait in a queue until
 * excecuteDismissEntry replays them.
 */
package com.garlevel.adssdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.garlevel.adssdk.adsai.AdsAI;
import com.garlevel.adssdk.housead.HouseAdDialog;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AppOnAds {
    AdsAI adsAI;
    private static final String TAG = "APPONADS";
    public static final int VERSION_NO = 1;
    private static final int ID_MOPUB = 0;
    private static final int ID_HOUSE_AD = 1;
    private int level = 0;
    /**
     * Milliseconds: 150 * 1000 = 150 000 ms, or two and a half minutes.
     */
    public static int VIDEO_ADS_TIMER = 150 * 1000;
    private static final int TOTAL_AD_NETWORKS = 2;
    private boolean isAbortOperation = false;
    public static boolean ON_DEVICE_DEBUG = false;
    public static final int APP_START = 0;
    public static final int APP_MIDDLE = 1;
    public static final int APP_END = 2;
    private AppOnAdActivity context;
	private int location;
    HouseAdDialog dialog  ;
    /**
     * Dismiss statuses requested while no activity was attached, kept in arrival order.
     */
    private ArrayList<Integer> dismissWaitList = new ArrayList<Integer>();
    private boolean waitUntilLoaded = false;
    /**
     * Time of the last request that loadAd(int) accepted; the initial 0 lets the first request
     * through.
     */
    private long lastAdShownTime = 0;
    public long videoAdsTimer = 0;
    /**
     * Points to the most recently constructed object, set in the constructor.
     */
    public static AppOnAds instance;
    public static boolean firstTimeSkipAd = false;
    
    /**
     * Dialog status codes 0 to 3, passed to setShowDialog and setDismissDialog and kept in
     * dialogStatus.
     */
    public final static int STATUS_SHOWING_COMMAN_WAIT_DIALOG = 0;
    public final static int STATUS_HOWING_VSERV_WAIT_DIALOG = 1;
    public final static int STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG = 2;
    public final static int STATUS_NO_DIALOG = 3;
    
    
    /**
     * Starts at 0, the common wait dialog code, until setShowDialog or setDismissDialog changes
     * it.
     */
    private static int dialogStatus = 0;
    public static boolean showReminders = true;
    public static boolean enableVideoAds = false;
    /**
     * Counts every slot, including empty ones, because each branch of start adds one.
     */
    public static int soFarAdsShown = 0;
    /**
     * -1 until the first slot is stamped; the analytics helpers force the delay to 0 for slot 1 so
     * this sentinel never reaches a report.
     */
    private long lastStoredTime = -1;
	/**
	 * Construction time; analytics report seconds elapsed since it as "overalltime".
	 */
	private long overallTime;
	/**
	 * Updated even when a request is throttled, so the "exit" flag reflects the latest requested
	 * location.
	 */
	private int lastLocation=0;
    public AppOnAds() {
    	instance = this;
    	overallTime = System.currentTimeMillis();
	}

	private boolean houseAdInit = false;

	InterstitialAd mInterstitial;

	/**
	 * Logs "AdShownNew" as six parallel keys and values. For example, with the object built at 0
	 * ms, a third ad at 125 400 ms and the previous slot at 95 000 ms, the values are Index "3",
	 * delay "30" and overalltime "125".
	 */
	public void adShownForAnalytics(String name){
		long lSS = System.currentTimeMillis() - overallTime ;
		lSS = (lSS /1000);

		String inStr =  "false";
		// "exit" is "true" only when the latest requested location is APP_END.
		if(lastLocation == AppOnAds.APP_END)
		{
			inStr = "true";
		}

		long second = (System.currentTimeMillis() - lastStoredTime) / 1000;
		if(soFarAdsShown==1)
			second=0;

		String keys[] = {"Index","Name", "geo", "delay","exit","overalltime"};
		// adsAI is created in setup, so this needs setup to have run first.
		String values[] = {String.format("%s", soFarAdsShown), name, adsAI.getWaterfallGenerator().getLocalGeoShortcode(), String.format("%s", second), inStr, "" + lSS};


		Analytics.getInstance().logEventWithData("AdShownNew", keys, values);

		printMessage("AdShownNew", values);
	}

	/**
	 * Same six fields as a shown ad, logged under "AdClickedNew".
	 */
	public void adClickedForAnalytics(String name){
		long lSS = System.currentTimeMillis() - overallTime;
		lSS = (lSS /1000);

		String inStr =  "false";
		if(lastLocation == AppOnAds.APP_END)
		{
			inStr = "true";
		}
		
		long second = (System.currentTimeMillis() - lastStoredTime) / 1000;

		if(soFarAdsShown == 1)
		{
			second = 0;
		}

		String keys[] = {"Index","Name", "geo", "delay","exit","overalltime"};
		String values[] = {String.format("%s", soFarAdsShown), name, adsAI.getWaterfallGenerator().getLocalGeoShortcode(), String.format("%s", second), inStr, "" + lSS};

		Analytics.getInstance().logEventWithData("AdClickedNew", keys, values);

		printMessage("AdClickedNew", values);
	}


	/**
	 * Same six fields, logged under "EmptryInventryNew" when a slot had no mediation ad, plus a
	 * verbose log line.
	 */
	public void inventryLeftEmptry(String name){
		long lSS = System.currentTimeMillis() - overallTime;
		lSS = (lSS /1000);

		String inStr =  "false";
		if(lastLocation == AppOnAds.APP_END)
		{
			inStr = "true";
		}

		long second = (System.currentTimeMillis() - lastStoredTime) / 1000;
		if(soFarAdsShown == 1)
		{
			second = 0;
		}
		String keys[] = {"Index","Name", "geo", "delay","exit","overalltime"};
		String values[] = {String.format("%s", soFarAdsShown), name, adsAI.getWaterfallGenerator().getLocalGeoShortcode(), String.format("%s", second), inStr, "" + lSS};

		Analytics.getInstance().logEventWithData("EmptryInventryNew", keys, values);

		printMessage("EmptryInventryNew", values);
		Log.v("EmptryInventryNew", " inventry left empty"+soFarAdsShown);
	}
	
	public void printMessage(String keyVal, String[] values){
	}
    
	/**
	 * Order matters: the consent flag is set before the interstitial load, and loadAd(int) returns
	 * early until that flag is true.
	 */
	public void setup(Activity activity) {
		 MobileAds.initialize(activity, new OnInitializationCompleteListener() {
			 @Override
			 public void onInitializationComplete(InitializationStatus initializationStatus) {

			 }
		 });

		adsAI = new AdsAI( activity  ,this);

		AppOnAdActivity.consentFormComplete=true;
		loadAd();
		videoAdsTimer = System.currentTimeMillis();

    }

    /**
     * Keeps at most one interstitial ready. It is stored on load, cleared on load or show failure,
     * and cleared and reloaded after dismissal, so the next slot after a dismissed ad can use a
     * fresh one.
     */
    public void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(AppOnAdActivity.getAdsActivity(),"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				System.out.println("AdmobG: ad was loaded.... " );

				mInterstitial = interstitialAd;



				mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						System.out.println("AdmobG: ad was dismissed " );
						mInterstitial = null;
						loadAd();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						System.out.println("AdmobG: ad was failed to show " );
						mInterstitial = null;
					}

					@Override
					public void onAdShowedFullScreenContent() {
					}
				});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitial = null;
				System.out.println("AdmobG: ad was failed to load ... " + loadAdError.getMessage());
			}
		});
    }

    public void destroy() {
       
    }

    /**
     * Skips the reload only when an activity is attached and offline; with no activity, the
     * waterfall load is still posted. Exceptions from reaching the handler are swallowed.
     */
    public void reloadMopubAd(String str) {
        if (context != null && !isOnline())
            return;
        try {
        	AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
                public void run() {
                    adsAI.loadWaterfallAD();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * House ad setup needs this context; houseAdInit keeps the dialog from being created twice.
     */
    public void attachActivity(AppOnAdActivity context) {
        this.context = context;
        setupHouseAd();
    }

    public AppOnAdActivity getContext() {
        return context;
    }

    public void dettachActivity() {
        context = null;
    }

    public void adLoaded() {
    }

    public void dismissWait() {
    }

    public boolean isAbortOperation() {
        return isAbortOperation;
    }

    /**
     * For example, if the delay were 30 000 ms, a request 20 s after the last accepted one would
     * be dropped, but lastLocation would still change.
     */
    public void loadAd(int location) {
        if(!AppOnAdActivity.consentFormComplete) {
            return;
        }

  		this.lastLocation = location;
        if (System.currentTimeMillis() - lastAdShownTime < AdsConstants.MIDDLE_AD_TIME_DELAY) {
            return;
        }
        
        level = 0;
        this.location = location;
        isAbortOperation = false;
        // Stamped at request time, not at show time, so an empty slot also restarts the delay.
        lastAdShownTime = System.currentTimeMillis();

        try {
        	// start runs later on the ads handler's thread, not on the caller's.
        	AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() { public void run() { start(0); } });
		} catch (Exception e) {
		}
        
    }

    public class PleaseWait extends Dialog {

        public PleaseWait(Context context) {
            super(context);
        }
    }

    /**
     * getPackageInfo throws when a package is absent, and the throw is caught, so the result is
     * true only if one of the two store packages is installed.
     */
    public static boolean isGooglePlayInstalled(Context pContext) {
        PackageManager packageManager = pContext.getPackageManager();
        boolean b = false;
        try {
            if (packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES) != null) {
                b = true;
            }
        } catch (Exception e) {
        }
        if (!b) {
            try {
                if (packageManager.getPackageInfo("com.google.market", PackageManager.GET_ACTIVITIES) != null) {
                    b = true;
                }
            } catch (Exception e) {
            }
        }
        return b;
    }

    /**
     * Needs dialog to be non-null. It counts the slot, stamps its time, asks the attached activity
     * to show the ad dialog (status 2) and records the view.
     */
    public void showHouseAd() {
        soFarAdsShown ++;
        lastStoredTime = System.currentTimeMillis();
        setShowDialog(STATUS_SHOWING_VSERV_AD_DIALOG_DIALOG);
        dialog.getHouseAd().houseAdShown();
		Analytics.getInstance().houseAdShown();
    }

    /**
     * Priority order: first a house ad once soFarAdsShown reaches its getStartFrom value and every
     * ready check passes; then the interstitial; then a house ad that is only partly ready;
     * otherwise an empty slot. With getStartFrom 3, slots 1 to 3 fall through to the interstitial.
     */
    private void start(int level) {
		// Copied on every slot, so a change to RewardedVideoAd.showVideoAds takes effect at the
		// next slot.
		enableVideoAds = RewardedVideoAd.showVideoAds;


		if (dialog!=null && soFarAdsShown >= dialog.getHouseAd().getStartFrom() && dialog.getHouseAd().isAdLoaded() && !dialog.getHouseAd().isAdOver() && dialog.getHouseAd().actualAdLoaded() ) {
			showHouseAd();
			return;
		}

		if(mInterstitial != null) {
			// Counted before showing, so the logged Index includes this ad.
			soFarAdsShown++;

			mInterstitial.show(AppOnAdActivity.getAdsActivity());

			// The delay since the previous slot is logged before the time is stamped for the next.
			adShownForAnalytics("mediation");
			lastStoredTime = System.currentTimeMillis();
		} else if (dialog!=null && (dialog.getHouseAd().isAdLoaded() || dialog.getHouseAd().actualAdLoaded())) {
			showHouseAd();
			// The house ad stands in, but mediation is still reported empty because no
			// interstitial was ready.
			inventryLeftEmptry("mediation");
        }else {
        	soFarAdsShown++;
            inventryLeftEmptry("mediation");
        }
    }

    /**
     * Retries start while the level field is below 2.
     */
    private void adsLoadFailed(String msg, int errorCode) {
        showToast("Failed::  " + level);
        if( level < 2)
        {
            start(location);
        }
    }

    private void showToast(String msg) {
    }

    /**
     * Check for internet connection.
     * @return True if the app is connected to the internet.
     * False otherwise.
     */
    public boolean isOnline() {
        // Treats "no activity attached" as offline, and a network that is still connecting as
        // online.
        if (context == null)
            return false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * The status is stored even when detached. The wait dialog (0) is shown only at APP_START,
     * while statuses 1 to 3 are always shown when attached. Status 0 also posts start, so showWait
     * leads to a display attempt.
     */
    public void setShowDialog(int statusShowingCommanWaitDialog) {
    	dialogStatus = statusShowingCommanWaitDialog;
        if(context != null){
            if ((location == AppOnAds.APP_START && statusShowingCommanWaitDialog == STATUS_SHOWING_COMMAN_WAIT_DIALOG) || statusShowingCommanWaitDialog != STATUS_SHOWING_COMMAN_WAIT_DIALOG) {
                if(context != null) {
                	AppOnAdActivity.adsActivity.showAdsDialogue(statusShowingCommanWaitDialog);
                }
            }
            if (statusShowingCommanWaitDialog == STATUS_SHOWING_COMMAN_WAIT_DIALOG) {
            	
				try {
					AppOnAdActivity.getAdsActivity().getAdsHandler().post(new Runnable() {
						public void run() {
							start(location);
						}
					});
				} catch (Exception e) {
				}
            	
                
            }
        }
    }

    /**
     * Clears dialogStatus only when it matches the given status. While attached, it closes only
     * the APP_START wait dialog; while detached, the status is queued instead.
     */
    public void setDismissDialog(int statusShowingCommanWaitDialog) {
    	if(statusShowingCommanWaitDialog == dialogStatus){
    		dialogStatus = STATUS_NO_DIALOG;
    	}
        if(context != null){
            if (location == AppOnAds.APP_START && statusShowingCommanWaitDialog == STATUS_SHOWING_COMMAN_WAIT_DIALOG) {
            	AppOnAdActivity.adsActivity.dissmissAdsDialogue();
            }
        }else{
        	dismissWaitList.add(statusShowingCommanWaitDialog);
        }
        
    }

    /**
     * Replays the queue oldest first; each entry is read before it is removed and is handled by
     * setDismissDialog.
     */
    public void excecuteDismissEntry() {
        while (dismissWaitList.size() > 0) {
            setDismissDialog(dismissWaitList.get(0));
            dismissWaitList.remove(0);
        }
    }

    /**
     * Does nothing once isAbortOperation is set; loadAd(int) resets that flag to false.
     */
    public void showWait() {
        if (isAbortOperation) {
            return;
        }
        setShowDialog(STATUS_SHOWING_COMMAN_WAIT_DIALOG);
    }

    /**
     * Creates the house ad dialog once and starts its load on a Timer thread after 1 ms, so the
     * caller does not wait for it. Exceptions are printed, and houseAdInit stays false if
     * construction fails.
     */
    private void setupHouseAd() {
        try {

            if (!houseAdInit && context != null) {
                dialog = new HouseAdDialog(context);
                houseAdInit = true;
                
                Timer timer = new Timer();
                final TimerTask task = new TimerTask() {
					@Override
					public void run() {
						dialog.getHouseAd().loadAd();
					}
				};
				timer.schedule(task, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public HouseAdDialog getHouseAdDialog(){
    	return dialog;
    }
    
    /**
     * Opens a publisher search in the Play Store app, and falls back to the web store page when no
     * app can handle the market URI. Needs an attached context.
     */
    public void openApponGiftBox() {
        try {
            Uri uri = Uri.parse("market://search?q=pub:Sample+Studio");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goToMarket);
        }
    }
}
