/* Stand-in for Google Mobile Ads: the state of the started SDK. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
