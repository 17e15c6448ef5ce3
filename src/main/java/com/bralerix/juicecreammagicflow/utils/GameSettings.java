/*
 * Stores the app's settings flags in a private SharedPreferences file named BubblesShooterSave,
 * using the Context given to the constructor. Each getter and setter fetches the preferences again
 * through getPreferences and keeps them in sPref. Setters write with commit(), which saves to disk
 * synchronously. A flag that was never saved reads as false. The static fields are kept in memory
 * only and are not persisted.
 */
package com.bralerix.juicecreammagicflow.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class GameSettings {


	public static int REQUEST_LEADERBOARD = 55684;
	public static int REQUEST_ACHIEVEMENTS = 4486;
	
	/**
	 * Static, so it is shared by all instances. It is not written to preferences and starts as
	 * false each time the process starts.
	 */
	public static boolean isComingBackFromGamePlay = false;
	
	SharedPreferences sPref;
	final String SAVED_TEXT_MENU = "B_GAME_CENTER_MENU";
	final String SAVED_TEXT_SINGLE = "B_GAME_CENTER_SINGLE";
	final String SAVED_TEXT_ARCADE = "B_GAME_CENTER_ARCADE";
	Context context ;

	
	
	public GameSettings(Context context) {
		this.context = context;
	}
	
	
	/**
	 * Stored under SAVED_TEXT_MENU, which isGameCenterEnable reads back.
	 */
	public void saveGameCenterState(boolean enable){
		sPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean(SAVED_TEXT_MENU, enable);
        ed.commit();
        
	}

	public void saveGamePlaySecondTimeForSingleMode(boolean enable){
		sPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("isGamePlaySecondTime", enable);
        ed.commit();
        
	}
	
	/**
	 * Returns false until saveGamePlaySecondTimeForSingleMode(true) has been called.
	 */
	public boolean isGamePlaySecondTimeForSingleMode(){
		sPref = getPreferences(Context.MODE_PRIVATE);
		return sPref.getBoolean("isGamePlaySecondTime", false);
        
	}	
	
	public void saveGamePlaySecondTimeForArcadeMode(boolean enable){
		sPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("isGamePlaySecondTimeForArcadeMode", enable);
        ed.commit();
        
	}
	public boolean isGamePlaySecondTimeForArcadeMode(){
		sPref = getPreferences(Context.MODE_PRIVATE);
		return sPref.getBoolean("isGamePlaySecondTimeForArcadeMode", false);
        
	}	
	
	
	public boolean isGameCenterEnable() {
		sPref = getPreferences(Context.MODE_PRIVATE);
		return sPref.getBoolean(SAVED_TEXT_MENU, false);
	}



	/**
	 * Every accessor goes through this method with MODE_PRIVATE, so all flags share a single
	 * preferences file.
	 */
	public SharedPreferences getPreferences(int mode) {
		return context.getSharedPreferences("BubblesShooterSave", mode);
	}


}
