// Stand-in for the AppBrain SDK (AdService). No ad server exists here: after init the
// interstitial screen is started as an activity.
package com.appbrain;

import android.content.Context;
import android.content.Intent;

public class AdService {

	AdService() {
	}

	public boolean showInterstitial(Context context) {
		if (!AppBrain.isInitialized()) {
			return false;
		}
		context.startActivity(new Intent().setClassName(context, "com.appbrain.AppBrainActivity"));
		return true;
	}
}
