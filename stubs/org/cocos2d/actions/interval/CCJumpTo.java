// Stand-in for the cocos2d engine (org.cocos2d): moves its node to a point in hops of the given height.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCJumpTo extends CCMoveTo {
	private final float height;
	private final int jumps;

	public static CCJumpTo action(float duration, CGPoint position, float height, int jumps) {
		return new CCJumpTo(duration, position, height, jumps);
	}

	protected CCJumpTo(float duration, CGPoint position, float height, int jumps) {
		super(duration, position);
		this.height = height;
		this.jumps = jumps;
	}

	@Override
	public void update(float t) {
		super.update(t);
		float hop = (t * jumps) % 1f;
		CGPoint p = target.getPosition();
		target.setPosition(p.x, p.y + 4 * height * hop * (1 - hop));
	}
}
