// Stand-in for the cocos2d engine (org.cocos2d): scales its node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCFiniteTimeAction {
	private final float end;
	private float fromX, fromY;

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	protected CCScaleTo(float duration, float scale) {
		super(duration);
		end = scale;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		fromX = aTarget.getScaleX();
		fromY = aTarget.getScaleY();
	}

	@Override
	public void update(float t) {
		target.setScaleX(fromX + (end - fromX) * t);
		target.setScaleY(fromY + (end - fromY) * t);
	}
}
