// Stand-in for the cocos2d engine (org.cocos2d): runs an action slow at the end: its time goes as t to the power of 1 / rate.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCEaseOut extends CCEaseIn {
	public static CCEaseOut action(CCFiniteTimeAction action, float rate) {
		return new CCEaseOut(action, rate);
	}

	protected CCEaseOut(CCFiniteTimeAction action, float rate) {
		super(action, rate);
	}

	@Override
	public void update(float t) {
		other.update((float) Math.pow(t, 1 / rate));
	}
}
