// Stand-in for the cocos2d engine (org.cocos2d): runs an action slow at first: its time goes as t to the power of rate.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseIn extends CCFiniteTimeAction {
	protected final CCFiniteTimeAction other;
	protected final float rate;

	public static CCEaseIn action(CCFiniteTimeAction action, float rate) {
		return new CCEaseIn(action, rate);
	}

	protected CCEaseIn(CCFiniteTimeAction action, float rate) {
		super(action.getDuration());
		other = action;
		this.rate = rate;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		other.start(aTarget);
	}

	@Override
	public void update(float t) {
		other.update((float) Math.pow(t, rate));
	}
}
