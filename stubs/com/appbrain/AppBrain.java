// Stand-in for the AppBrain SDK. No ad server exists here.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static boolean initialized = false;
	private static final AdService ads = new AdService();

	public static void init(Context context) {
		initialized = true;
	}

	public static AdService getAds() {
		return ads;
	}

	static boolean isInitialized() {
		return initialized;
	}
}
