/*
 * Shows the splash image with an alert sound, then replaces itself with the main menu after five
 * seconds.
 */
package com.bralerix.juicecreammagicflow.scenes;

import com.bralerix.juicecreammagicflow.R;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SplashScene extends CCLayer {
    public static CCScene scene() {
        CCScene scene = CCScene.node();
        CCLayer layer = new SplashScene();
        scene.addChild(layer);
        return scene;
    }

    SplashScene() {
        SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.interface_alert_sound);

        GameUtils.createBackground(this, "splash_screen.png");

        // The selector is found by name, so "startGame" must match the public method below.
        this.schedule("startGame", 5.0f);
    }

    public void startGame(float dt) {
        // Without this, the timer would fire again every five seconds and rebuild the main menu
        // each time.
        this.unschedule("startGame");

        CCDirector.sharedDirector().replaceScene(MainMenuScene.scene());
    }
}
