/*
 * Drives the main menu through the shared touch helpers and checks what a player would see: the
 * sound toggle and focus changes acting on SoundEngine volumes, help pages blocking the menu,
 * links starting their screens, pause freezing frames and music, and the exit dialog's No keeping
 * a round going. Each test reaches the menu with launchToMenu. The idle calls let scene
 * transitions and game time advance on the main looper before anything is asserted.
 */
package com.bralerix.juicecreammagicflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bralerix.juicecreammagicflow.scenes.GameScene;
import com.bralerix.juicecreammagicflow.scenes.HowToPlayScene;
import com.bralerix.juicecreammagicflow.scenes.StartScene;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainMenuTest extends GameTestSupport {

	/**
	 * The delta of 0 compares volumes exactly, so muting must set both music and effects to
	 * exactly 0, and restoring must set them to exactly 1.
	 */
	private static void assertVolumes(float v) {
		assertEquals(v, SoundEngine.sharedEngine().getSoundVolume(), 0);
		assertEquals(v, SoundEngine.sharedEngine().getEffectsVolume(), 0);
	}

	/**
	 * Each call takes the next started intent off the shadow's queue, so a second call right after
	 * the first returns null when only one screen was started.
	 */
	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The round's time label (x = 300). */
	private static String time() {
		// The time label is found only by its x of 300 scaled by winScale.width, so moving that
		// label breaks this lookup; null means no label sits there.
		for (CCLabel l : find(CCLabel.class))
			if (l.getPosition().x == 300 * GameUtils.winScale.width)
				return l.getString();
		return null;
	}

	/**
	 * Play opens the Start popup and Start begins a round; the idles cover the popup's transition
	 * and the round's setup before the GameScene layer is asserted.
	 */
	private void startRound() {
		launchToMenu();
		tap(button("play"));
		idle(600);
		tap(button("start"));
		idle(1500);
		assertNotNull(sceneLayer(GameScene.class));
	}

	@Test
	public void soundToggleTurnsMusicAndEffectsOffAndOn() {
		launchToMenu();
		// Index 1 of the toggle shows sound off and index 0 shows it on; each tap flips
		// GameUtils.isSound and both volumes together.
		tap(toggle("btn_sound"));
		assertFalse(GameUtils.isSound);
		assertVolumes(0);
		assertEquals(1, toggle("btn_sound").getSelectedIndex());
		tap(toggle("btn_sound"));
		assertTrue(GameUtils.isSound);
		assertVolumes(1);
		assertEquals(0, toggle("btn_sound").getSelectedIndex());
	}

	@Test
	public void focusLossMutesAndRegainRestoresOnlyWhileSoundOn() {
		launchToMenu();
		// Focus loss mutes even with sound on, and regaining focus brings back volume 1 because
		// isSound is still true.
		activity.onWindowFocusChanged(false);
		assertVolumes(0);
		activity.onWindowFocusChanged(true);
		assertVolumes(1);
		tap(toggle("btn_sound"));
		// With sound off, regaining focus must leave both volumes at 0; the next toggle tap turns
		// them back on.
		activity.onWindowFocusChanged(false);
		activity.onWindowFocusChanged(true);
		assertVolumes(0);
		tap(toggle("btn_sound"));
		assertVolumes(1);
	}

	@Test
	public void helpPagesBlockTheMenuUntilOkOnPageFive() {
		launchToMenu();
		tap(button("help"));
		idle(600);
		assertNotNull(sceneLayer(HowToPlayScene.class));
		// Tapping where the menu's Play button sits must not open the Start popup while the help
		// layer covers the menu.
		tap(centre(button("play")));
		idle(600);
		assertNull(sceneLayer(StartScene.class));
		// Pages 1 to 4 each show their number and a Next button; on page 5 no Next is visible, so
		// button throws its AssertionError.
		for (int page = 1; page < 5; page++) {
			assertEquals("How to play - " + page + " of 5", label("How to play"));
			tap(button("next"));
			idle(600);
		}
		assertEquals("How to play - 5 of 5", label("How to play"));
		assertThrows(AssertionError.class, () -> button("next"));
		// Ok closes help with no idle, and the menu then answers the Play tap at once.
		tap(button("ok"));
		assertNull(sceneLayer(HowToPlayScene.class));
		tap(button("play"));
		assertNotNull(sceneLayer(StartScene.class));
	}

	@Test
	public void leaderboardSignsInFirstThenOpensAtOnce() {
		launchToMenu();
		String action = "com.google.android.gms.games.VIEW_LEADERBOARDS";
		// The first tap leads to the leaderboards screen without an alert dialog, and the second,
		// already signed in, opens it again; the null check after each tap shows exactly one
		// screen started per tap.
		tap(button("leaderboard"));
		assertEquals(action, started().getAction());
		assertNull(started());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(button("leaderboard"));
		assertEquals(action, started().getAction());
		assertNull(started());
	}

	@Test
	public void linksStartTheirScreens() {
		launchToMenu();
		// Each link is checked by the intent it starts: view intents carry the two string
		// resources, share wraps an ACTION_SEND whose text ends with the package name inside a
		// chooser titled "Share in...", and more games starts an activity named by class. No toast
		// may appear.
		tap(button("more_app"));
		idle(100);
		Intent i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(activity.getString(R.string.More_Apps_Link), i.getDataString());
		tap(button("rate"));
		idle(100);
		i = started();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(activity.getString(R.string.Market_URL), i.getDataString());
		tap(button("share"));
		idle(100);
		i = started();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		assertEquals("Share in...", i.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
		tap(button("more_game"));
		idle(100);
		assertEquals("com.appbrain.AppBrainActivity", started().getComponent().getClassName());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void pauseStopsFramesAndMusicAndResumeGoesOn() {
		// The director stops: the Start popup's board does not scale in while paused.
		launchToMenu();
		tap(button("play"));
		controller.pause();
		// The popup board is found by its image name; if several match, the last one wins.
		CCSprite board = null;
		for (CCSprite b : find(CCSprite.class))
			if (b.getImageName().equals("start_popup_board.png"))
				board = b;
		// Taken right after pause, the scale is still below half its final value, and it must not
		// change during a second of paused time; 600 ms after resume it reaches winScale.width.
		float scale = board.getScaleX();
		idle(1000);
		assertTrue(scale < GameUtils.winScale.width / 2);
		assertEquals(scale, board.getScaleX(), 0);
		controller.resume();
		idle(600);
		assertEquals(GameUtils.winScale.width, board.getScaleX(), 0.001f);

		startRound();
		controller.pause();
		// While paused the time label stays the same for 3 s and no sound plays (0); after resume
		// the label changes within 2 s and the music plays again.
		String t = time();
		idle(3000);
		assertEquals(t, time());
		assertEquals(0, SoundEngine.sharedEngine().getPlayingSound());
		controller.resume();
		idle(2000);
		assertNotEquals(t, time());
		assertEquals(R.raw.a_music, SoundEngine.sharedEngine().getPlayingSound());
	}

	@Test
	public void exitDialogNoKeepsTheGameGoing() {
		startRound();
		// The negative button must dismiss the quit dialog and leave the timer running, so the
		// time label changes over the next 2 s.
		activity.exitGameDialog();
		idle(100);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to quit the game?", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertFalse(d.isShowing());
		String t = time();
		idle(2000);
		assertNotEquals(t, time());
	}
}
