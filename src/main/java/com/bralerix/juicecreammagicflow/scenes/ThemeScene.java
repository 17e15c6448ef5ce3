/*
 * Builds a modal ball-theme layer on top of a caller's menu. It turns off that menu's touches,
 * pops in a board with a coin counter, and slides in a scrolling panel of nine ball toggles; the
 * menu's touches come back only on close. Ball state lives in the shared GameUtils.selectBall
 * array. A value above 10 is a price that hides the ball behind a buy button, onSelectBall writes
 * 1 for the chosen ball and 0 for the one it replaces, and a purchase writes 0. Every select or
 * buy saves all nine entries under the keys BallData0 to BallData8. A second overlay offers free
 * coins through an ad.
 */
package com.bralerix.juicecreammagicflow.scenes;

import com.bralerix.juicecreammagicflow.MainActivity;
import com.bralerix.juicecreammagicflow.R;
import com.bralerix.juicecreammagicflow.cocos2d.CCScrollView;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.actions.interval.CCJumpTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class ThemeScene extends CCLayer {
	

	/**
	 * Menu of the calling scene. Its touches are turned off while this layer is open and turned
	 * back on only by onClickClose.
	 */
	private CCMenu menuShared=null;
	
	/**
	 * One toggle per ball, indexed by ball number. Each toggle's tag equals its index, which is
	 * how the callbacks map a sender back to its ball.
	 */
	CCMenuItemToggle[] checkButton = new CCMenuItemToggle[9];

	
	/**
	 * Free-coins overlay. It exists only between showCoins and onClickItemClose.
	 */
	CCColorLayer boardItem;
	
	CCMenuItemSprite btnCoin;
	
	/**
	 * Holds the close and coin buttons. It is turned off while the free-coins overlay is shown, so
	 * those buttons don't react through it.
	 */
	CCMenu menu;
	
	CCLabel labelCoin;

	
	public ThemeScene(CCMenu _menu)
	{
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.interface_alert_sound);

		menuShared=_menu;

		menuShared.setIsTouchEnabled(false);
		
		CCColorLayer background=CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 100), GameUtils.winSize.width, GameUtils.winSize.height);
		addChild(background);
		CCSprite board = GameUtils.createSprite(this,"theme_board.png", -160f,256f);
		// Pop-in effect: the board is scaled almost to nothing, its x position is mirrored (−160
		// becomes 160), and it then grows to the screen scale over half a second.
		board.runAction(CCSequence.actions(CCScaleTo.action(0.01f, 0.0001f),CCMoveTo.action(0.01f,CGPoint.ccp(-board.getPosition().x,board.getPosition().y)),CCScaleTo.action(0.5f,GameUtils.winScale.width)));
		
		CCMenuItemSprite btnClose = GameUtils.createButton("close", 0,0, this, "onClickClose");
		btnClose.setPosition(260,360);
		btnClose.setScale(1);
		
		btnCoin = GameUtils.createButton("coin_plus", 0,0, this, "onClickCoin");
		btnCoin.setPosition(136.5f,340);
		btnCoin.setScale(1);
		
		menu = CCMenu.menu(btnClose,btnCoin);
		menu.setPosition(0, 0);
		board.addChild(menu);
		
		// The font size is divided by winScale.width, presumably so the text keeps its size once
		// the board is scaled up by that factor.
		labelCoin = GameUtils.createLabel( board,""+ GameUtils.coins, 0,0, 15/GameUtils.winScale.width,ccColor3B.ccWHITE);
		labelCoin.setPosition(129.5f,340);
		
		// add test Ball

		CCSprite sprite = CCSprite.sprite("theme_test.png");
		sprite.setPosition(136.5f,160);
		sprite.setColor(ccColor3B.ccWHITE);
		board.addChild(sprite);
		
		CCSprite panel=CCSprite.sprite("buyItems.png");
		panel.setScale(GameUtils.winScale.width);

		// Each toggle has item 0 showing the inactive image and item 1 the active one. The "off"
		// sprites at opacity 100 serve as the pressed look.
		for (int i=0;i<9;i++)
		{	
			
			CCSprite spriteOn = CCSprite.sprite("btn_inactive.png");
			CCSprite spriteOff = CCSprite.sprite("btn_inactive.png");
			spriteOff.setOpacity(100);
			CCMenuItemSprite button1 = CCMenuItemSprite.item(spriteOn, spriteOff);

			spriteOn = CCSprite.sprite("btn_active.png");
			spriteOff = CCSprite.sprite("btn_active.png");
			spriteOff.setOpacity(100);
			CCMenuItemSprite button2 = CCMenuItemSprite.item(spriteOn, spriteOff);
		 
		
			checkButton[i]=CCMenuItemToggle.item(this, "onSelectBall",button1,button2);
			
			// Rows are 60 units apart from the top: ball 0 sits at y 512 and ball 8 at y 32.
			float y = 512-i*60;
			checkButton[i].setPosition(CGPoint.ccp(40, y));
			checkButton[i].setTag(i);
			// Only the ball stored in GameUtils.indexBall starts switched on.
			checkButton[i].setSelectedIndex(GameUtils.indexBall == i?1:0);
			CCMenu menu = CCMenu.menu(checkButton[i]);
			menu.setPosition(CGPoint.ccp(0, 0));
			panel.addChild(menu);
			

			// A value above 10 is read as the price, and it also picks the lock image, for example
			// btn_lock25.png for a price of 25.
			if ( GameUtils.selectBall[i]>10 )
			{
				// The toggle is parked far off-screen rather than removed, so a later purchase can
				// move it back to x 40.
				checkButton[i].setPosition(-10000,y);
				spriteOn = CCSprite.sprite("btn_lock"+GameUtils.selectBall[i]+".png");
				spriteOff = CCSprite.sprite("btn_lock"+GameUtils.selectBall[i]+".png");
				spriteOff.setOpacity(100);
				CCMenuItemSprite button = CCMenuItemSprite.item(spriteOn, spriteOff,this, "onClickBuyItem");
				button.setPosition(CGPoint.ccp(40, y));
				button.setTag(i);
				menu = CCMenu.menu(button);
				menu.setPosition(CGPoint.ccp(0, 0));			
				panel.addChild(menu);

			}

		}
		

        // Visible window of 260 by 304 units, scaled by winScale.width. The panel scrolls inside
        // it.
        CCScrollView view = new CCScrollView(CGSize.make(260*GameUtils.winScale.width,304*GameUtils.winScale.width),panel);
        view.bounces=true;
        view.direction = 2;
     
        view.setIsTouchEnabled(true);

        // Starts at −500 minus the final x, then slides to a final x that centres the 260-wide
        // view. With a width of 480 and a scale of 1, it moves from −610 to 110 in 0.51 s.
        view.setPosition(-500f-(GameUtils.winSize.width/2-130*GameUtils.winScale.width), GameUtils.winSize.height/2-180*GameUtils.winScale.width);
        view.runAction(CCMoveTo.action(0.51f, CGPoint.ccp(GameUtils.winSize.width/2-130*GameUtils.winScale.width, view.getPosition().y)));

        addChild(view); 
	}

	/**
	 * Wraps the layer in a new scene. The given menu must be non-null, because the constructor
	 * calls it at once.
	 */
	public static CCScene scene(CCMenu _menu)
	{
		CCScene scene=CCScene.node();
		ThemeScene layer=new ThemeScene(_menu);
		scene.addChild(layer);
		return scene;
	}
	
    public void onSelectBall(Object sender)
    {
    	
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

    	CCMenuItemToggle tmp =(CCMenuItemToggle)sender;
    	// A tap on a toggle flips its own state first. The loop below then forces exactly the
    	// tapped ball on and every other ball off.
    	GameUtils.indexBall = tmp.getTag();
    	
    	for (int i=0;i<9;++i)
    	{
    		// Only the chosen ball becomes 1, and the previous 1 becomes 0. Prices above 10 are
    		// left as they are, so locked balls stay locked.
    		if (i==GameUtils.indexBall) {
    			GameUtils.selectBall[i] = 1;
    		}
    		else if (GameUtils.selectBall[i]==1)
    		{
    			GameUtils.selectBall[i] = 0;
    		}
    		checkButton[i].setSelectedIndex(i==GameUtils.indexBall?1:0);
    	}
    	
    	for (int i=0;i<9;++i)
    	{
    		GameUtils.setIntegerForKey("BallData"+i, GameUtils.selectBall[i]);
    	}
    }
    
    public void onClickBuyItem(Object sender)
    {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

    	// The tag is the ball index set on the lock button in the constructor.
    	CCMenuItemSprite button=(CCMenuItemSprite)sender;
    	
    	// A balance equal to the price is enough, as in the Start popup's shop.
    	if (GameUtils.coins>=GameUtils.selectBall[button.getTag()])
    	{
    		// With 30 coins and a price of 25, the balance becomes 5 and is saved under Coins
    		// before the ball is marked as owned (0).
    		GameUtils.coins-=GameUtils.selectBall[button.getTag()];
    		GameUtils.setIntegerForKey("Coins", GameUtils.coins);
    		
    		GameUtils.selectBall[button.getTag()]=0;
    		
    		labelCoin.setString(""+GameUtils.coins);
    		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.coin_rake);
    		

    		// The ball's toggle returns from its parked position, and the lock button is removed.
    		// The ball is owned but not selected.
    		checkButton[button.getTag()].setPosition(40, checkButton[button.getTag()].getPosition().y);
    		button.removeFromParentAndCleanup(true);
    		
        	for (int i=0;i<9;++i)
        	{
        		GameUtils.setIntegerForKey("BallData"+i, GameUtils.selectBall[i]);
        	}

    	}
    	else
    	{
    		// When there are too few coins, the coin button and label jump three times, 20 units
    		// high. Stopping earlier actions and resetting their positions first keeps repeated
    		// taps from shifting them.
    		btnCoin.stopAllActions();
    		labelCoin.stopAllActions();
            btnCoin.setPosition(136.5f,340);
            labelCoin.setPosition(129.5f,340);
            btnCoin.runAction(CCJumpTo.action(1, btnCoin.getPosition(), 20, 3));
            labelCoin.runAction(CCJumpTo.action(1, labelCoin.getPosition(), 20, 3));

    	}
    	

    	
    }
    
	public  void onClickClose(Object sender)
	{
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);
		// Gives touch control back to the caller's menu before this layer removes itself.
		menuShared.setIsTouchEnabled(true);
		removeFromParentAndCleanup(true);

	}
    public void onClickCoin(Object sender)
    {
    	SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);
    	menu.setIsTouchEnabled(false);
    	showCoins();
    	
    	
    }
	
	void showCoins()
	{
		
		// The coin label is published in a shared static while the overlay is open.
		// onClickItemClose clears it again.
		GameUtils.shareLabelCoin = labelCoin;
    	// Alpha 200 makes this overlay darker than the main background (alpha 100), on top of the
    	// theme board.
    	boardItem=CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 200), GameUtils.winSize.width, GameUtils.winSize.height);
   		addChild(boardItem);
    	
   		CCSprite board = GameUtils.createSprite(boardItem,"coins_board.png", -160f,256f);
   		board.runAction(CCSequence.actions(CCScaleTo.action(0.01f, 0.0001f),CCMoveTo.action(0.01f,CGPoint.ccp(-board.getPosition().x,board.getPosition().y)),CCScaleTo.action(0.5f,GameUtils.winScale.width)));
    	
   		CCMenuItemSprite btnClose = GameUtils.createButton("close", 0,0, this, "onClickItemClose");
   		btnClose.setPosition(225,95);
   		btnClose.setScale(1);
    	
   		CCMenuItemSprite btnGetCoin = GameUtils.createButton("free_coins", 0,0, this, "onClickGetCoin");
   		btnGetCoin.setPosition(120,35);
   		btnGetCoin.setScale(1);
   		
   		CCMenu subMenu = CCMenu.menu(btnClose,btnGetCoin);
   		subMenu.setPosition(0, 0);
   		board.addChild(subMenu);

	}
	
    public void onClickItemClose(Object sender)
    {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);
    	menu.setIsTouchEnabled(true);
    	boardItem.removeFromParentAndCleanup(true);
		GameUtils.shareLabelCoin = null;
    }
    
    public void onClickGetCoin(Object sender)
    {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);
        
        // Menu callbacks run on the cocos2d GL thread, so the ad call is posted to the activity's
        // UI thread. The activity must be a MainActivity, or the cast fails.
        CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
                     activity.vunglepub.playAd();
                 }
             });

    }
    
    
}
