/*
 * Starts the ad layer once the user-consent check settles, and keeps one static AppOnAds attached
 * to the current activity. onCreate publishes the activity in a static field, creates AppOnAds if
 * none exists and attaches it, runs the consent check, initializes GlobalStorage and schedules the
 * reminder. Pause detaches the ads and pauses rewarded video. Resume reattaches them, or creates
 * them if absent, and resumes rewarded video; destroy calls destroy on them. Dialog helpers post
 * their work to a Handler created in onCreate.
 */
package com.garlevel.adssdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.billing.AppOnBillingActivity;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.GlobalStorage;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public abstract class AppOnAdActivity extends AppOnBillingActivity {

	public static AppOnAdActivity adsActivity;  
	private Handler adsHandler;
	private Dialog waitDialog;
    public static final String ALARM = "ALARMON";

	public static AppOnAds apponAds;
	private ConsentForm consentForm;
	private ConsentInformation consentInformation;
	public static boolean consentFormComplete = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run first, because the consent check and GlobalStorage.init both get the
		// activity through getAdsActivity.
		adsActivity = this;
		adsHandler = new Handler();

		Analytics.getInstance().initFlurry(this);

		// apponAds is static, so a recreated activity reuses the existing object and only
		// reattaches it.
		if(apponAds == null){
			apponAds = new AppOnAds();
		}
		AppOnAdActivity.apponAds.attachActivity(this);

		checkConsentStatus();
		GlobalStorage.getInstance().init(getAdsActivity(), true);


		// The ALARM value is read after a 50 ms delay, and the DEFAULT_ALERT_ON check follows it
		// there, so the stored setting decides whether the reminder is set.
		GameActivity.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(GlobalStorage.getInstance().getValue(ALARM) != null){

					// Only the texts "true" and "false", ignoring case, change the flag; any other
					// stored value keeps its current one.
					if(GlobalStorage.getInstance().getValue(ALARM).toString().equalsIgnoreCase("false")){
						AdsConstants.DEFAULT_ALERT_ON = false;
					}else if(GlobalStorage.getInstance().getValue(ALARM).toString().equalsIgnoreCase("true")){
						AdsConstants.DEFAULT_ALERT_ON = true;
					}
				}

				if (AdsConstants.DEFAULT_ALERT_ON) {
					RemindersAlerts.resetAlarm(true, AppOnAdActivity.this, "1st");
				}
			}
		}, 50);
	}
	/**
	 * setup is reached in these cases: no form is available, an update fails with a non-null
	 * error, or consent is obtained or not required. A form load failure is only printed, so ads
	 * stay unset in that case.
	 */
	private void checkConsentStatus(){
		ConsentRequestParameters params = new ConsentRequestParameters
				.Builder()
				.setTagForUnderAgeOfConsent(false)
				.build();
		// The anonymous listeners read this local final copy. It is also stored in the field that
		// loadForm reads.
		final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(getAdsActivity());

		this.consentInformation = consentInformation;
		this.consentInformation.requestConsentInfoUpdate(
				getAdsActivity(),
				params,
				new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
					@Override
					public void onConsentInfoUpdateSuccess() {
						System.out.println("Consent: onConsentInfoUpdateSuccess "+consentInformation.isConsentFormAvailable());

						if (consentInformation.isConsentFormAvailable()) {
							loadForm();
						}else{
							// No form to show, so ads are initialized right away
							AppOnAdActivity.apponAds.setup(AppOnAdActivity.getAdsActivity());
						}
					}
				},
				new ConsentInformation.OnConsentInfoUpdateFailureListener() {
					@Override
					public void onConsentInfoUpdateFailure(FormError formError) {
						if(formError!=null){
							System.out.println("Consent: onConsentInfoUpdateFailure "+formError.getMessage());
							AppOnAdActivity.apponAds.setup(AppOnAdActivity.getAdsActivity());
						}

					}
				});
	}
	public void loadForm(){
		UserMessagingPlatform.loadConsentForm(
				getAdsActivity(),
				new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
					@Override
					public void onConsentFormLoadSuccess(ConsentForm consentForm) {
						System.out.println("Consent: onConsentFormLoadSuccess ConsentStatus: "+consentInformation.getConsentStatus());
						AppOnAdActivity.this.consentForm = consentForm;
						// When consent is REQUIRED, the form is shown and setup runs from the
						// dismiss listener only if the status has become OBTAINED. Any other
						// status after dismissal leaves ads unset.
						if(consentInformation.getConsentStatus()== ConsentInformation.ConsentStatus.REQUIRED){
							AppOnAdActivity.this.consentForm.show(getAdsActivity(), new ConsentForm.OnConsentFormDismissedListener() {
								@Override
								public void onConsentFormDismissed(FormError formError) {
									// Exceptions from reading the status or from setup are caught
									// and printed, so the dismiss callback does not throw.
									try {
										System.out.println("Consent: @dismiss consentStatus:  "+consentInformation.getConsentStatus());
										if(consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.OBTAINED){
											System.out.println("Consent Init Ads... 2");
											AppOnAdActivity.apponAds.setup(AppOnAdActivity.getAdsActivity());
										}
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							});
						}else if(consentInformation.getConsentStatus()== ConsentInformation.ConsentStatus.OBTAINED || consentInformation.getConsentStatus()== ConsentInformation.ConsentStatus.NOT_REQUIRED){
							System.out.println("Consent Init Ads... 1");
							AppOnAdActivity.apponAds.setup(AppOnAdActivity.getAdsActivity());
						}
					}
				}, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
					@Override
					public void onConsentFormLoadFailure(FormError formError) {
						if(formError != null){
							try{
								System.out.println("Consent onConsentFormLoadFailure: "+formError.getMessage()+" : "+formError.getErrorCode());
							}catch (Exception ignored){

							}
						}

					}
				});
	}


	protected void onStart() {
		super.onStart();
		Analytics.getInstance().initAnalytics(this);
	}

	protected void onStop() {
		super.onStop();
		Analytics.getInstance().endAnalytics(this);
	}

	public static AppOnAdActivity getAdsActivity() {
		return adsActivity;
	}

	public Handler getAdsHandler() {
		return adsHandler;
	}

	/**
	 * The dismiss is posted to adsHandler, so it runs on the thread that created the handler in
	 * onCreate. isShowing is checked again inside because the dialog may have closed before the
	 * post runs.
	 */
	public void dissmissAdsDialogue() {
		if (adsHandler != null) {
			adsHandler.post(new Runnable() {
				public void run() {
					if (waitDialog != null && waitDialog.isShowing()) {
						waitDialog.dismiss();

					}

				}
			});
		}
	}

	/**
	 * Only id 2, the house ad dialog, is handled; any other id does nothing. A dialog that fails
	 * to show is caught rather than thrown.
	 */
	public void showAdsDialogue(final int id) {
		if (adsHandler != null) {

			if (id == 2) {
				adsHandler.post(new Runnable() {
					public void run() {
						Dialog adsWaitDialog = createAdsDialogue(id);
						if (adsWaitDialog != null) {
							try {
								adsWaitDialog.show();
							} catch (Exception e) {
								System.out.println();
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Id 0 builds a non-cancelable progress dialog and keeps it in waitDialog so
	 * dissmissAdsDialogue can close it later. Id 2 returns the dialog from apponAds, and any other
	 * id returns null.
	 */
	protected Dialog createAdsDialogue(int id) {
		Dialog dialog = null;
		if (id == 0) {
			ProgressDialog waitDialog = new ProgressDialog(this);
			waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			waitDialog.setMessage("Please wait...");
			waitDialog.setCancelable(false);
			this.waitDialog = waitDialog;
			return waitDialog;

		} else if (id == 2) {
			dialog = apponAds.getHouseAdDialog();

		} 
		return dialog;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaches the shared ads before pausing rewarded video; onResume attaches them again.
		apponAds.dettachActivity();
		RewardedVideoAd.getInstance().pause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// An existing ads object is reattached and then runs excecuteDismissEntry; a new one is
		// only attached.
		if(apponAds == null){
			apponAds = new AppOnAds();
			apponAds.attachActivity(this);
		}else{
			apponAds.attachActivity(this);
			apponAds.excecuteDismissEntry();
		}
		
		if (waitDialog != null && waitDialog.isShowing()) {
			dissmissAdsDialogue();
		}
		RewardedVideoAd.getInstance().resume();

	}
    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that case
     * returns false. The returned info is not otherwise used.
     */
    public boolean isPackageExists(String targetPackage){
        PackageManager pm=getPackageManager();
        try {
            PackageInfo info=pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
    /**
     * Reads the name through the application context and returns null if that call throws.
     */
    @Override
    public String getPackageName() {
        try {
            return getApplicationContext().getPackageName();
        }
        catch(Exception e){
            return null;
        }
    }
	@Override
	public void onDestroy() {

		// Releases the shared ads before the superclass tears down the activity.
		if (apponAds != null) {
			apponAds.destroy();
		}
		super.onDestroy();
	}
}
