// Stand-in for the cocos2d engine (org.cocos2d): an item shown by a normal and a selected sprite.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
	private final CCSprite normalImage, selectedImage;

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, CCNode target, String selector) {
		return new CCMenuItemSprite(normal, selected, target, selector);
	}

	protected CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
		super(target, selector);
		normalImage = normal;
		selectedImage = selected;
		for (CCSprite s : new CCSprite[] { normal, selected }) {
			s.setAnchorPoint(0, 0);
			addChild(s);
		}
		setContentSize(normal.getContentSize());
		unselected();
	}

	@Override
	public void selected() {
		super.selected();
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		super.unselected();
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}

	public CCSprite getNormalImage() {
		return normalImage;
	}
}
