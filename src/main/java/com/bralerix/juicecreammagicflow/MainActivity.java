/*
 * Hosts the cocos2d game and the ad, sharing, rating, leaderboard and exit actions that scenes
 * reach through getInstance. onCreate builds a full-screen portrait window, adds a GL surface to
 * the container layout, attaches the director, starts the splash scene and sets up the
 * interstitial, AppBrain and Vungle ads. Banners are inserted at index 0 of the same container
 * that holds the GL view, so the container's child count decides whether an older banner is
 * swapped out. Pause and resume callbacks stop and restart the game layer scheduler, Vungle, the
 * director and the sound engine together. Leaderboard and score calls start sign-in when the user
 * is not signed in, and a successful sign-in opens the leaderboards.
 */
package com.bralerix.juicecreammagicflow;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.bralerix.juicecreammagicflow.scenes.SplashScene;
import com.bralerix.juicecreammagicflow.utils.GameUtils;
import com.game.inapp.util.IabHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

public class MainActivity extends BaseGameActivity {

	/**
	 * Set in onCreate, so getInstance returns null until the first activity has been created.
	 */
	private static MainActivity me;
	/**
	 * Guards the whole onCreate body, including super.onCreate, so a repeated call on the same
	 * instance does nothing; a new activity instance starts with false again.
	 */
	boolean isCreated = false;

	public static MainActivity getInstance() {
		return me;
	}

	public AdView adView;
	public InterstitialAd interstitial;
	LinearLayout container;
	private Handler mMainLooperHandler;
	KeyguardManager.KeyguardLock mKeyGuard;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (!isCreated) {
			isCreated = true;
			me = this;

			enableDebugLog(ENABLE_DEBUG, TAG);
			// Window features must be requested before setContentView adds content, or Android
			// throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setContentView(R.layout.main);
			container = findViewById(R.id.container);

			loadInterstitial();

			AppBrain.init(this);

			vunglepub.init(this, "YOUR_VUNGLE_APP_ID");

			vunglepub.setEventListeners(vungleListener);

			// The GL view becomes the container's first child, so when a banner is later added at
			// index 0 the container holds two children.
			CCGLSurfaceView mGLSurfaceView = new CCGLSurfaceView(this);
			container.addView(mGLSurfaceView);
			CCDirector.sharedDirector().attachInView(mGLSurfaceView);
			// Game parameters are set up before the splash scene is built and run.
			GameUtils.initParameters(this);
			CCDirector.sharedDirector().runWithScene(SplashScene.scene());

			// The keyguard stays disabled while this activity exists and is re-enabled in
			// onDestroy.
			mKeyGuard = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE))
					.newKeyguardLock("keyguard");
			mKeyGuard.disableKeyguard();

			// The base class's onCreate runs only after the layout, ads and engine are in place.
			super.onCreate(savedInstanceState);
		}
	}

	@Override
	public void onDestroy() {
		vunglepub.clearEventListeners();
		mKeyGuard.reenableKeyguard();
		super.onDestroy();
	}

	/**
	 * Each call replaces the interstitial field with a new ad object and starts its load; the
	 * listener reloads after every close, so a fresh ad is requested as soon as one is dismissed.
	 */
	public void loadInterstitial() {
		interstitial = new InterstitialAd(this);
		// Set the ad unit ID for the interstitial
		interstitial.setAdUnitId(getResources().getString(R.string.admob_wall));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}

			@Override
			public void onAdClosed() {
				// Reloads the same instance that was just closed rather than building a new one.
				AdRequest adRequest = new AdRequest.Builder().build();

				interstitial.loadAd(adRequest);
			}

		});
	}

	/**
	 * Builds a smart banner and starts its load; the view joins the layout only once the load
	 * succeeds.
	 */
	public void setupBannerAd() {
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.Admob_Banner_ID));
		adView.setAdSize(AdSize.SMART_BANNER);

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.setGender(AdRequest.GENDER_UNKNOWN);
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (adView != null) {
					// More than one child means index 0 already holds an earlier banner: [GL]
					// becomes [banner, GL], and a reload removes the old banner to give [GL]
					// before inserting the new one. The null check skips loads that finish after
					// removeBanner.
					if (container.getChildCount() > 1)
						container.removeViewAt(0);
					container.addView(adView, 0);
					adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Shows an AppBrain interstitial; a toast appears when showInterstitial returns false.
	 */
	public void showMoreGames() {
		AdService ads = AppBrain.getAds();
		if (!ads.showInterstitial(this)) {
			Toast.makeText(this, "Not showing, no internet connection?",
					Toast.LENGTH_LONG).show();
		}

	}

	public void showMoreApps() {
		// Posts to the UI thread of the director's activity, so it can be called from the game
		// thread.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(getResources().getString(
								R.string.More_Apps_Link)));
				startActivity(myIntent);
			}
		});
	}

	public void showShareApp() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The share link is the Share_URL string with the package name appended directly
				// after it.
				sharingIntent.putExtra(Intent.EXTRA_TEXT,
						"Found this fun game on Google Play, Check it out!"
								+ getResources().getString(R.string.Share_URL)
								+ getApplicationContext().getPackageName());
				sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://"
						+ getApplicationContext().getPackageName() + "/" + R.drawable.ic_launcher));
				startActivity(Intent.createChooser(sharingIntent, "Share in..."));
			}
		});
	}

	public void showRateApp() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				String strLink = getResources().getString(R.string.Market_URL);
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setData(Uri.parse(strLink));
				startActivity(myIntent);
			}
		});
	}

	/**
	 * Requires setupBannerAd to have run, since adView is dereferenced; it uses the same
	 * child-count rule as onAdLoaded and clears the field so a late load is not shown.
	 */
	public void removeBanner() {
		if (container.getChildCount() > 1)
			container.removeViewAt(0);
		adView.setVisibility(View.GONE);
		adView = null;
	}

	final EventListener vungleListener = new EventListener() {

		@Override
		public void onAdStart() {

		}

		@Override
		public void onAdEnd(boolean wasSuccessfulView) {
			// Every finished Vungle ad adds 25 coins, whatever wasSuccessfulView is, saves the
			// total under "Coins" and refreshes the shared coin label when one exists.
			GameUtils.coins += 25;
			GameUtils.setIntegerForKey("Coins", GameUtils.coins);

			if (GameUtils.shareLabelCoin != null)
				GameUtils.shareLabelCoin.setString(GameUtils.coins + "");

		}

		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {

		}

		@Override
		public void onAdUnavailable(String reason) {

		}

		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis,
				int videoDurationMillis) {

		}
	};

	/**
	 * Field initializers run at construction, so vunglepub and vungleListener are ready before
	 * onCreate uses them.
	 */
	public final VunglePub vunglepub = VunglePub.getInstance();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is not passed to the superclass and is reported as not handled; every other
		// key goes to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handled = false;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;

	}

	/**
	 * Builds the dialog on the UI thread; "No" only dismisses it, while "Yes" ends the director,
	 * finishes the activity and exits the process.
	 */
	public void exitGameDialog() {

		runOnUiThread(new Runnable() {

			public void run() {
				AlertDialog.Builder alert_box = new AlertDialog.Builder(
						MainActivity.this)
						.setIcon(R.drawable.ic_launcher)
						.setTitle(getString(R.string.app_name))
						.setMessage("Are you sure you want to quit the game?")
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})

						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								CCDirector.sharedDirector().end();
								MainActivity.this.finish();
								System.exit(0);
							}

						});
				alert_box.create().show();
			}
		});

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus mutes music and effects; regaining focus restores full volume only when
		// GameUtils.isSound is set, so a muted game stays muted.
		if (!hasFocus) {
			SoundEngine.sharedEngine().setSoundVolume(0);
			SoundEngine.sharedEngine().setEffectsVolume(0);
		} else {
			if (GameUtils.isSound) {
				SoundEngine.sharedEngine().setSoundVolume(1.0f);
				SoundEngine.sharedEngine().setEffectsVolume(1.0f);
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		// The base onPause runs first here, while onResume calls its base class last, after the
		// game layer, Vungle, director and sound have resumed.
		super.onPause();
		if (GameUtils.sharedGameLayer != null)
			GameUtils.sharedGameLayer.pauseSchedulerAndActions();

		vunglepub.onPause();
		CCDirector.sharedDirector().pause();
		SoundEngine.sharedEngine().pauseSound();
	}

	@Override
	protected void onResume() {

		if (GameUtils.sharedGameLayer != null)
			GameUtils.sharedGameLayer.resumeSchedulerAndActions();

		vunglepub.onResume();
		CCDirector.sharedDirector().onResume();
		SoundEngine.sharedEngine().resumeSound();
		super.onResume();
	}

	private static final String TAG = "Leader-board";

	public void showLeaderboard() {

		if (isSignedIn()) {
			onShowLeaderboard();
		} else {
			SignIn();
		}

	}

	IabHelper mHelper;

	public void onShowLeaderboard() {

		if (isSignedIn()) {
			// RC_UNUSED is the request code for the all-leaderboards screen.
			startActivityForResult(
					getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
		} else {
			showAlert(getString(R.string.signing_in));
			SignIn();
		}
	}

	/**
	 * When not signed in, the score is not kept; sign-in starts, and on success onSignInSucceeded
	 * opens the leaderboards instead.
	 */
	public void onSubmitScore(int score) {
		if (isSignedIn()) {
			getGamesClient().submitScore(getString(R.string.leaderboard), score);
		} else {
			showAlert(getString(R.string.signing_in));
			SignIn();
		}
	}

	/**
	 * Returns false and logs an error when the package name begins with the "com.google.example."
	 * prefix; otherwise returns true.
	 */
	boolean verifyPlaceholderIdsReplaced() {
		final boolean CHECK_PKGNAME = true; // set to false to disable check
		

		// Check to see that the user has replaced our package name with their
		// own.
		if (CHECK_PKGNAME) {
			final String PLACEHOLDER_PACKAGE_NAME = "com.google.example.";
			if (getPackageName().startsWith(PLACEHOLDER_PACKAGE_NAME)) {
				Log.e(TAG,
						"*** Sample setup problem: "
								+ "package name cannot be "
								+ PLACEHOLDER_PACKAGE_NAME
								+ "*. Use your own "
								+ "package name.");
				return false;
			}
		}

		

		return true;
	}

	final boolean ENABLE_DEBUG = false;

	/**
	 * Starts interactive sign-in only when the package-name check passes; otherwise shows an
	 * alert.
	 */
	public void SignIn() {
		if (!verifyPlaceholderIdsReplaced()) {
			showAlert("Sample not set up correctly. See README.");
		} else {

			beginUserInitiatedSignIn();
		}
	}

	@Override
	public void onSignInFailed() {

		System.out.println("SignIn Failed!");
	}

	@Override
	public void onSignInSucceeded() {

		System.out.println("SignIn Successed!");
		// Every successful sign-in opens the leaderboards, including one started from
		// onSubmitScore.
		onShowLeaderboard();
	}

	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;
	public boolean bShowLeaderboard = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode
					+ "," + data);

			// Results go to the billing helper first when one is set; anything it does not handle
			// falls through to the base class.
			if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled, so handle it ourselves (here's where you'd
				// perform any handling of activity results not related to
				// in-app billing...
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d(TAG, "onActivityResult handled by IABUtil.");
			}
		} catch (Exception e) {
		}
	}

	void complain(String message) {
		Log.e(TAG, "Error: " + message);
	}

	/**
	 * The OK button has no listener, so pressing it only dismisses the dialog.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

}
