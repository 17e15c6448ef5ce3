/*
 * Plays rounds of GameScene on a 6 by 6 board read from maps: chains and loops with their points
 * and time, the end of a round with coins, best score, leaderboard and interstitial, the three
 * powerups, and leaving by back. paint sets ball colours so only the chosen cells can join. chain
 * waits for a second to tick before dragging, so time changes predictably. Each test then checks
 * score, gameTime, labels and preferences.
 */
package com.bralerix.juicecreammagicflow.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.bralerix.juicecreammagicflow.GameTestSupport;
import com.bralerix.juicecreammagicflow.R;
import com.bralerix.juicecreammagicflow.engines.BallSprite;
import com.bralerix.juicecreammagicflow.utils.GameUtils;
import com.google.android.gms.ads.AdView;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class GameRoundTest extends GameTestSupport {
	/**
	 * The round under test, set by startRound or read from the scene directly.
	 */
	GameScene game;

	/** From the main menu: Play, then Start; the board is dealt and has settled. */
	void startRound() {
		tap(button("play"));
		idle(600);
		tap(button("start"));
		idle(1800);
		game = sceneLayer(GameScene.class);
	}

	BallSprite ball(int col, int row) {
		// maps is indexed by column, then row; when a ball goes, those above it drop one row
		// index, as the asserts after each chain show.
		return game.maps.get(col).get(row);
	}

	/** Colours with no two touching balls alike (0..3); the given cells get colour 4. */
	void paint(int[]... cells) {
		// col % 2 + 2 * (row % 2) gives colours 0 to 3 in a 2x2 pattern, so no two touching balls
		// share a colour, diagonals included; colour 4 then makes the given cells the only ones
		// that can join.
		for (int col = 0; col < 6; col++)
			for (int row = 0; row < 6; row++)
				ball(col, row).index = col % 2 + 2 * (row % 2);
		for (int[] c : cells)
			ball(c[0], c[1]).index = 4;
	}

	/** Drags through the given cells right after a second has ticked, so the time stands still. */
	void chain(int[]... cells) {
		// After this wait, the drag (20 ms a point plus 50) and the 600 ms of settling fit inside
		// one second, so gameTime falls by exactly the one tick that was waited for.
		int time = game.gameTime;
		while (game.gameTime == time)
			idle(16);
		CGPoint[] points = new CGPoint[cells.length];
		for (int i = 0; i < cells.length; i++)
			points[i] = ball(cells[i][0], cells[i][1]).getPosition();
		drag(points);
		idle(600);
	}

	@Test
	public void roundDealsBoardAndChainsScore() {
		launchToMenu();
		GameUtils.reshuffler = 1;
		GameUtils.yinyang = 1;
		tap(button("play"));
		idle(600);
		tap(button("start"));
		// At 500 ms the timer is running (gameTime strictly between 1 and 60), but maps is still
		// null because the board is not dealt yet.
		idle(500);
		game = sceneLayer(GameScene.class);
		assertTrue(game.gameTime > 1 && game.gameTime < 60);
		assertNull(game.maps);
		// Before the board is dealt the reshuffler and yin yang do nothing and are not used up.
		tap(button("reshuffler"));
		tap(button("yin_yang"));
		assertNull(game.maps);
		assertEquals(2, GameUtils.reshuffler + GameUtils.yinyang);
		ViewGroup container = activity.findViewById(R.id.container);
		// During a round the banner AdView is the container's first child.
		assertTrue(container.getChildAt(0) instanceof AdView);
		// The label shows 60 about 1.6 s into the round and 59 half a second later; every dealt
		// ball has a colour below 5.
		idle(1100);
		assertEquals("60", game.labelTime.getString());
		idle(500);
		assertEquals("59", game.labelTime.getString());
		for (int col = 0; col < 6; col++)
			for (int row = 0; row < 6; row++)
				assertTrue(ball(col, row).index < 5);

		// Another colour does not join, and going back onto the previous ball undoes a step.
		paint(new int[] { 0, 0 }, new int[] { 1, 0 }, new int[] { 2, 1 });
		BallSprite kept = ball(2, 1), above = ball(0, 1);
		// (0,0) to (1,1) is refused because (1,1) has colour 3; then (1,0) and (2,1) join, and
		// going back to (1,0) drops (2,1). That leaves two balls for 2 points: (2,1) stays, the
		// ball above (0,0) drops to row 0, and column 0 is refilled to 6.
		chain(new int[] { 0, 0 }, new int[] { 1, 1 }, new int[] { 1, 0 }, new int[] { 2, 1 }, new int[] { 1, 0 });
		assertEquals(2, GameUtils.score);
		assertNotNull(label("+2"));
		assertSame(kept, ball(2, 1));
		assertSame(above, ball(0, 0));
		assertEquals(6, game.maps.get(0).size());

		// A single ball touched and released stays.
		chain(new int[] { 3, 3 });
		assertEquals(2, GameUtils.score);

		// Chains of 3, 4 and 5 score 3, 6 and 13, so with the earlier 2 the score is 24.
		paint(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 });
		chain(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 });
		paint(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 });
		chain(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 });
		paint(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 }, new int[] { 0, 4 });
		chain(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 }, new int[] { 0, 4 });
		assertEquals(2 + 3 + 6 + 13, GameUtils.score);
		assertEquals("24", game.labelScore.getString());

		// Two chains less than a second apart: the newer "+points" takes the place of the older.
		paint(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 2, 0 }, new int[] { 2, 1 });
		// drag idles only briefly, so the second chain ends well within a second of the first.
		// Only the newer "+2" shows, and it is gone 1.2 s later, leaving 24 + 2 + 2 = 28.
		drag(ball(0, 0).getPosition(), ball(0, 1).getPosition());
		drag(ball(2, 0).getPosition(), ball(2, 1).getPosition());
		assertEquals("+2", label("+"));
		idle(1200);
		assertNull(label("+"));
		assertEquals(28, GameUtils.score);
	}

	@Test
	public void loopAddsTimeAndTakesEveryBallOfItsColour() {
		launchToMenu();
		startRound();
		// The four cells form a square, and (5,5) has the same colour but lies outside it.
		paint(new int[] { 0, 0 }, new int[] { 1, 0 }, new int[] { 1, 1 }, new int[] { 0, 1 }, new int[] { 5, 5 });
		int time = game.gameTime;
		// Closing the loop on (0,0) adds 10 seconds on top of the tick waited for, and takes every
		// colour-4 ball, (5,5) included, for 6 + 1 = 7 points.
		chain(new int[] { 0, 0 }, new int[] { 1, 0 }, new int[] { 1, 1 }, new int[] { 0, 1 }, new int[] { 0, 0 });
		assertEquals(time - 1 + 10, game.gameTime);
		assertEquals(6 + 1, GameUtils.score);

		paint(new int[] { 0, 0 }, new int[] { 1, 0 }, new int[] { 2, 1 }, new int[] { 1, 2 }, new int[] { 0, 1 });
		time = game.gameTime;
		// A loop of five cells adds 5 + 6 = 11 seconds less the one tick, and the score rises by
		// 13 from 7.
		chain(new int[] { 0, 0 }, new int[] { 1, 0 }, new int[] { 2, 1 }, new int[] { 1, 2 }, new int[] { 0, 1 }, new int[] { 0, 0 });
		assertEquals(time - 1 + 5 + 6, game.gameTime);
		assertEquals(7 + 13, GameUtils.score);
	}

	@Test
	public void gameOverPaysCoinsSavesBestAndShowsAdEverySecondRound() throws Exception {
		launchToMenu();
		// The counter is static and outlives each test, so it is reset to 0 here; this makes the
		// second finished round the one that shows the interstitial.
		GameScene.AD.gamesStarted = 0;
		startRound();
		paint(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 }, new int[] { 0, 4 });
		chain(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 }, new int[] { 0, 4 });
		// 62 s runs the timer out; 13 points pay 1 coin, taking 100 to 101, and become the saved
		// best.
		idle(62000);
		assertEquals("You earn 1 coins", label("You earn"));
		assertEquals(101, prefs().getInt("Coins", 0));
		assertEquals(13, prefs().getInt("MaxScore", 0));
		// Signed out, the score asks for sign-in, which leads to the leaderboards.
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
		assertNotNull(sceneLayer(StartScene.class));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Signed in now: a new best is submitted. The second finished round shows the interstitial.
		tap(button("start"));
		idle(1800);
		assertTrue(sceneLayer(GameScene.class) != game);
		game = sceneLayer(GameScene.class);
		// Two chains of 5 make 26, a new best over 13, which is both saved and submitted as the
		// games client's leaderboard score.
		for (int i = 0; i < 2; i++) {
			paint(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 }, new int[] { 0, 4 });
			chain(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 }, new int[] { 0, 4 });
		}
		idle(62000);
		assertEquals(26, prefs().getInt("MaxScore", 0));
		assertEquals(26, submittedScore());
		// The interstitial shows up as the next started activity.
		Intent ad = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.gms.ads.AdActivity", ad.getComponent().getClassName());
	}

	@Test
	public void powerupsAreCountedDownAndSaved() {
		launchToMenu();
		GameUtils.reshuffler = 1;
		GameUtils.popper = 2;
		GameUtils.yinyang = 1;
		startRound();
		// Colour layers are counted before the popper, to check that its mask layer is removed
		// afterwards.
		int layers = find(CCColorLayer.class).size();
		BallSprite old = ball(0, 0);
		// The reshuffler replaces the balls, so the old bottom-left ball is gone, and the count of
		// 0 is saved and shown.
		tap(button("reshuffler"));
		idle(600);
		assertFalse(game.maps.get(0).contains(old));
		assertEquals(0, prefs().getInt("Reshuffler", -1));
		assertEquals("0", game.labelReshuffler.getString());

		// Yin yang leaves only colours 0 and 1 on the board.
		tap(button("yin_yang"));
		idle(600);
		for (int col = 0; col < 6; col++)
			for (int row = 0; row < 6; row++)
				assertTrue(ball(col, row).index < 2);
		assertEquals(0, prefs().getInt("YinYang", -1));

		// A second tap while the popper's mask is up takes no second charge.
		tap(button("popper"));
		tap(button("popper"));
		assertNotNull(game.mask);
		BallSprite popped = ball(3, 3), below = ball(3, 2);
		// With the mask up, touching one ball pops only it, for 1 point; the ball below keeps its
		// place, the mask and its layer go, and one popper stays saved.
		chain(new int[] { 3, 3 });
		assertFalse(game.maps.get(3).contains(popped));
		assertSame(below, ball(3, 2));
		assertEquals(1, GameUtils.score);
		assertNull(game.mask);
		assertEquals(layers, find(CCColorLayer.class).size());
		assertEquals(1, prefs().getInt("Popper", -1));
		tap(button("popper"));
		// This spends the second popper, leaving none.
		chain(new int[] { 3, 3 });

		// None left: nothing happens.
		old = ball(0, 0);
		// With no charges left, both taps leave the board as it is, put up no mask, and the count
		// stays at 0.
		tap(button("reshuffler"));
		tap(button("popper"));
		assertSame(old, ball(0, 0));
		assertNull(game.mask);
		assertEquals(0, GameUtils.reshuffler);
	}

	@Test
	public void backReturnsToMenuWithoutBannerOrCount() {
		launchToMenu();
		GameScene.AD.gamesStarted = 0;
		startRound();
		// Back goes to the main menu and removes the banner, so the container holds only the game
		// view, and leaving this way leaves the round count at 0.
		tap(button("back"));
		idle(100);
		assertNotNull(sceneLayer(MainMenuScene.class));
		assertNull(activity.adView);
		ViewGroup container = activity.findViewById(R.id.container);
		assertEquals(1, container.getChildCount());
		assertEquals(0, GameScene.AD.gamesStarted);
	}
}
