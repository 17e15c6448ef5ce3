// Stand-in for the Google Mobile Ads SDK (AdRequest). No ad server exists here.
package com.google.android.gms.ads;

public class AdRequest {

	public static final int GENDER_UNKNOWN = 0;

	private final int gender;

	private AdRequest(int gender) {
		this.gender = gender;
	}

	public static class Builder {

		private int gender = GENDER_UNKNOWN;

		public Builder setGender(int g) {
			gender = g;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(gender);
		}
	}
}
