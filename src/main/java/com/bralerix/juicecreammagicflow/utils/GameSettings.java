package com.bralerix.juicecreammagicflow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values are kept in the private preferences file "BubblesShooterSave"; keys that were never
 * written read as false.
 */
public final class GameSettings {


	public static int REQUEST_LEADERBOARD = 55684;
	public static int REQUEST_ACHIEVEMENTS = 4486;
	
	public static boolean isComingBackFromGamePlay = false;
	
	SharedPreferences sPref;
	final String SAVED_TEXT_MENU = "B_GAME_CENTER_MENU";
	final String SAVED_TEXT_SINGLE = "B_GAME_CENTER_SINGLE";
	final String SAVED_TEXT_ARCADE = "B_GAME_CENTER_ARCADE";
	Context context ;

	
	
	public GameSettings(Context context) {
		this.context = context;
	}
	
	
	public void saveGameCenterState(boolean Enable){
		// The preferences are fetched again on every call, so sPref only holds the most recent
		// lookup.
		sPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean(SAVED_TEXT_MENU, Enable);
        // commit() writes synchronously on the calling thread; its success result is ignored.
        ed.commit();
        
	}

	public void saveGamePlaySecondTimeForSingleMode(boolean Enable){
		sPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("isGamePlaySecondTime", Enable);
        ed.commit();
        
	}
	
	public boolean isGamePlaySecondTimeForSingleMode(){
		sPref = getPreferences(Context.MODE_PRIVATE);
		
		boolean eneble = sPref.getBoolean("isGamePlaySecondTime", false);
		
		return eneble;
        
	}	
	
	public void saveGamePlaySecondTimeForArcadeMode(boolean Enable){
		sPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("isGamePlaySecondTimeForArcadeMode", Enable);
        ed.commit();
        
	}
	public boolean isGamePlaySecondTimeForArcadeMode(){
		sPref = getPreferences(Context.MODE_PRIVATE);
		
		boolean eneble = sPref.getBoolean("isGamePlaySecondTimeForArcadeMode", false);
		
		return eneble;
        
	}	
	
	
	public boolean isGameCenterEnable() {
		sPref = getPreferences(Context.MODE_PRIVATE);
		boolean eneble = sPref.getBoolean(SAVED_TEXT_MENU, false);
		return eneble;
	}



	public SharedPreferences getPreferences(int mode) {
		return context.getSharedPreferences("BubblesShooterSave", mode);
	}


}
