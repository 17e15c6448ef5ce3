// Stand-in for the Vungle publisher SDK (VunglePub). No ad server exists here: after init every
// video ad plays to its end on the main looper.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {

	private static final VunglePub instance = new VunglePub();

	private final List<EventListener> listeners = new ArrayList<EventListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean initialized = false;

	private VunglePub() {
	}

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		initialized = true;
	}

	public void setEventListeners(EventListener... eventListeners) {
		listeners.clear();
		listeners.addAll(Arrays.asList(eventListeners));
	}

	public void clearEventListeners() {
		listeners.clear();
	}

	/** Nothing plays in the background here, so there is nothing to pause. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void playAd() {
		final boolean ready = initialized;
		handler.post(new Runnable() {
			public void run() {
				EventListener[] current = listeners.toArray(new EventListener[0]);
				for (EventListener listener : current) {
					if (ready) {
						listener.onAdStart();
						listener.onAdEnd(true);
					} else {
						listener.onAdUnavailable("not initialized");
					}
				}
			}
		});
	}
}
