/*
 * A modal popup layer laid over another scene's menu: it disables that menu, dims the screen and
 * pops in a board showing the best score, the coin count and three power-up counts. Taps on a
 * power-up button set itemIndex and open a second overlay through showBuyItem; the coin button
 * opens showCoins. Both overlays are held in boardItem, and the popup's own menu is disabled while
 * one is open, so one overlay at a time is shown. Purchases take coins from GameUtils, add three
 * of the chosen power-up, refresh the labels and persist both counts. Close re-enables the
 * caller's menu and removes this layer, while Start replaces the whole scene with the game.
 */
package com.bralerix.juicecreammagicflow.scenes;

import com.bralerix.juicecreammagicflow.MainActivity;
import com.bralerix.juicecreammagicflow.R;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCJumpTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class StartScene extends CCLayer {
	/**
	 * Held as a field so the purchase handlers can make it jump when coins run short.
	 */
	CCMenuItemSprite btnCoin;
	/**
	 * Whichever overlay is open, item or coins; onClickItemClose removes it.
	 */
	CCColorLayer boardItem;

	CCLabel labelCoin;
	CCLabel labelReshuffler;
	CCLabel labelPopper;
	CCLabel labelYinYang;
	/**
	 * 1 = reshuffler, 2 = popper, 3 = yin yang; showBuyItem uses it to pick texts, buy button,
	 * handler and sprite file. It stays 0 until a power-up button is tapped.
	 */
	private int itemIndex = 0;
	private CCMenu menu;

	/**
	 * The caller's menu, disabled while this popup lives and re-enabled only by onClickClose.
	 */
	private CCMenu menuShared = null;

	public StartScene(CCMenu _menu) {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.interface_alert_sound);

		menuShared = _menu;
		// Stops taps from reaching the menu underneath; a null menu throws here.
		menuShared.setIsTouchEnabled(false);

		// Alpha 100 of 255 gives a partial dim over the whole window.
		CCColorLayer background = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 100), GameUtils.winSize.width,	GameUtils.winSize.height);
		addChild(background);

		CCSprite board = GameUtils.createSprite(this, "start_popup_board.png", -160, 207);
		// Shrinks the board almost to nothing, moves it to its negated x (created at -160, it
		// lands at 160 if the position is kept as given), then grows it over 0.5 s to
		// winScale.width for a pop-in effect.
		board.runAction(CCSequence.actions(CCScaleTo.action(0.01f, 0.0001f),
		CCMoveTo.action(0.01f, CGPoint.ccp(-board.getPosition().x, board.getPosition().y)),
		CCScaleTo.action(0.5f, GameUtils.winScale.width)));

		btnCoin = GameUtils.createButton("coin_plus", 0, 0, this, "onClickCoin");

		CCMenuItemSprite btnClose = GameUtils.createButton("close", 0, 0, this,	"onClickClose");
		CCMenuItemSprite btnReshuffler = GameUtils.createButton("reshuffler_plus", 0, 0,this, "onClickReshuffler");
		CCMenuItemSprite btnPopper = GameUtils.createButton("popper_plus", 0, 0, this, "onClickPopper");
		CCMenuItemSprite btnYinYang = GameUtils.createButton("yin_yang_plus", 0,0, this, "onClickYinYang");
		CCMenuItemSprite btnStart = GameUtils.createButton("start", 0, 0, this, "onClickStart");

		btnCoin.setPosition(145, 280);
		btnCoin.setScale(1.f);

		btnClose.setPosition(260, 290);
		btnClose.setScale(1.f);

		btnReshuffler.setPosition(60, 80);
		btnReshuffler.setScale(1.f);

		btnPopper.setPosition(145, 80);
		btnPopper.setScale(1.f);

		btnYinYang.setPosition(230, 80);
		btnYinYang.setScale(1.f);

		btnStart.setPosition(145, 35);
		btnStart.setScale(1.f);

		menu = CCMenu.menu(btnCoin, btnClose, btnReshuffler, btnPopper,	btnYinYang, btnStart);
		// Menu at the origin so the button positions below are in the board's local coordinates.
		menu.setPosition(0, 0);

		board.addChild(menu);

		// Font sizes are divided by winScale.width because the labels are children of a board
		// later scaled by that factor; with a scale of 2, 17 becomes 8.5 and shows at 17 again.
		GameUtils.createLabel(board, "Score as High as you Can", 0, 0, 17.f	/ GameUtils.winScale.width, ccColor3B.ccRED).setPosition(145, 245);

		GameUtils.createLabel(board, "You have 60 seconds.", 0, 0, 17.f	/ GameUtils.winScale.width, ccColor3B.ccRED).setPosition(145, 225);

		
		// Read once at construction; this label is never refreshed.
		GameUtils.createLabel(board, "Your Best: " + GameUtils.max_score, 0, 0, 25.f / GameUtils.winScale.width, ccColor3B.ccYELLOW).setPosition(145, 175);


		GameUtils.createLabel(board, "Get Powerups:", 0, 0, 18.f / GameUtils.winScale.width, ccColor3B.ccBLACK).setPosition(145, 125);

		// Kept as a field so purchases can rewrite it and showCoins can hand it to GameUtils.
		labelCoin = GameUtils.createLabel(board, "" + GameUtils.coins, 0, 0, 15.f / GameUtils.winScale.width, ccColor3B.ccBLACK);
		labelCoin.setPosition(138, 280);

		labelReshuffler = GameUtils.createLabel(board, ""+ GameUtils.reshuffler, 0, 0, 18.f / GameUtils.winScale.width, ccColor3B.ccBLACK);
		labelReshuffler.setPosition(60, 85);
		// Anchor (0, 0.5) starts the count text at the button's x instead of centring it there.
		labelReshuffler.setAnchorPoint(0, .5f);

		labelPopper = GameUtils.createLabel(board, "" + GameUtils.popper, 0,	0, 18.f	/ GameUtils.winScale.width, ccColor3B.ccBLACK);
		labelPopper.setPosition(145, 85);
		labelPopper.setAnchorPoint(0, .5f);

		labelYinYang = GameUtils.createLabel(board, "" + GameUtils.yinyang, 0,0, 18.f / GameUtils.winScale.width, ccColor3B.ccBLACK);
		labelYinYang.setPosition(230, 85);
		labelYinYang.setAnchorPoint(0, .5f);

	}

	/**
	 * Wraps a fresh popup in its own scene; the given menu is still disabled by the constructor.
	 */
	public static CCScene scene(CCMenu _menu) {

		CCScene scene = CCScene.node();
		StartScene layer = new StartScene(_menu);

		scene.addChild(layer);

		return scene;
	}

	/**
	 * Endless pulse: scale to 0.9 over one second, back to 1 over the next.
	 */
	void setAction(CCNode node) {
		node.runAction(CCRepeatForever.action(CCSequence.actions(
				CCScaleTo.action(1, 0.9f), CCScaleTo.action(1, 1f))));
	}

	public void onClickCoin(Object sender) {

		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),	R.raw.gentle_sweet_click_1);

		// Locks the popup's buttons while the coins overlay is up; onClickItemClose unlocks them.
		menu.setIsTouchEnabled(false);
		showCoins();
	}

	public void onClickClose(Object sender) {

		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),	R.raw.gentle_sweet_click_1);

		// The caller's menu must be unlocked before this layer goes, as nothing else here does it.
		menuShared.setIsTouchEnabled(true);
		removeFromParentAndCleanup(true);
	}

	public void onClickReshuffler(Object sender) {

		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

		menu.setIsTouchEnabled(false);

		// showBuyItem reads itemIndex, so it is set first.
		itemIndex = 1;
		showBuyItem();
	}

	public void onClickPopper(Object sender) {

		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),	R.raw.gentle_sweet_click_1);

		menu.setIsTouchEnabled(false);

		itemIndex = 2;
		showBuyItem();
	}

	public void onClickYinYang(Object sender) {

		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

		menu.setIsTouchEnabled(false);

		itemIndex = 3;
		showBuyItem();
	}

	public void onClickStart(Object sender) {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

		// Replacing the scene discards this popup and the caller's menu together, so menuShared is
		// left as is.
		CCDirector.sharedDirector().replaceScene(GameScene.scene());
	}

	private void showBuyItem() {
		// Alpha 200 darkens more than the first backdrop; as a later child of this layer it also
		// covers the start board.
		boardItem = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 200),	GameUtils.winSize.width, GameUtils.winSize.height);
		addChild(boardItem);

		CCSprite board = GameUtils.createSprite(boardItem, "item_board.png", -160, 256);
		board.runAction(CCSequence.actions(	CCScaleTo.action(0.01f, 0.0001f),
											CCMoveTo.action(0.01f, CGPoint.ccp(-board.getPosition().x, board.getPosition().y)),
				CCScaleTo.action(0.5f, GameUtils.winScale.width)));

		CCMenuItemSprite btnClose = GameUtils.createButton("close", 0, 0, this,	"onClickItemClose");
		btnClose.setPosition(250, 265);
		btnClose.setScale(1.f);

		CCMenuItemSprite btnGetItem = null;
		CCLabel itemTitle = null;
		CCLabel itemContent1 = null;
		CCLabel itemContent2 = null;

		// itemIndex must be 1, 2 or 3 here; any other value leaves the labels and button null and
		// the setPosition calls below throw.
		switch (itemIndex) {
			case 1:
				itemTitle = GameUtils.createLabel(board, "The Reshuffler", 0, 0,25.f / GameUtils.winScale.width, ccColor3B.ccBLACK);
				itemContent1 = GameUtils.createLabel(board,"Completely reshuffles the board",0, 0, 15.f / GameUtils.winScale.width, ccColor3B.ccc3(0, 0, 0));
				itemContent2 = GameUtils.createLabel(board,"Great if the board goes dry",0, 0, 15.f / GameUtils.winScale.width, ccColor3B.ccc3(0, 0, 0));
				btnGetItem = GameUtils.createButton("get3_coins100", 0, 0, this,	"onClickGetItem1");
			break;   
			case 2:
				itemTitle = GameUtils.createLabel(board, "The Popper", 0, 0,25.f / GameUtils.winScale.width, ccColor3B.ccBLACK);
				itemContent1 = GameUtils.createLabel(board,"Removes a sweet from the board", 0, 0, 15.f / GameUtils.winScale.width,ccColor3B.ccc3(0, 0, 0));
				itemContent2 = GameUtils.createLabel(board, "Tip: double tapping a sweet works too.", 0, 0,	15.f / GameUtils.winScale.width, ccColor3B.ccc3(0, 0, 0));
				btnGetItem = GameUtils.createButton("get3_coins100", 0, 0, this,	"onClickGetItem2");
			break;
			case 3:
				itemTitle = GameUtils.createLabel(board, "Yin Yang", 0, 0,	25.f / GameUtils.winScale.width, ccColor3B.ccBLACK);
				itemContent1 = GameUtils.createLabel(board,	"Reshuffles the board to two colors.", 0,0, 15.f / GameUtils.winScale.width, ccColor3B.ccc3(0, 0, 0));
				itemContent2 = GameUtils.createLabel(board, "This is powerful.", 0, 0,15.f / GameUtils.winScale.width, ccColor3B.ccc3(0, 0, 0));
				// The yin yang button is tied to onClickGetItem3, which charges 500 coins instead
				// of 100.
				btnGetItem = GameUtils.createButton("get3_coins500", 0, 0, this,"onClickGetItem3");
			break;
		}

		itemTitle.setPosition(140, 250);
		itemContent1.setPosition(140, 105);
		itemContent2.setPosition(140, 80);
		btnGetItem.setPosition(140, 35);
		btnGetItem.setScale(1.f);

		CCMenu subMenu = CCMenu.menu(btnClose, btnGetItem);
		subMenu.setPosition(0, 0);

		board.addChild(subMenu);

		// File name comes from the index, so 2 loads "powerup2.png".
		CCSprite item = CCSprite.sprite("powerup" + itemIndex + ".png");
		item.setPosition(140, 175);
		board.addChild(item);
	}

	public void onClickItemClose(Object sender) {

		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),R.raw.gentle_sweet_click_1);

		menu.setIsTouchEnabled(true);
		// Removing the overlay also removes its board, submenu and sprite; cleanup stops their
		// actions.
		boardItem.removeFromParentAndCleanup(true);

		// Set only by showCoins, but cleared after either overlay closes.
		GameUtils.shareLabelCoin = null;
	}

	public void onClickGetItem1(Object sender) {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

		// Short of coins: stop any running jump and reset to the base positions so repeated taps
		// do not leave the button and label offset, then hop them three times, 20 units high, in
		// one second.
		if (GameUtils.coins < 100) {
			btnCoin.stopAllActions();
			labelCoin.stopAllActions();
			btnCoin.setPosition(145, 280);
			labelCoin.setPosition(138, 280);

			btnCoin.runAction(CCJumpTo.action(1,
					btnCoin.getPosition(), 20, 3));
			labelCoin.runAction(CCJumpTo.action(1,
					labelCoin.getPosition(), 20, 3));
		} else {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
					.getActivity(), R.raw.coin_rake);

			// With 250 coins and 0 reshufflers the result is 150 and 3; both values are saved
			// under their keys so they survive a restart.
			GameUtils.coins -= 100;
			GameUtils.reshuffler += 3;

			labelCoin.setString("" + GameUtils.coins);
			labelReshuffler.setString("" + GameUtils.reshuffler);
			GameUtils.setIntegerForKey("Coins", GameUtils.coins);
			GameUtils.setIntegerForKey("Reshuffler", GameUtils.reshuffler);
		}
	}

	public void onClickGetItem2(Object sender) {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

		// Same flow as onClickGetItem1, applied to the popper count.
		if (GameUtils.coins < 100) {
			btnCoin.stopAllActions();
			labelCoin.stopAllActions();
			btnCoin.setPosition(145, 280);
			labelCoin.setPosition(138, 280);

			btnCoin.runAction(CCJumpTo.action(1,btnCoin.getPosition(), 20, 3));
			labelCoin.runAction(CCJumpTo.action(1,labelCoin.getPosition(), 20, 3));
		} else {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.coin_rake);

			GameUtils.coins -= 100;
			GameUtils.popper += 3;

			labelCoin.setString("" + GameUtils.coins);
			labelPopper.setString("" + GameUtils.popper);
			GameUtils.setIntegerForKey("Coins", GameUtils.coins);
			GameUtils.setIntegerForKey("Popper", GameUtils.popper);
		}
	}

	public void onClickGetItem3(Object sender) {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

		// Same flow with a price of 500 and the yin yang count.
		if (GameUtils.coins < 500) {
			btnCoin.stopAllActions();
			labelCoin.stopAllActions();
			btnCoin.setPosition(145, 280);
			labelCoin.setPosition(138, 280);

			btnCoin.runAction(CCJumpTo.action(1,btnCoin.getPosition(), 20, 3));
			labelCoin.runAction(CCJumpTo.action(1,labelCoin.getPosition(), 20, 3));
		} else {
			SoundEngine.sharedEngine().playEffect(	CCDirector.sharedDirector().getActivity(), R.raw.coin_rake);

			GameUtils.coins -= 500;
			GameUtils.yinyang += 3;

			labelCoin.setString("" + GameUtils.coins);
			labelYinYang.setString("" + GameUtils.yinyang);
			GameUtils.setIntegerForKey("Coins", GameUtils.coins);
			GameUtils.setIntegerForKey("YinYang", GameUtils.yinyang);
		}
	}

	void showCoins() {
		// Hands the coin label to GameUtils so code outside this class can refresh it while the
		// overlay is open.
		GameUtils.shareLabelCoin = labelCoin;

		boardItem = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 200),GameUtils.winSize.width, GameUtils.winSize.height);
		addChild(boardItem);

		CCSprite board = GameUtils.createSprite(boardItem,"coins_board.png", -160, 256);
		board.runAction(CCSequence.actions(CCScaleTo.action(0.01f, 0.0001f),
				CCMoveTo.action(0.01f, CGPoint.ccp(-board.getPosition().x,	board.getPosition().y)),
				CCScaleTo.action(0.5f, GameUtils.winScale.width)));

		CCMenuItemSprite btnClose = GameUtils.createButton("close", 0, 0, this,	"onClickItemClose");
		// Buttons sit in the coins board's local coordinates, like the start board.
		btnClose.setPosition(220, 100);
		btnClose.setScale(1.f);

		CCMenuItemSprite btnGetCoin = GameUtils.createButton("free_coins", 0,0, this, "onClickGetCoin");
		btnGetCoin.setPosition(120, 35);
		btnGetCoin.setScale(1.f);

		CCMenu subMenu = CCMenu.menu(btnClose, btnGetCoin);
		subMenu.setPosition(0, 0);

		board.addChild(subMenu);
	}

	public void onClickGetCoin(Object sender) {

		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
				.getActivity(), R.raw.gentle_sweet_click_1);

		// The ad call is posted to the Android UI thread rather than made from the touch handler;
		// the cast needs the running activity to be a MainActivity.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
				activity.vunglepub.playAd();
			}
		});
		
	}

}
