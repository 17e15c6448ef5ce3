// Stand-in for the in-app billing helper. No store server exists here: nothing in the game buys,
// and billing never claims an activity result.
package com.game.inapp.util;

import android.content.Intent;

public class IabHelper {

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
