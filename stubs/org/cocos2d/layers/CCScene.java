// Stand-in for the cocos2d engine (org.cocos2d): the root of a node tree that CCDirector runs.
package org.cocos2d.layers;

public class CCScene extends CCLayer {
	public static CCScene node() {
		return new CCScene();
	}
}
