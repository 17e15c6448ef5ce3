/*
 * Drives the theme screen opened from the main menu: choosing a ball set, buying a locked set, a
 * failed buy, and scrolling the list. check(i) finds row i's toggle by its tag. A locked row's
 * toggle sits at x = -10000 until bought, then moves to x = 40 while its lock button goes. The
 * balance is set directly in GameUtils before the screen opens.
 */
package com.bralerix.juicecreammagicflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralerix.juicecreammagicflow.engines.BallSprite;
import com.bralerix.juicecreammagicflow.scenes.StartScene;
import com.bralerix.juicecreammagicflow.scenes.ThemeScene;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class ThemeTest extends GameTestSupport {

	private void openTheme(int coins) {
		launchToMenu();
		// This is set before the screen opens, so its price checks use this balance.
		GameUtils.coins = coins;
		tap(button("change_theme"));
		idle(700);
	}

	/** The check of row i of the theme list. */
	private static CCMenuItemToggle check(int i) {
		// Only toggles whose shown image ends with active.png count, which keeps other toggles
		// with the same tag out.
		for (CCMenuItemToggle t : find(CCMenuItemToggle.class))
			if (t.getTag() == i && ((CCMenuItemSprite) t.selectedItem()).getNormalImage().getImageName().endsWith("active.png"))
				return t;
		throw new AssertionError("no check " + i);
	}

	private void dragY(float fromY, float toY) {
		// Six points evenly spaced from fromY to toY at x = 360, so the drag moves in steps of a
		// fifth of the distance.
		CGPoint[] points = new CGPoint[6];
		for (int i = 0; i < 6; i++)
			points[i] = CGPoint.ccp(360, fromY + (toY - fromY) * i / 5);
		drag(points);
	}

	@Test
	public void choosingASetChecksItAloneSavesItAndChangesBalls() {
		openTheme(100);
		assertEquals(1, check(0).getSelectedIndex());
		// A second tap on the chosen check leaves it checked, and only row 1 is checked
		// afterwards.
		tap(check(1));
		tap(check(1));
		for (int i = 0; i < 9; i++)
			assertEquals(i == 1 ? 1 : 0, check(i).getSelectedIndex());
		// Choosing moves the 1 from set 0 to set 1, and set 0 becomes 0; a new ball of colour 2
		// then takes its image from set 1.
		int[] saved = { 0, 1, 1000, 2000, 2000, 2000, 4000, 8000, 12000 };
		for (int i = 0; i < 9; i++)
			assertEquals(saved[i], prefs().getInt("BallData" + i, -1));
		assertEquals(1, GameUtils.indexBall);
		assertEquals("item1_2.png", new BallSprite(2, 0, 0).getImageName());
	}

	@Test
	public void lockedSetIsBoughtWithEqualBalance() {
		openTheme(1000);
		// Exactly 1000 coins buys the 1000 set: the balance and BallData2 go to 0, the check moves
		// from x = -10000 to 40 unchecked, and no lock1000 button remains.
		assertEquals(-10000, check(2).getPosition().x, 0);
		tap(button("lock1000"));
		assertEquals(0, GameUtils.coins);
		assertEquals(0, prefs().getInt("Coins", -1));
		assertEquals(0, prefs().getInt("BallData2", -1));
		assertEquals(40, check(2).getPosition().x, 0);
		assertTrue(find(CCMenuItemSprite.class).stream().noneMatch(b -> b.getNormalImage().getImageName().equals("btn_lock1000.png")));
		assertEquals(0, check(2).getSelectedIndex());
	}

	@Test
	public void tooFewCoinsOnlyJumpsTheCoinButton() {
		openTheme(999);
		CCMenuItemSprite coin = button("coin_plus");
		CCLabel label = null;
		// The coin label is found among the children of the coin button's grandparent.
		for (CCNode n : coin.getParent().getParent().getChildren())
			if (n instanceof CCLabel)
				label = (CCLabel) n;
		// With 999 coins the purchase fails: the coin button and its label get running actions,
		// and the balance, the saved price, the check and the lock button stay as they were.
		tap(button("lock1000"));
		assertTrue(coin.numberOfRunningActions() > 0);
		assertTrue(label.numberOfRunningActions() > 0);
		assertEquals(999, GameUtils.coins);
		assertEquals(1000, prefs().getInt("BallData2", -1));
		assertEquals(-10000, check(2).getPosition().x, 0);
		assertNotNull(button("lock1000"));
	}

	@Test
	public void draggingBringsLowerRowsIntoReachAndSpringsBack() {
		openTheme(8000);
		// top is row 0's check at rest; the 8000 lock starts below the screen.
		float top = centre(check(0)).y;
		assertTrue(centre(button("lock8000")).y < 0);
		// Dragging up by 450 points brings the lock above y = 300, where 8000 coins buy set 7 and
		// its check then chooses it.
		dragY(300, 750);
		assertTrue(centre(button("lock8000")).y > 300);
		tap(button("lock8000"));
		assertEquals(0, prefs().getInt("BallData7", -1));
		tap(check(7));
		assertEquals(7, GameUtils.indexBall);

		// Dragging down from the top moves row 0 more than 100 points below where it rests; within
		// 300 ms after release it is back within half a point.
		dragY(900, 200);
		assertTrue(centre(check(0)).y < top - 100);
		idle(300);
		assertEquals(top, centre(check(0)).y, 0.5f);
	}

	@Test
	public void closeReturnsToAnsweringMenu() {
		openTheme(100);
		// Close removes the theme scene, and the menu then answers Play.
		tap(button("close"));
		assertNull(sceneLayer(ThemeScene.class));
		tap(button("play"));
		assertNotNull(sceneLayer(StartScene.class));
	}
}
