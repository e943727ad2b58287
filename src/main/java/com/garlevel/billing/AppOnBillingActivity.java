package com.garlevel.billing;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The activity base that holds the in-app catalogue and the Play Games sign-in. Nothing in the
 * game starts a purchase, so no purchase flow is here; the purchase callbacks are for the
 * subclass.
 */
public abstract class AppOnBillingActivity extends Activity {

	public enum Managed {
		MANAGED, UNMANAGED
	}

	public static class CatalogEntry {
		public final String sku;
		public final String description;
		public final Managed managed;

		public CatalogEntry(String sku, String description, Managed managed) {
			this.sku = sku;
			this.description = description;
			this.managed = managed;
		}
	}

	private GoogleApiClient apiClient;

	/**
	 * Subclasses list their in-app items here.
	 */
	public abstract CatalogEntry[] initCatalog();

	public abstract void itemPurchaseSuccess(String itemId);

	public abstract void itemPurchaseFailed();

	public abstract void nothingRetured();

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	/**
	 * Built lazily on first use and then kept, so all callers share one client.
	 */
	public GoogleApiClient getApiClient() {
		if (apiClient == null) {
			apiClient = new GoogleApiClient(this);
		}
		return apiClient;
	}

	public boolean isSignedIn() {
		return getApiClient().isConnected();
	}

	/** Signs in on the UI thread, then calls onSignInSucceeded or onSignInFailed. */
	public void beginUserInitiatedSignIn() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// connect() runs on the UI thread, and its result picks which callback runs there
				// too.
				if (getApiClient().connect()) {
					onSignInSucceeded();
				} else {
					onSignInFailed();
				}
			}
		});
	}

	/**
	 * Callable from any thread; the toast is always shown on the UI thread.
	 */
	protected void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppOnBillingActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
