// Stand-in for the cocos2d engine (org.cocos2d): turns its node to an angle.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCRotateBy {
	private final float end;

	public static CCRotateTo action(float duration, float angle) {
		return new CCRotateTo(duration, angle);
	}

	protected CCRotateTo(float duration, float angle) {
		super(duration, 0);
		end = angle;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		angle = end - from;
	}
}
