/*
 * Shows a five-page help board over a dimmed screen and blocks input to the menu passed in until
 * the player dismisses it. The constructor turns off touch on that menu, adds the dim layer and
 * builds page 1 through showHelp. Each Next tap raises pageIndex, removes the current board and
 * rebuilds it for the new page. The Ok button, present only on page 5, turns touch back on for the
 * menu and removes this layer.
 */
package com.bralerix.juicecreammagicflow.scenes;

import com.bralerix.juicecreammagicflow.R;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class HowToPlayScene extends CCLayer {
    /**
     * Page counter from 1 to 5; it picks the "help<n>.png" image and the page label text.
     */
    private int pageIndex = 1;

    private CCSprite spriteHelp;
    private CCMenu menuShared;

    public HowToPlayScene (CCMenu menuShared){
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.interface_alert_sound);

        this.menuShared = menuShared;
        // onClickOk turns touch back on, so removing this layer any other way leaves the menu
        // unresponsive.
        this.menuShared.setIsTouchEnabled(false);

        // An alpha of 100 out of 255 darkens the screen behind the board without hiding it.
        CCColorLayer layer = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 100), GameUtils.winSize.width, GameUtils.winSize.height);
        addChild(layer);

        showHelp();
    }

    public static CCScene scene(CCMenu menuShared) {
        CCScene scene = CCScene.node();
        CCLayer layer = new HowToPlayScene(menuShared);
        scene.addChild(layer);
        return scene;
    }

    public void onClickNext(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

        pageIndex++;
        // Removing the old board with cleanup also drops its content and buttons, so boards never
        // stack up between pages.
        spriteHelp.removeFromParentAndCleanup(true);
        showHelp();
    }

    public void onClickOk(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

        menuShared.setIsTouchEnabled(true);
        removeFromParentAndCleanup(true);
    }

    void showHelp() {
        spriteHelp = GameUtils.createSprite(this, "help_board.png", -160.0f, 265.0f);
        // Pop-in animation: shrink to almost nothing, jump to the scaled centre point, then grow
        // to winScale.width over half a second.
        spriteHelp.runAction(CCSequence.actions(
                CCScaleTo.action(0.01f, 0.0001f),
                CCMoveTo.action(0.01f, CGPoint.ccp(160.0f * GameUtils.winScale.width, 247.0f * GameUtils.winScale.height)),
                CCScaleTo.action(0.5f, GameUtils.winScale.width)));

        // The content is a child of the board, so it scales with it; its position is then set in
        // the board's local coordinates.
        CCSprite spriteHelpContent = GameUtils.createSprite(spriteHelp, "help" + pageIndex + ".png", 1000.0f, 1000.0f);
        spriteHelpContent.setPosition(143.5f, 217.0f);
        spriteHelpContent.setScale(1.0f);

        // The font size is divided by winScale.width because the board is later scaled by that
        // factor, so the text appears at about size 25.
        GameUtils.createLabel(spriteHelp, "How to play - " + pageIndex + " of 5", 0.0f, 0.0f, 25.0f / GameUtils.winScale.width, ccColor3B.ccYELLOW)
                .setPosition(143.5f, 390.0f);

        CCMenuItemSprite menuNext = GameUtils.createButton("next", 0.0f, 512.0f, this, "onClickNext");
        CCMenuItemSprite menuOk = GameUtils.createButton("ok", 0.0f, 512.0f, this, "onClickOk");

        menuNext.setScale(1.0f);
        menuOk.setScale(1.0f);

        // On page 3, Next is shown and enabled and Ok is hidden; on page 5, only Ok is active.
        menuNext.setVisible(pageIndex < 5);
        menuNext.setIsEnabled(pageIndex < 5);
        menuOk.setVisible(pageIndex == 5);
        menuOk.setIsEnabled(pageIndex == 5);

        // Both buttons share one spot in one menu, and the page checks above keep just one of them
        // visible.
        CCMenu menu = CCMenu.menu(menuNext, menuOk);
        menu.setPosition(143.5f, 30.0f);
        spriteHelp.addChild(menu);
    }
}
