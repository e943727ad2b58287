/* Stand-in for the User Messaging Platform: what a consent request asks. */
package com.google.android.ump;

public class ConsentRequestParameters {

	public static class Builder {
		/**
		 * The flag is dropped here, whereas the real builder passes it on with the request.
		 */
		public Builder setTagForUnderAgeOfConsent(boolean underAge) {
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
