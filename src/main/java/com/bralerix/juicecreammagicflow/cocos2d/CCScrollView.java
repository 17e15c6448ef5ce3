package com.bralerix.juicecreammagicflow.cocos2d;

import android.view.MotionEvent;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Shows a container within a view of the given size; a drag that starts in the view moves the
 * container in the allowed direction (1 sideways, 2 up and down, 3 both) within its bounds. With
 * bounces, a drag may pass an end, and the container springs back when the finger lifts.
 */
public class CCScrollView extends CCLayer {
	public boolean bounces = false;
	public int direction = 3;
	public CCScrollViewDelegate delegate;

	private final CCNode container;
	private CGPoint lastTouch;

	public CCScrollView(CGSize viewSize, CCNode container) {
		setContentSize(viewSize);
		this.container = container;
		container.setAnchorPoint(0, 0);
		// The container's top-left corner starts at the view's top-left corner.
		container.setPosition(0, viewSize.height - containerSize().height);
		addChild(container);
	}

	CGSize containerSize() {
		CGSize size = container.getContentSize();
		return CGSize.make(size.width * container.getScaleX(), size.height * container.getScaleY());
	}

	float clamp(float value, float min) {
		return Math.max(Math.min(min, 0), Math.min(Math.max(min, 0), value));
	}

	/** The nearest container position that keeps the view inside the container. */
	CGPoint inBounds(float x, float y) {
		CGSize size = containerSize();
		return CGPoint.ccp(clamp(x, contentSize.width - size.width), clamp(y, contentSize.height - size.height));
	}

	CGPoint touchPoint(MotionEvent event) {
		return convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint p = touchPoint(event);
		boolean inside = p.x >= 0 && p.y >= 0 && p.x <= contentSize.width && p.y <= contentSize.height;
		lastTouch = inside ? p : null;
		if (inside)
			container.stopAllActions();
		return inside;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (lastTouch == null)
			return false;
		CGPoint p = touchPoint(event);
		CGPoint pos = container.getPosition();
		float x = (direction & 1) != 0 ? pos.x + p.x - lastTouch.x : pos.x;
		float y = (direction & 2) != 0 ? pos.y + p.y - lastTouch.y : pos.y;
		lastTouch = p;
		container.setPosition(bounces ? CGPoint.ccp(x, y) : inBounds(x, y));
		if (delegate != null)
			delegate.scrollViewDidScroll(this);
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (lastTouch == null)
			return false;
		lastTouch = null;
		CGPoint pos = container.getPosition();
		CGPoint end = inBounds(pos.x, pos.y);
		if (end.x != pos.x || end.y != pos.y)
			container.runAction(CCMoveTo.action(0.2f, end));
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return ccTouchesEnded(event);
	}
}
