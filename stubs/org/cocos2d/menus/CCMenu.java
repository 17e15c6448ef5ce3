// Stand-in for the cocos2d engine (org.cocos2d): a menu takes a touch that starts on one of its
// enabled, visible items and activates the item under the finger when it lifts.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/**
	 * This stub gives a new menu no position, unlike cocos2d, where a new menu places itself at
	 * the centre of the window.
	 */
	protected CCMenu() {
		isTouchEnabled = true;
	}

	private CCMenuItem itemForTouch(MotionEvent event) {
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		for (int i = children.size() - 1; i >= 0; i--) {
			CCNode n = children.get(i);
			if (!(n instanceof CCMenuItem) || !n.getVisible() || !((CCMenuItem) n).isEnabled())
				continue;
			CGPoint local = n.convertToNodeSpace(p);
			if (local.x >= 0 && local.y >= 0 && local.x <= n.getContentSize().width && local.y <= n.getContentSize().height)
				return (CCMenuItem) n;
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!isTouchEnabled || !visible)
			return false;
		selectedItem = itemForTouch(event);
		if (selectedItem == null)
			return false;
		selectedItem.selected();
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CCMenuItem item = itemForTouch(event);
		if (item != selectedItem) {
			if (selectedItem != null)
				selectedItem.unselected();
			selectedItem = item;
			if (item != null)
				item.selected();
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		ccTouchesMoved(event);
		if (selectedItem != null) {
			selectedItem.unselected();
			selectedItem.activate();
		}
		selectedItem = null;
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		if (selectedItem != null)
			selectedItem.unselected();
		selectedItem = null;
		return true;
	}
}
