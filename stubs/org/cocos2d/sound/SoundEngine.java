// Stand-in for the cocos2d engine (org.cocos2d): there is no audio device here. It opens each
// sound's raw resource as a load would (a missing one fails) and keeps the volumes, the loaded
// ids and the music that plays.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class SoundEngine {
	private static SoundEngine sharedEngine;

	private final Set<Integer> loaded = new HashSet<Integer>();
	private float soundVolume = 1, effectsVolume = 1;
	private int sound;
	private boolean soundPlaying;

	public static SoundEngine sharedEngine() {
		if (sharedEngine == null)
			sharedEngine = new SoundEngine();
		return sharedEngine;
	}

	private void load(Context context, int resId) {
		if (loaded.contains(resId))
			return;
		try {
			context.getResources().openRawResourceFd(resId).close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		loaded.add(resId);
	}

	public void preloadSound(Context context, int resId) {
		load(context, resId);
	}

	public void preloadEffect(Context context, int resId) {
		load(context, resId);
	}

	/** Music; a looping one plays until paused. */
	public void playSound(Context context, int resId, boolean loop) {
		load(context, resId);
		sound = resId;
		soundPlaying = loop;
	}

	public void playEffect(Context context, int resId) {
		load(context, resId);
	}

	public void pauseSound() {
		soundPlaying = false;
	}

	public void resumeSound() {
		soundPlaying = sound != 0;
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public float getSoundVolume() {
		return soundVolume;
	}

	public float getEffectsVolume() {
		return effectsVolume;
	}

	/** The music that plays now, or 0. */
	public int getPlayingSound() {
		return soundPlaying ? sound : 0;
	}
}
