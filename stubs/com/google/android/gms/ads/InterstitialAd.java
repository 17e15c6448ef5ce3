// Stand-in for the Google Mobile Ads SDK (InterstitialAd). No ad server exists here: every load
// succeeds on the main looper, and show starts the ad activity then reports it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				loaded = true;
				AdListener listener = adListener;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		if (!loaded) {
			Log.w("InterstitialAd", "show called before the ad loaded");
			return;
		}
		loaded = false;
		context.startActivity(new Intent().setClassName(context, "com.google.android.gms.ads.AdActivity"));
		handler.post(new Runnable() {
			public void run() {
				AdListener listener = adListener;
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
	}
}
