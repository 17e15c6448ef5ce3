/*
 * Checks a first launch: the window setup, the splash handing over to the main menu between 4.9
 * and 5.2 seconds, the values a first run saves, and the keyguard staying off until the activity
 * is destroyed. It also checks that a later launch reads saved values into GameUtils.
 */
package com.bralerix.juicecreammagicflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.bralerix.juicecreammagicflow.scenes.MainMenuScene;
import com.bralerix.juicecreammagicflow.scenes.SplashScene;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

public class StartTest extends GameTestSupport {

	@Test
	public void splashThenMenuAndFirstRunValues() {
		launch();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// 720 pixels follows from the 360dp width at xhdpi in the test configuration.
		assertEquals(720, gameView().getWidth());
		assertNotNull(sceneLayer(SplashScene.class));
		assertEquals(R.raw.a_music, SoundEngine.sharedEngine().getPlayingSound());

		// launch has already idled 100 ms, so at 4.9 s the menu is not up yet, and 300 ms more
		// brings it.
		idle(4800);
		assertNull(sceneLayer(MainMenuScene.class));
		idle(300);
		assertNull(sceneLayer(SplashScene.class));
		assertNotNull(sceneLayer(MainMenuScene.class));

		assertTrue(prefs().getBoolean("IsLunched", false));
		assertEquals(100, prefs().getInt("Coins", 0));
		// Set 0 holds 1 and set 1 holds 0; the rest hold the prices that ThemeTest's lock buttons
		// ask, and a bought set becomes 0.
		int[] sets = { 1, 0, 1000, 2000, 2000, 2000, 4000, 8000, 12000 };
		for (int i = 0; i < 9; i++)
			assertEquals(sets[i], prefs().getInt("BallData" + i, -1));
		assertEquals(100, GameUtils.coins);

		// The lock screen stays off while the game runs and comes back once the game is gone.
		KeyguardManager.KeyguardLock lock = activity.getSystemService(KeyguardManager.class).newKeyguardLock("keyguard");
		assertFalse(shadowOf(lock).isEnabled());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(lock).isEnabled());
	}

	@Test
	public void laterStartReadsSavedValues() {
		launch();
		prefs().edit().putInt("Coins", 340).putInt("MaxScore", 77).putInt("Popper", 2)
				.putInt("BallData0", 0).putInt("BallData1", 1).commit();

		// The relaunch reads Coins, MaxScore and Popper; indexBall becomes 1, the set whose
		// BallData holds 1, and set 2 keeps its 1000 in selectBall.
		launch();
		assertEquals(340, GameUtils.coins);
		assertEquals(77, GameUtils.max_score);
		assertEquals(2, GameUtils.popper);
		assertEquals(1, GameUtils.indexBall);
		assertEquals(1000, GameUtils.selectBall[2]);
	}
}
