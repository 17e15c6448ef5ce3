/*
 * Holds the game's shared state and helpers in static fields, so initParameters must run first
 * with the main activity: it sets mainActivity, preference and editor, which every key/value
 * helper and UI-thread bridge dereferences, and it computes winSize and winScale, which the sprite
 * factories read. The factories map a point given in a 320 by 512 layout, with y counted from the
 * top, to screen pixels. Persistent values live in the activity's private SharedPreferences, and
 * each setter commits at once. Rating, sharing and leaderboard helpers post their work to the UI
 * thread because they start activities or call the activity.
 */
package com.bralerix.juicecreammagicflow.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.bralerix.juicecreammagicflow.MainActivity;
import com.bralerix.juicecreammagicflow.R;
import com.bralerix.juicecreammagicflow.scenes.GameScene;

import java.util.List;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameUtils {
	/**
	 * Screen size in pixels; it stays zero until initParameters runs, so factories called earlier
	 * place everything at the origin.
	 */
	static public CGSize winSize=CGSize.zero();
	/**
	 * Ratio of the screen to the 320 by 512 layout, per axis; each factory multiplies layout
	 * coordinates by it.
	 */
	static public CGSize winScale=CGSize.zero();
	static public int score = 0;
	static public int max_score = 0;
	static public int coins = 0;
	static public int reshuffler = 0;
	static public int popper = 0;
	static public int yinyang = 0;
	static public int indexBall = 0;

	static public boolean   isSound=true;
	static public int 		g_iGameMode=0;
	static public boolean	g_bGameSuccess=false;
	
	static public MainActivity	mainActivity = null;
	static public SharedPreferences preference = null;
	static public SharedPreferences.Editor   editor = null;
	static public CCLabel shareLabelCoin = null;
	/**
	 * Nine persisted entries stored as BallData0 to BallData8; indexBall is taken from whichever
	 * entry holds 1.
	 */
	static public int[] selectBall = new int[9];
	static public GameScene sharedGameLayer = null;
	
	 /**
	  * Must be the first call into this class, because everything below reads mainActivity,
	  * preference or editor.
	  */
	 static public void initParameters(MainActivity activity) {
		
		mainActivity = activity;
		// getPreferences gives a file private to this activity class, so the stored values are
		// tied to it.
		preference = mainActivity.getPreferences(Context.MODE_PRIVATE);
		editor = preference.edit();
		
		DisplayMetrics display = new DisplayMetrics();
		mainActivity.getWindowManager().getDefaultDisplay().getMetrics(display);
		winSize = CGSize.make(display.widthPixels, display.heightPixels);
		// Example: a 640 by 1024 display gives a scale of 2.0 by 2.0; a 720 by 1280 display gives
		// 2.25 by 2.5.
		winScale = CGSize.make(winSize.width / 320.0f, winSize.height / 512.0f);
		
		SoundEngine.sharedEngine().setSoundVolume(1.0f);
		SoundEngine.sharedEngine().setEffectsVolume(1.0f);
		
		SoundEngine.sharedEngine().preloadSound(mainActivity, R.raw.a_music);
		// preload every raw resource id from clang up to the last effect
		for (int i = R.raw.clang; i <= R.raw.lift_bell; i++) SoundEngine.sharedEngine().preloadEffect(mainActivity, i);
		// The true flag makes the music loop.
		SoundEngine.sharedEngine().playSound(mainActivity, R.raw.a_music, true);
		
		score = 0;
	    
	    // The flag is written on the first run, so later runs load the saved entries instead of
	    // writing the defaults again.
	    if(getBooleanForKey("IsLunched")) {
        	
	    	for(int i = 0; i < 9; i ++) { 
				
				selectBall[i] = getIntegerForKey("BallData" + i);
				// The loop keeps the last index that holds 1; for stored values {1, 1, 1000, ...}
				// indexBall ends as 1.
				if(selectBall[i] == 1)
					indexBall = i;
			}
	    }
	    else {
	    	
	    	setBooleanForKey("IsLunched", true);
	    	setIntegerForKey("Coins", 100);
	    	// This branch does not touch indexBall, so it keeps its earlier value, which is 0 on a
	    	// fresh process.
	    	selectBall[0] = 1;
			selectBall[1] = 0;
			selectBall[2] = 1000;
			selectBall[3] = 2000;
			selectBall[4] = 2000;
			selectBall[5] = 2000;
			selectBall[6] = 4000;
			selectBall[7] = 8000;
			selectBall[8] = 12000;
			
			for(int i = 0; i < 9; i ++) { 
				
				setIntegerForKey("BallData" + i, selectBall[i]);
			}
	    }
	    
		// Read after the first-run branch, so a new install sees 100 coins; every other key that
		// was never written reads as 0.
		coins = getIntegerForKey("Coins");
		max_score = getIntegerForKey("MaxScore");
		reshuffler = getIntegerForKey("Reshuffler");
		popper = getIntegerForKey("Popper");
		yinyang = getIntegerForKey("YinYang");
	}
	
	/**
	 * Uses one image for both states and shows the pressed state at opacity 100 out of 255. The
	 * item goes to node and pSelector only as its callback target; the caller must put it in a
	 * menu to show it. It is scaled by the width ratio.
	 */
	static public CCMenuItemSprite  createButton(String pname, float rx, float ry, CCNode node, String pSelector) {
		
		CCMenuItemSprite pButton;
		CCSprite pNormal = CCSprite.sprite("btn_" + pname + ".png");
		CCSprite pSelect = CCSprite.sprite("btn_" + pname + ".png");
		pSelect.setOpacity(100); 
		
		pButton = CCMenuItemSprite.item(pNormal, pSelect, node, pSelector);
		pButton.setScale(winScale.width);
		// Flips y from top-down to bottom-up. Example: on a 640 by 1024 screen, rx 160 and ry 12
		// give the point (320, 1000).
		pButton.setPosition(CGPoint.ccp(winScale.width * rx, winScale.height * (512f - ry)));
		
		return pButton;
	}
	
	/**
	 * Centres the image and stretches each axis on its own so it fills the screen whatever the
	 * aspect ratio.
	 */
	static public CCSprite  createBackground(CCNode node, String pImageName) {
		
		CCSprite pSprite = CCSprite.sprite(pImageName);
		pSprite.setPosition(CGPoint.ccp(winSize.width / 2.0f, winSize.height / 2.0f));
		pSprite.setScaleX(winScale.width);
		pSprite.setScaleY(winScale.height);

		node.addChild(pSprite);
		
		return pSprite;
	}
	
	static public CCSprite  createSprite(CCNode node, String pImageName, float rx, float ry) {
		
		CCSprite pSprite = CCSprite.sprite(pImageName);
		pSprite.setPosition(CGPoint.ccp(winScale.width * rx, winScale.height * (512.0f - ry)));
		// Scales evenly by the height ratio, unlike createButton, which uses the width ratio.
		pSprite.setScale(winScale.height);

		node.addChild(pSprite);
		
		return pSprite;
	}

	static public CCLabel  createLabel(CCNode node, String str,  float rx, float ry, float width, ccColor3B aColor) {
		
		CCLabel      pLabel;
		
		// The font size is scaled by the width ratio, so width 20 on a 640 pixel wide screen gives
		// size 40.
		pLabel = CCLabel.makeLabel(str, "font_VAGRounded_BT.ttf", width * winScale.width);
		pLabel.setPosition(CGPoint.ccp(winScale.width * rx, winScale.height * (512.0f - ry)));
		pLabel.setColor(aColor);
		
		node.addChild(pLabel);
		
		return pLabel;
	}
	
	/**
	 * Builds two states from the _normal and _pressed images, each with a faded selected sprite.
	 * It wraps the toggle in its own menu, adds that to node and returns the toggle so the caller
	 * can set or read its state.
	 */
	static public CCMenuItemToggle  createToggleButton(String pname, float rx, float ry, CCNode node, String pSelector) {
		
		CCSprite		  pSprite;
		CCMenuItemSprite  pItem1, pItem2;
		CCMenuItemToggle  pToggle;
		CCMenu			  pMenu;
		
		pSprite = CCSprite.sprite("btn_" + pname + "_normal.png");
		CCSprite pSelect = CCSprite.sprite("btn_" + pname + "_normal.png");
		pSelect.setOpacity(100);
		pItem1 = CCMenuItemSprite.item(pSprite, pSelect);
		
		pSprite = CCSprite.sprite("btn_" + pname + "_pressed.png");
		pSelect = CCSprite.sprite("btn_" + pname + "_pressed.png");
		pSelect.setOpacity(100);
		pItem2 = CCMenuItemSprite.item(pSprite, pSelect);
		
		pToggle = CCMenuItemToggle.item(node, pSelector, pItem1, pItem2);
		pToggle.setScale(winScale.height);
		pToggle.setPosition(CGPoint.ccp(winScale.width * rx, winScale.height * (512.0f - ry)));
		
		pMenu = CCMenu.menu(pToggle);
		// Putting the menu at the origin makes the toggle's position act as the real screen point
		// instead of being offset by the menu's position.
		pMenu.setPosition(CGPoint.ccp(0.0f, 0.0f));
		
		node.addChild(pMenu);
		
		return pToggle;
	}
	
	/**
	 * A missing key reads as 0; getBooleanForKey returns false. Both fail if initParameters has
	 * not yet set preference.
	 */
	static public int getIntegerForKey(String key) {
		
		return preference.getInt(key, 0);
	}
	
	static public boolean getBooleanForKey(String key) {
		
		return preference.getBoolean(key, false);
	}
	
	static public void setBooleanForKey(String key, boolean value) {
		
		editor.putBoolean(key , value);
		// commit writes to storage synchronously on the calling thread; its boolean result is not
		// checked.
		editor.commit();
	}
	
	/**
	 * The int is widened to float and stored just as the float overload below stores it.
	 */
	static public void setFloatForKey(String key, int value) {
		
		editor.putFloat(key , value);
		editor.commit();
	}
	
	/**
	 * value is final so the Runnable can capture it; the submit happens later on the UI thread,
	 * not before this returns.
	 */
	static public void submitScore(final int value) {	
		
		mainActivity.runOnUiThread(new Runnable() {
			
		    public void run() {
		    	
		        mainActivity.onSubmitScore(value);
		    }
		});
	}
	
	static public void setIntegerForKey(String key, int value) {
		
		editor.putInt(key , value);
		editor.commit();
	}
	
	static public void showADS()
	{
		mainActivity.runOnUiThread(new Runnable() {
			
		    public void run() {
		    	
		    }
		});
	}
	
	static public void playEffect(int value) {
		
		SoundEngine.sharedEngine().playEffect(mainActivity, value);
	}
	
	static public float getFloatForKey(String key) {
		
		return preference.getFloat(key, 0);
	}
	
	static public void setFloatForKey(String key, float value) {
		
		editor.putFloat(key , value);
		editor.commit();
	}
	
	public void moreApp(Object sender)
	{
		// Gets the activity from the director rather than the static field; the cast throws
		// ClassCastException if that activity is not a MainActivity.
		CCDirector.sharedDirector().getActivity().runOnUiThread (new Runnable() {
			public void run() {
				MainActivity activity = (MainActivity)CCDirector.sharedDirector().getActivity();
				
				activity.showMoreApps();
	        }
		});
		
	}
	
	public void moreGame(Object sender)
	{
		CCDirector.sharedDirector().getActivity().runOnUiThread (new Runnable() {
			public void run() {
				MainActivity activity = (MainActivity)CCDirector.sharedDirector().getActivity();
				
				activity.showMoreGames();
	        }
		});
		
	}
	
	public void rateApp(Object sender)
	{
		CCDirector.sharedDirector().getActivity().runOnUiThread (new Runnable() {
			public void run() {
				MainActivity activity = (MainActivity)CCDirector.sharedDirector().getActivity();
				
				activity.showRateApp();
	        }
		});
	}
	
	public void ShareApps(Object sender)
	{
		CCDirector.sharedDirector().getActivity().runOnUiThread (new Runnable() {
			public void run() {
				MainActivity activity = (MainActivity)CCDirector.sharedDirector().getActivity();
				
				activity.showShareApp();
	        }
		});
	}

	static public void FX_BTN()
	{

	}

	/**
	 * Tries the store app's market: URI first; if startActivity throws, for example because no app
	 * handles that scheme, it retries with the web URL, and a second failure is silently ignored.
	 */
	static public void rateUs() {
		
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				
				try {
					
					intent.setData(Uri.parse("market://details?id=" + mainActivity.getPackageName()));
					mainActivity.startActivity(intent);
				} 
				catch (Exception e) {

					try
					{
						intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName()));		
						mainActivity.startActivity(intent);
					}
					catch(Exception ex)
					{

					}
				}
			}
		});
	}
	
	static public void showLeaderboard(int gameMode) {
		
		mainActivity.runOnUiThread(new Runnable() {
			
		    public void run() {

		        	mainActivity.onShowLeaderboard();
		    }
		});
	}
	/**
	 * Sends the score text plus screenshot.png from the root of external storage as an image/png
	 * ACTION_SEND. It asks the package manager for every activity that accepts it and launches
	 * each one whose class name contains the marker.
	 */
	static public void shareFacebook(final int m_iScore) {

		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/png");
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Score Image");
				String shareBody = "I got score " + m_iScore;
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + Environment.getExternalStorageDirectory().toString() + "/screenshot.png"));
				List<ResolveInfo> resInfoList = mainActivity.getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);

				for (ResolveInfo resInfo : resInfoList) {
					// Case-sensitive substring test on the activity class name, so no match means
					// nothing is launched.
					if (resInfo.activityInfo.name.contains("facebook")) {

						ActivityInfo activity = resInfo.activityInfo;
						ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
						// The new-task flag lets the share target open in its own task.
						shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						shareIntent.setComponent(name);
						mainActivity.startActivity(shareIntent);
					}
				}
			}
		});
	}

	/**
	 * Builds and sends the same share as shareFacebook, but only targets activities whose class
	 * name contains "twitter".
	 */
	static public void shareTwitter(final int m_iScore) {

		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/png");
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Score Image");
				String shareBody = "I got score " + m_iScore;
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + Environment.getExternalStorageDirectory().toString() + "/screenshot.png"));
				List<ResolveInfo> resInfoList = mainActivity.getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);

				for (ResolveInfo resInfo : resInfoList) {
					if (resInfo.activityInfo.name.contains("twitter")) {

						ActivityInfo activity = resInfo.activityInfo;
						ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
						shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						shareIntent.setComponent(name);
						mainActivity.startActivity(shareIntent);
					}
				}
			}
		});
	}

	/**
	 * Builds and sends the same share as shareFacebook, with an empty EXTRA_EMAIL string added,
	 * and targets class names that contain "email".
	 */
	static public void shareEmail(final int m_iScore) {

		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/png");
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Score Image");
				shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
				String shareBody = "I got score " + m_iScore;
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + Environment.getExternalStorageDirectory().toString() + "/screenshot.png"));
				List<ResolveInfo> resInfoList = mainActivity.getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);

				for (ResolveInfo resInfo : resInfoList) {
					if (resInfo.activityInfo.name.contains("email")) {

						ActivityInfo activity = resInfo.activityInfo;
						ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
						shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						shareIntent.setComponent(name);
						mainActivity.startActivity(shareIntent);
					}
				}
			}
		});
	}
}
