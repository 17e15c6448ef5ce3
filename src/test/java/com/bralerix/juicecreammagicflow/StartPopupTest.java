/*
 * Checks the Start popup that Play opens from the main menu: the coin and powerup counts it shows,
 * the shop's price rules, the free coins button, and that it blocks the menu below. Starting
 * values are written to preferences after a first launch and read by a second one. Results are
 * then checked on screen, in preferences, and in GameUtils after another launch.
 */
package com.bralerix.juicecreammagicflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralerix.juicecreammagicflow.scenes.HowToPlayScene;
import com.bralerix.juicecreammagicflow.scenes.StartScene;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;

public class StartPopupTest extends GameTestSupport {

	/**
	 * The first launch creates the preferences that the second launch reads; commit writes them
	 * before the relaunch.
	 */
	private void launchWith(int coins, int reshuffler, int popper, int yinyang) {
		launch();
		prefs().edit().putInt("Coins", coins).putInt("MaxScore", 77).putInt("Reshuffler", reshuffler)
				.putInt("Popper", popper).putInt("YinYang", yinyang).commit();
		launchToMenu();
		open("play");
	}

	private void open(String name) {
		tap(button(name));
		idle(600);
	}

	/** The numbers the screen shows: coins, then the three powerup counts. */
	private static String shown() {
		// Labels whose whole text is digits are joined in scene-tree order; for example, 340 coins
		// and counts 2, 3 and 4 read "340 2 3 4".
		String s = "";
		for (CCLabel l : find(CCLabel.class))
			if (l.getString().matches("\\d+"))
				s += l.getString() + " ";
		return s.trim();
	}

	private static CCLabel coinLabel() {
		// The match uses the current GameUtils.coins, so this must run while the label still shows
		// that balance.
		for (CCLabel l : find(CCLabel.class))
			if (l.getString().equals("" + GameUtils.coins))
				return l;
		throw new AssertionError("no coin label");
	}

	@Test
	public void playOpensPopupOverBlockedMenuAndCloseReturns() {
		launchWith(340, 2, 3, 4);
		assertNotNull(sceneLayer(StartScene.class));
		assertEquals("Your Best: 77", label("Your Best"));
		assertEquals("340 2 3 4", shown());

		// Help tapped while the popup is up opens no help scene, because the popup covers the
		// menu.
		open("help");
		assertNull(sceneLayer(HowToPlayScene.class));

		open("close");
		assertNull(sceneLayer(StartScene.class));
		open("play");
		assertNotNull(sceneLayer(StartScene.class));
	}

	@Test
	public void shopBuysAtEqualBalanceAndSaves() {
		launchWith(700, 1, 2, 3);
		// Prices of 100, 100 and 500 add up to 700, so the balance ends at exactly 0, and each buy
		// adds 3, taking 1, 2 and 3 to 4, 5 and 6. Afterwards only one CCColorLayer remains, so
		// closing each shop item leaves no extra layer.
		String[][] shop = { { "reshuffler_plus", "get3_coins100" }, { "popper_plus", "get3_coins100" },
				{ "yin_yang_plus", "get3_coins500" } };
		for (String[] item : shop) {
			open(item[0]);
			open(item[1]);
			open("close");
		}
		assertEquals(1, find(CCColorLayer.class).size());
		assertEquals("0 4 5 6", shown());
		assertEquals(0, prefs().getInt("Coins", -1));
		assertEquals(4, prefs().getInt("Reshuffler", -1));
		assertEquals(5, prefs().getInt("Popper", -1));
		assertEquals(6, prefs().getInt("YinYang", -1));

		// A relaunch loads the saved counts back into GameUtils.
		launch();
		assertEquals(0, GameUtils.coins);
		assertEquals(4, GameUtils.reshuffler);
		assertEquals(5, GameUtils.popper);
		assertEquals(6, GameUtils.yinyang);
	}

	@Test
	public void tooFewCoinsMakeTheCoinJumpAndBuyNothing() {
		// 99 coins is below even the 100 price, so every attempt must fail.
		launchWith(99, 1, 2, 3);
		for (String[] item : new String[][] { { "reshuffler_plus", "get3_coins100" },
				{ "popper_plus", "get3_coins100" }, { "yin_yang_plus", "get3_coins500" } }) {
			open(item[0]);
			tap(button(item[1]));
			idle(100);
			// A failed buy starts actions on both the coin button and its label, and within 100 ms
			// these lift them above y = 285.
			for (CCNode n : new CCNode[] { button("coin_plus"), coinLabel() }) {
				assertTrue(n.numberOfRunningActions() > 0);
				assertTrue(n.getPosition().y > 285);
			}
			open("close");
		}
		assertEquals("99 1 2 3", shown());
		assertEquals(99, GameUtils.coins);
		assertEquals(99, prefs().getInt("Coins", -1));
		assertEquals(1, prefs().getInt("Reshuffler", -1));
		assertEquals(2, prefs().getInt("Popper", -1));
		assertEquals(3, prefs().getInt("YinYang", -1));
	}

	@Test
	public void freeCoinsAdAddsTwentyFiveInPopupAndTheme() {
		// A first run starts with 100 coins and no powerups, so one free coins reward gives 125
		// and "125 0 0 0".
		launchToMenu();
		open("play");
		open("coin_plus");
		open("free_coins");
		assertEquals(125, GameUtils.coins);
		assertEquals(125, prefs().getInt("Coins", -1));
		assertEquals("125 0 0 0", shown());
		open("close");
		assertEquals(1, find(CCColorLayer.class).size());

		// The theme screen's coin button gives the same reward: 125 + 25 = 150, which is still
		// there after a relaunch.
		open("close");
		open("change_theme");
		open("coin_plus");
		open("free_coins");
		assertEquals(150, GameUtils.coins);
		assertNotNull(label("150"));
		open("close");
		assertEquals(1, find(CCColorLayer.class).size());

		launch();
		assertEquals(150, GameUtils.coins);
	}
}
