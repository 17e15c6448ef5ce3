// Stand-in for the cocos2d engine (org.cocos2d): calls a public method without arguments, by name, when reached.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCFiniteTimeAction {
	private final Object callTarget;
	private final String selector;

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	protected CCCallFunc(Object target, String selector) {
		super(0);
		callTarget = target;
		this.selector = selector;
	}

	@Override
	public void update(float t) {
		CCNode.perform(callTarget, selector);
	}
}
