/*
 * Drives GameUtils' static and instance entry points against a launched game activity and checks
 * which activities they start, which dialogs they show and which score reaches the games client.
 * Each test calls launch first. Results are read after waiting with idle(50), then by taking
 * started intents one by one from the shadow activity's queue, so a trailing null check proves
 * nothing else was started. Fake activities are added to the shadow package manager when a test
 * needs a share target or a web viewer.
 */
package com.bralerix.juicecreammagicflow.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.bralerix.juicecreammagicflow.GameTestSupport;
import com.bralerix.juicecreammagicflow.R;
import com.google.example.games.basegameutils.BaseGameActivity.GamesClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GameUtilsTest extends GameTestSupport {

	/**
	 * The first submit happens before sign-in. It shows the signing-in alert and opens the
	 * leaderboards but keeps no score, so the result is 0. Once signed in, 77 is kept and the
	 * leaderboard opens once more without a second dialog.
	 */
	@Test
	public void scoreKeptOnceSignedInAndLeaderboardOpens() throws Exception {
		launch();
		GameUtils.submitScore(42);
		idle(50);
		assertEquals(activity.getString(R.string.signing_in), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(GamesClient.ACTION_VIEW_LEADERBOARDS, next().getAction());
		assertEquals(0, submittedScore());

		GameUtils.showLeaderboard(0);
		GameUtils.submitScore(77);
		idle(50);
		assertEquals(GamesClient.ACTION_VIEW_LEADERBOARDS, next().getAction());
		assertNull(next());
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
		assertEquals(77, submittedScore());
	}

	/**
	 * With no share target installed nothing starts. After that, each share must start only the
	 * fake activity with its own name, carrying its score in the text.
	 */
	@Test
	public void sharesStartOnlyTheirApp() throws Exception {
		launch();
		GameUtils.shareFacebook(1);
		assertNull(opened());

		String[] apps = { "facebook", "twitter", "email" };
		for (String app : apps) {
			IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
			f.addDataType("image/png");
			install(app, f);
		}
		GameUtils.shareFacebook(5);
		shared("facebook", 5);
		GameUtils.shareTwitter(6);
		shared("twitter", 6);
		GameUtils.shareEmail(7);
		shared("email", 7);
	}

	@Test
	public void linksOpenStoreAppBrainAndChooser() throws Exception {
		launch();
		GameUtils.rateUs();
		assertEquals(Uri.parse("market://details?id=com.bralerix.juicecreammagicflow"), opened().getData());
		GameUtils g = new GameUtils();
		g.moreApp(null);
		assertEquals(view(R.string.More_Apps_Link), opened().getData());
		g.moreGame(null);
		assertEquals("com.appbrain.AppBrainActivity", opened().getComponent().getClassName());
		g.rateApp(null);
		assertEquals(view(R.string.Market_URL), opened().getData());
		g.ShareApps(null);
		Intent c = opened();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) c.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		// From here on, starting an intent that no activity matches fails as it would on a device.
		// So rateUs must open nothing until an https viewer exists, and then use the web store
		// address.
		shadowOf(activity.getApplication()).checkActivities(true);
		GameUtils.rateUs();
		assertNull(opened());
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addDataScheme("https");
		install("web", web);
		GameUtils.rateUs();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.bralerix.juicecreammagicflow"), opened().getData());
	}

	/**
	 * Returns null once the queue of started intents is empty.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Waits first, so that work posted to the main looper has run before the queue is read.
	 */
	private Intent opened() {
		idle(50);
		return next();
	}

	private void shared(String app, int score) {
		Intent s = opened();
		assertEquals("com.x." + app + ".A", s.getComponent().getClassName());
		assertEquals("I got score " + score, s.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(next());
	}

	/**
	 * Turns a string resource holding a link into the Uri that the intent is expected to carry.
	 */
	private Uri view(int link) {
		return Uri.parse(activity.getString(link));
	}

	private void install(String app, IntentFilter f) throws Exception {
		ComponentName c = new ComponentName("com.x", "com.x." + app + ".A");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(c);
		// Implicit intents passed to startActivity only match filters in the default category, so
		// without this line the fake app would never be chosen.
		f.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(c, f);
	}
}
