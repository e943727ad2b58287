/*
 * Stand-in for Google Play services' GoogleApiClient (sign-in is not rebuilt here): connect()
 * signs the player in at once.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

	private boolean connected;

	public GoogleApiClient(Context context) {
	}

	/** Signs in; true when signed in. */
	public boolean connect() {
		// This stub connects at once and returns true, whereas the real connect() returns nothing
		// and connects asynchronously.
		connected = true;
		return true;
	}

	public boolean isConnected() {
		return connected;
	}
}
