package com.bralerix.juicecreammagicflow;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.juicecreammagicflow.utils.GameUtils;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the game as a player does and plays it by touches on the game view, where the game's
 * layout puts each control, with game time passing on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class GameTestSupport {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void resetProcessState() {
		// A new process starts with these values; Robolectric keeps statics between tests.
		GameUtils.isSound = true;
		GameUtils.indexBall = 0;
		GameUtils.sharedGameLayer = null;
		GameUtils.shareLabelCoin = null;
	}

	/** Launches MainActivity; the splash shows. */
	protected MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle(100);
		return activity;
	}

	/** Launches MainActivity and lets the splash pass to the main menu. */
	protected MainActivity launchToMenu() {
		launch();
		idle(5100);
		return activity;
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected SharedPreferences prefs() {
		return activity.getPreferences(0);
	}

	/** The score that the sign-in stand-in's games client keeps for the game's leaderboard. */
	protected long submittedScore() throws Exception {
		Method client = BaseGameActivity.class.getDeclaredMethod("getGamesClient");
		client.setAccessible(true);
		return ((BaseGameActivity.GamesClient) client.invoke(activity)).getSubmittedScore(activity.getString(R.string.leaderboard));
	}

	protected CCGLSurfaceView gameView() {
		ViewGroup container = activity.findViewById(R.id.container);
		for (int i = 0; i < container.getChildCount(); i++)
			if (container.getChildAt(i) instanceof CCGLSurfaceView)
				return (CCGLSurfaceView) container.getChildAt(i);
		throw new AssertionError("no game view");
	}

	/** Touches the game view along game points (y up): down on the first, up on the last. */
	protected void drag(CGPoint... points) {
		View view = gameView();
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			touch(view, t, action, points[i]);
			idle(20);
		}
		touch(view, t, MotionEvent.ACTION_UP, points[points.length - 1]);
		idle(50);
	}

	private static void touch(View view, long downTime, int action, CGPoint p) {
		float w = CCDirector.sharedDirector().winSize().width, h = CCDirector.sharedDirector().winSize().height;
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				p.x * view.getWidth() / w, (h - p.y) * view.getHeight() / h, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(CGPoint p) {
		drag(p);
	}

	protected void tap(CCNode node) {
		tap(centre(node));
	}

	/** The game point at the middle of a node, through its parents' positions, anchors and scales. */
	protected static CGPoint centre(CCNode node) {
		CGPoint p = CGPoint.ccp(node.getContentSize().width / 2, node.getContentSize().height / 2);
		for (CCNode n = node; n != null; n = n.getParent()) {
			boolean anchored = !(n instanceof CCLayer);
			p = CGPoint.ccp(n.getPosition().x + n.getScaleX() * (p.x - (anchored ? n.getAnchorPoint().x * n.getContentSize().width : 0)),
					n.getPosition().y + n.getScaleY() * (p.y - (anchored ? n.getAnchorPoint().y * n.getContentSize().height : 0)));
		}
		return p;
	}

	/** All nodes of the running scene of the given type. */
	protected static <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(CCDirector.sharedDirector().getRunningScene(), type, found);
		return found;
	}

	private static <T> void collect(CCNode node, Class<T> type, List<T> found) {
		if (type.isInstance(node))
			found.add(type.cast(node));
		for (CCNode c : node.getChildren())
			collect(c, type, found);
	}

	/** The last visible button of the running scene drawn from btn_<name>.png. */
	protected static CCMenuItemSprite button(String name) {
		CCMenuItemSprite found = null;
		for (CCMenuItemSprite b : find(CCMenuItemSprite.class))
			if (b.getVisible() && b.getNormalImage().getImageName().equals("btn_" + name + ".png"))
				found = b;
		if (found == null)
			throw new AssertionError("no button " + name);
		return found;
	}

	protected static CCMenuItemToggle toggle(String image) {
		for (CCMenuItemToggle t : find(CCMenuItemToggle.class))
			if (((CCMenuItemSprite) t.selectedItem()).getNormalImage().getImageName().startsWith(image))
				return t;
		throw new AssertionError("no toggle " + image);
	}

	/** The text of the last label of the running scene that starts with prefix, or null. */
	protected static String label(String prefix) {
		String text = null;
		for (CCLabel l : find(CCLabel.class))
			if (l.getString().startsWith(prefix))
				text = l.getString();
		return text;
	}

	protected static <T> T sceneLayer(Class<T> type) {
		List<T> layers = find(type);
		return layers.isEmpty() ? null : layers.get(layers.size() - 1);
	}
}
