// Stand-in for the cocos2d engine (org.cocos2d): an item that shows one of its items and moves to
// the next each time it is activated, before calling its target.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] subItems;
	private int selectedIndex = -1;

	public static CCMenuItemToggle item(CCNode target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		subItems = items;
		setSelectedIndex(0);
	}

	public void setSelectedIndex(int index) {
		if (selectedIndex >= 0)
			subItems[selectedIndex].removeFromParentAndCleanup(false);
		selectedIndex = index;
		CCMenuItem item = subItems[index];
		setContentSize(item.getContentSize());
		item.setPosition(item.getContentSize().width / 2, item.getContentSize().height / 2);
		addChild(item);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public CCMenuItem selectedItem() {
		return subItems[selectedIndex];
	}

	@Override
	public void activate() {
		if (isEnabled())
			setSelectedIndex((selectedIndex + 1) % subItems.length);
		super.activate();
	}

	@Override
	public void selected() {
		super.selected();
		subItems[selectedIndex].selected();
	}

	@Override
	public void unselected() {
		super.unselected();
		subItems[selectedIndex].unselected();
	}
}
