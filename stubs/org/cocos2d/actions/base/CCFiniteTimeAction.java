// Stand-in for the cocos2d engine (org.cocos2d): an action over a duration: each step updates it with the part of the duration
// that has passed, from 0 to 1. With no duration it is done at its first step.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
	protected final float duration;
	protected float elapsed;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	/** The time past the end, handed on to what follows in a sequence. */
	public float overrun() {
		return Math.max(0, elapsed - duration);
	}

	public float getDuration() {
		return duration;
	}

	public abstract void update(float t);
}
