/*
 * Stand-in for the User Messaging Platform (consent is not rebuilt here): no form is required,
 * so an update succeeds at once with no form available and consent not required.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {

	public interface OnConsentFormLoadSuccessListener {
		void onConsentFormLoadSuccess(ConsentForm consentForm);
	}

	public interface OnConsentFormLoadFailureListener {
		void onConsentFormLoadFailure(FormError formError);
	}

	private static final ConsentInformation NOT_REQUIRED = new ConsentInformation() {
		@Override
		public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
				final OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onSuccess.onConsentInfoUpdateSuccess();
				}
			});
		}

		@Override
		public boolean isConsentFormAvailable() {
			return false;
		}

		@Override
		public int getConsentStatus() {
			return ConsentStatus.NOT_REQUIRED;
		}
	};

	public static ConsentInformation getConsentInformation(Context context) {
		return NOT_REQUIRED;
	}

	/** No form is offered: loading one fails. */
	public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
			OnConsentFormLoadFailureListener onFailure) {
		// This stub fails at once on the caller's thread, whereas the real call loads the form
		// asynchronously.
		onFailure.onConsentFormLoadFailure(new FormError(0, "no consent form is required"));
	}
}
