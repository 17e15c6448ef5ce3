// Stand-in for the cocos2d engine (org.cocos2d): the node tree. It renders nothing; positions,
// anchors, scales, timers and actions do their real work, driven by CCDirector's frame loop.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCNode {
	protected CCNode parent;
	protected final List<CCNode> children = new ArrayList<CCNode>();
	private int zOrder;
	private int tag = -1;
	protected CGPoint position = CGPoint.ccp(0, 0);
	protected CGPoint anchorPoint = CGPoint.ccp(0, 0);
	/** Layers and scenes keep their lower left corner at their position whatever the anchor. */
	protected boolean relativeAnchorPoint = true;
	protected CGSize contentSize = CGSize.zero();
	protected float scaleX = 1, scaleY = 1, rotation;
	protected boolean visible = true;
	protected int opacity = 255;
	protected ccColor3B color = ccColor3B.ccWHITE;
	protected boolean isRunning;
	private boolean paused;
	/** Timers by selector: {interval, time since it last fired}. */
	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();
	private final List<CCAction> actions = new ArrayList<CCAction>();

	/** Calls target's public method named selector with args, as the engine's selectors do. */
	public static void perform(Object target, String selector, Object... args) {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(selector) && m.getParameterTypes().length == args.length) {
				try {
					m.invoke(target, args);
					return;
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof RuntimeException)
						throw (RuntimeException) e.getCause();
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		throw new IllegalArgumentException("no public method " + selector + " in " + target.getClass());
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		child.parent = this;
		child.zOrder = z;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
		if (isRunning)
			child.onEnter();
	}

	public void reorderChild(CCNode child, int z) {
		children.remove(child);
		boolean running = child.isRunning;
		child.isRunning = false;
		addChild(child, z);
		child.isRunning = running;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent == null)
			return;
		parent.children.remove(this);
		parent = null;
		if (isRunning)
			onExit();
		if (cleanup)
			cleanup();
	}

	/** Stops the actions and timers of this node and all below it. */
	public void cleanup() {
		stopAllActions();
		timers.clear();
		for (CCNode c : children)
			c.cleanup();
	}

	public void onEnter() {
		isRunning = true;
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onEnter();
	}

	public void onExit() {
		isRunning = false;
		for (CCNode c : new ArrayList<CCNode>(children))
			c.onExit();
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public CGPoint getAnchorPoint() {
		return CGPoint.ccp(anchorPoint.x, anchorPoint.y);
	}

	public void setContentSize(CGSize size) {
		contentSize = CGSize.make(size.width, size.height);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}

	/** Nothing is rendered here. */
	public void draw(GL10 gl) {
	}

	private float anchorX() {
		return relativeAnchorPoint ? anchorPoint.x * contentSize.width : 0;
	}

	private float anchorY() {
		return relativeAnchorPoint ? anchorPoint.y * contentSize.height : 0;
	}

	/** The node's rectangle in its parent's space (rotation is not drawn, so not applied). */
	public CGRect getBoundingBox() {
		return CGRect.make(position.x - anchorX() * scaleX, position.y - anchorY() * scaleY,
				contentSize.width * scaleX, contentSize.height * scaleY);
	}

	/** Takes a point of the running scene into this node's space. */
	public CGPoint convertToNodeSpace(CGPoint p) {
		if (parent != null)
			p = parent.convertToNodeSpace(p);
		return CGPoint.ccp((p.x - position.x) / scaleX + anchorX(), (p.y - position.y) / scaleY + anchorY());
	}

	/** Calls the public method selector(float dt) every interval seconds while the node runs. */
	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void pauseSchedulerAndActions() {
		paused = true;
	}

	public void resumeSchedulerAndActions() {
		paused = false;
	}

	public CCAction runAction(CCAction action) {
		action.start(this);
		actions.add(action);
		return action;
	}

	public void stopAllActions() {
		actions.clear();
	}

	public int numberOfRunningActions() {
		return actions.size();
	}

	/** One frame: this node's timers and actions, then its children's. */
	void tick(float dt) {
		if (!paused) {
			for (Map.Entry<String, float[]> e : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
				float[] t = e.getValue();
				t[1] += dt;
				if (timers.get(e.getKey()) == t && t[1] >= t[0]) {
					float elapsed = t[1];
					t[1] = 0;
					perform(this, e.getKey(), elapsed);
				}
			}
			for (CCAction a : new ArrayList<CCAction>(actions)) {
				if (!actions.contains(a))
					continue;
				a.step(dt);
				if (a.isDone())
					actions.remove(a);
			}
		}
		for (CCNode c : new ArrayList<CCNode>(children))
			if (c.parent == this)
				c.tick(dt);
	}
}
