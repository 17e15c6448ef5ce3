// Stand-in for the cocos2d engine (org.cocos2d): runs the scenes. In place of the GL view's
// renderer, a frame loop on the main looper advances the running scene's timers and actions about
// 60 times a second; touches on the view go to the scene's menus and touch-enabled layers. The
// window (the screen size at attach time) is stretched over the view, as a fixed projection would.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final long FRAME_MS = 16;
	private static CCDirector sharedDirector;

	private CCGLSurfaceView view;
	private Activity activity;
	private CGSize winSize = CGSize.zero();
	private CCScene runningScene, nextScene;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean paused;
	private long lastFrame;
	private CCMenu touchedMenu;

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			drawScene((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public static CCDirector sharedDirector() {
		if (sharedDirector == null)
			sharedDirector = new CCDirector();
		return sharedDirector;
	}

	public void attachInView(CCGLSurfaceView view) {
		this.view = view;
		activity = (Activity) view.getContext();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		winSize = CGSize.make(dm.widthPixels, dm.heightPixels);
		paused = true;
		onResume();
	}

	public Activity getActivity() {
		return activity;
	}

	public CGSize winSize() {
		return CGSize.make(winSize.width, winSize.height);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		nextScene = scene;
		setNextScene();
	}

	/** The scene changes at the start of the next frame, as on the engine. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	private void setNextScene() {
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = nextScene;
		nextScene = null;
		touchedMenu = null;
		runningScene.onEnter();
	}

	private void drawScene(float dt) {
		if (nextScene != null)
			setNextScene();
		if (runningScene != null)
			((CCNode) runningScene).tick(dt);
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(frame);
	}

	public void onResume() {
		if (!paused)
			return;
		paused = false;
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	public void end() {
		pause();
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = nextScene = null;
	}

	/** A view point (y down) as a game point (y up). */
	public CGPoint convertToGL(CGPoint p) {
		float sx = view == null || view.getWidth() == 0 ? 1 : winSize.width / view.getWidth();
		float sy = view == null || view.getHeight() == 0 ? 1 : winSize.height / view.getHeight();
		return CGPoint.ccp(p.x * sx, winSize.height - p.y * sy);
	}

	/**
	 * Called by the view. A touch that starts on an enabled item of a touch-enabled menu belongs to
	 * that menu (the topmost first); any other goes to every touch-enabled layer of the scene.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (runningScene == null)
			return false;
		List<CCNode> nodes = new ArrayList<CCNode>();
		collect(runningScene, nodes);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchedMenu = null;
			for (int i = nodes.size() - 1; i >= 0 && touchedMenu == null; i--)
				if (nodes.get(i) instanceof CCMenu && ((CCMenu) nodes.get(i)).ccTouchesBegan(event))
					touchedMenu = (CCMenu) nodes.get(i);
		}
		if (touchedMenu != null) {
			if (action != MotionEvent.ACTION_DOWN)
				dispatch(touchedMenu, action, event);
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				touchedMenu = null;
			return true;
		}
		for (CCNode n : nodes)
			if (!(n instanceof CCMenu) && n instanceof CCLayer && ((CCLayer) n).isTouchEnabled())
				dispatch((CCLayer) n, action, event);
		return true;
	}

	private static void dispatch(CCLayer layer, int action, MotionEvent event) {
		if (action == MotionEvent.ACTION_DOWN)
			layer.ccTouchesBegan(event);
		else if (action == MotionEvent.ACTION_MOVE)
			layer.ccTouchesMoved(event);
		else if (action == MotionEvent.ACTION_UP)
			layer.ccTouchesEnded(event);
		else if (action == MotionEvent.ACTION_CANCEL)
			layer.ccTouchesCancelled(event);
	}

	/** The nodes of the tree, each before its children, the children in z order. */
	private static void collect(CCNode node, List<CCNode> out) {
		out.add(node);
		for (CCNode c : node.getChildren())
			collect(c, out);
	}
}
