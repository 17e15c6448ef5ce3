/*
 * Checks that GameSettings stores each of its three flags separately and durably: all start false,
 * setting one leaves the others alone, and a fresh instance reads back the last saved values from
 * the "BubblesShooterSave" preferences.
 */
package com.bralerix.juicecreammagicflow.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralerix.juicecreammagicflow.GameTestSupport;

import org.junit.Test;

public class GameSettingsTest extends GameTestSupport {

	@Test
	public void eachFlagIsSavedApartInItsFile() {
		launch();
		GameSettings s = new GameSettings(activity);
		assertFalse(s.isGameCenterEnable() || s.isGamePlaySecondTimeForSingleMode() || s.isGamePlaySecondTimeForArcadeMode());

		s.saveGameCenterState(true);
		assertTrue(s.isGameCenterEnable());
		assertFalse(s.isGamePlaySecondTimeForSingleMode() || s.isGamePlaySecondTimeForArcadeMode());
		s.saveGamePlaySecondTimeForSingleMode(true);
		assertTrue(s.isGamePlaySecondTimeForSingleMode());
		assertFalse(s.isGamePlaySecondTimeForArcadeMode());
		s.saveGamePlaySecondTimeForArcadeMode(true);
		s.saveGameCenterState(false);

		// A second instance built over the application context must see the saved values, so they
		// come from the stored preferences and not from the first object's fields.
		GameSettings later = new GameSettings(activity.getApplicationContext());
		assertFalse(later.isGameCenterEnable());
		assertTrue(later.isGamePlaySecondTimeForSingleMode() && later.isGamePlaySecondTimeForArcadeMode());
		// Exactly three entries: one key per flag, and game center saved as false at the end still
		// counts as an entry.
		assertEquals(3, activity.getSharedPreferences("BubblesShooterSave", 0).getAll().size());
	}
}
