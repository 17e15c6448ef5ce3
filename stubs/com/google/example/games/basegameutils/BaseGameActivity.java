// Stand-in for the Google Play games sign-in helper (BaseGameUtils). No account or games server
// exists here: a sign-in the player starts always succeeds and scores are only kept in memory.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseGameActivity extends Activity {

	private boolean debugLog = false;
	private String debugTag = "BaseGameActivity";
	private boolean signedIn = false;
	private final GamesClient gamesClient = new GamesClient();

	protected void enableDebugLog(boolean enabled, String tag) {
		debugLog = enabled;
		debugTag = tag;
		debugLog("debug log enabled");
	}

	private void debugLog(String message) {
		if (debugLog) {
			Log.d(debugTag, message);
		}
	}

	protected boolean isSignedIn() {
		return signedIn;
	}

	protected void beginUserInitiatedSignIn() {
		debugLog("beginUserInitiatedSignIn: signed in");
		signedIn = true;
		onSignInSucceeded();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	protected GamesClient getGamesClient() {
		return gamesClient;
	}

	protected void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create().show();
	}

	public static class GamesClient {

		public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

		private final Map<String, Long> scores = new HashMap<String, Long>();

		public Intent getAllLeaderboardsIntent() {
			return new Intent(ACTION_VIEW_LEADERBOARDS);
		}

		public void submitScore(String leaderboardId, long score) {
			scores.put(leaderboardId, score);
			Log.i("GamesClient", "submitScore " + leaderboardId + " = " + score);
		}

		/** Last score submitted for the leaderboard, or 0 if none was. */
		public long getSubmittedScore(String leaderboardId) {
			Long score = scores.get(leaderboardId);
			return score == null ? 0 : score;
		}
	}
}
