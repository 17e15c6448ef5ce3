/*
 * Builds the main menu screen: a background, a header stretched across the width, the logo, and
 * one CCMenu with nine buttons. Each button calls its handler through the method name given to
 * GameUtils. Some handlers pass the request to the MainActivity singleton. Others add an overlay
 * layer (StartScene, ThemeScene or HowToPlayScene) on top of this one and hand it the shared menu
 * so the overlay can block touches and later restore them. The sound toggle flips the global
 * GameUtils.isSound flag and sets the engine's volumes to match.
 */
package com.bralerix.juicecreammagicflow.scenes;

import com.bralerix.juicecreammagicflow.MainActivity;
import com.bralerix.juicecreammagicflow.R;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;

public class MainMenuScene extends CCLayer {
    /**
     * Kept in a field so the overlays opened from here can turn touch off and back on for all
     * these buttons.
     */
    CCMenu menu;

    public static CCScene scene() {
        CCScene scene = CCScene.node();
        CCLayer layer = new MainMenuScene();
        scene.addChild(layer);
        return scene;
    }

    MainMenuScene() {

        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.interface_alert_sound);

        //set background
        GameUtils.createBackground(this, "background.png");

        //set header
        CCSprite spriteHeader = GameUtils.createSprite(this, "header_purple_1.png", 0.0f, 0.0f);
        // With the anchor at its top-left corner, the header grows only to the right when it is
        // widened by scaleX.
        spriteHeader.setAnchorPoint(0.0f, 1.0f);
        spriteHeader.setScaleX(GameUtils.winScale.width);

        //set game logo
        GameUtils.createSprite(this, "logo.png", 160.0f, 130.0f);

        //set menu buttons
        CCMenuItemSprite menuPlay = GameUtils.createButton("play", 160.0f, 250.0f, this, "onClickPlay");
        CCMenuItemSprite menuLeaderboard = GameUtils.createButton("leaderboard", 160.0f, 300.0f, this, "onClickLeaderboard");
        CCMenuItemSprite menuTheme = GameUtils.createButton("change_theme", 160.0f, 350.0f, this, "onClickChangeTheme");

        CCMenuItemSprite menuMoreApps = GameUtils.createButton("more_app", 160.0f, 400.0f, this, "onClickMoreApp");
        CCMenuItemSprite menuMoreGames = GameUtils.createButton("more_game", 160.0f, 450.0f, this, "onClickMoreGame");

        CCMenuItemSprite menuShare = GameUtils.createButton("share", 270.0f, 400.0f, this, "onClickShare");
        CCMenuItemSprite menuHelp = GameUtils.createButton("help", 270.0f, 450.0f, this, "onClickHelp");

        CCMenuItemSprite menuRate = GameUtils.createButton("rate", 50.0f, 400.0f, this, "onClickRate");
        CCMenuItemToggle menuSound = GameUtils.createToggleButton("sound", 50.0f, 450.0f, this, "onClickSound");
        // Index 0 is "on" and 1 is "off", so the toggle shows the sound setting as it was before
        // this scene was built.
        menuSound.setSelectedIndex(GameUtils.isSound ? 0 : 1);

        this.menu = CCMenu.menu(menuPlay, menuLeaderboard, menuTheme, menuMoreApps, menuMoreGames, menuShare, menuHelp, menuRate, menuSound);
        // With the menu at the origin, the item positions set by createButton are not shifted by
        // an offset from the menu.
        this.menu.setPosition(0f, 0f);
        this.addChild(this.menu);
    }

    public void onClickPlay(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

        // The overlay is added as a child instead of replacing the scene, so the main menu stays
        // underneath it.
        this.addChild(new StartScene(this.menu));
    }

    public void onClickLeaderboard(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);
        MainActivity.getInstance().showLeaderboard();
    }

    public void onClickChangeTheme(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);
        this.addChild(new ThemeScene(this.menu));
    }

    public void onClickMoreApp(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

        MainActivity.getInstance().showMoreApps();
    }

    public void onClickMoreGame(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),R.raw.gentle_sweet_click_1);

        MainActivity.getInstance().showMoreGames();
    }

    public void onClickShare(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

        MainActivity.getInstance().showShareApp();
    }

    public void onClickHelp(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);

        this.addChild(new HowToPlayScene(this.menu));
    }

    public void onClickRate(Object pSender) {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.gentle_sweet_click_1);
        MainActivity.getInstance().showRateApp();
    }

    public void onClickSound(Object pSender) {
        // The click plays before the flag flips, so it is heard at the old volume.
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),R.raw.gentle_sweet_click_1);
        GameUtils.isSound = !GameUtils.isSound;
        if (GameUtils.isSound){
            // Sound is muted by setting both volumes to 0 and restored by setting them to 1;
            // nothing is stopped or unloaded.
            SoundEngine.sharedEngine().setEffectsVolume(1.0f);
            SoundEngine.sharedEngine().setSoundVolume(1.0f);
        } else {
            SoundEngine.sharedEngine().setEffectsVolume(0.0f);
            SoundEngine.sharedEngine().setSoundVolume(0.0f);
        }
    }

    /**
     * Makes a node wobble forever: wait delayBefore, ease to 5 degrees over 0.5 s, ease back to -5
     * degrees over 0.5 s, then wait delayAfter. For example, delays of 1 and 2 give a 4-second
     * cycle.
     */
    void setAction(CCNode node, float delayBefore, float delayAfter){
        CCRotateTo aStop = CCRotateTo.action(0.5f, 5f);
        CCRotateTo aStop1 = CCRotateTo.action(0.5f, -5f);

        CCEaseIn aTitleAction1 = CCEaseIn.action(aStop, 2.0f);
        CCEaseOut aTitleAction2 = CCEaseOut.action(aStop1, 2.0f);

        CCSequence sequence = CCSequence.actions(CCDelayTime.action(delayBefore), aTitleAction1, aTitleAction2, CCDelayTime.action(delayAfter));
        node.runAction(CCRepeatForever.action(sequence));
    }

}
