/*
 * Runs one timed round of a 6x6 ball-linking game on a cocos2d layer. A short intro fills the
 * clock to 60, then balls appear and the clock counts down once per second. The touch handlers
 * build a chain of adjacent same-colored balls in origins, keyed as 10000 + col*100 + row, and
 * draw renders that chain as a line to the finger. On release, removeBalls scores the chain,
 * grants bonus time for closed loops (which also clear every ball of that color), drops the
 * surviving balls and refills each column. Three buttons spend stored power-ups, and AD counts
 * rounds to decide when an interstitial is shown.
 */
package com.bralerix.juicecreammagicflow.scenes;

import android.view.MotionEvent;

import com.bralerix.juicecreammagicflow.MainActivity;
import com.bralerix.juicecreammagicflow.R;
import com.bralerix.juicecreammagicflow.engines.BallSprite;
import com.bralerix.juicecreammagicflow.utils.GameUtils;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCJumpTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameScene extends CCLayer {
	/**
	 * Indexed [col][row]: each inner list is one column, and once refilled it holds six balls
	 * whose list index equals their row. It is null until showBalls runs, which is why the
	 * reshuffler and yin-yang handlers check it.
	 */
	ArrayList<ArrayList<BallSprite>> maps;
	CCLabel labelScore;
	CCLabel labelTime;
	CCLabel labelSubScore;
	CCMenu menu;
	CCLabel labelReshuffler;
	CCLabel labelPopper;
	CCLabel labelYinYang;
	/**
	 * Non-null only while a popper is armed; the next ball touched is then removed on its own, and
	 * removeBalls clears the mask again.
	 */
	CCColorLayer mask;

	/**
	 * Color index of the ball the current chain started on; only balls with this index may be
	 * appended.
	 */
	int currentColorIndex;
	CGPoint touchLocation;
	/**
	 * Counts up from 0 to 60 during the intro, then serves as the remaining seconds of play.
	 */
	int gameTime;
	/**
	 * True while a chain that started on a ball is being dragged; draw and the move, end and
	 * cancel handlers act only then.
	 */
	boolean isTouchBall;

	/**
	 * Keys of the chained balls in touch order; closing a loop adds a key that is already in the
	 * list.
	 */
	ArrayList<Integer> origins;
	/**
	 * Indexed by row*6 + col, so the 6x6 board needs 36 slots; for example col 2, row 3 is slot
	 * 20.
	 */
	boolean[][] links; // links between balls: links[a][b] is true when a and b are linked

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		GameScene gameScene = new GameScene();
		scene.addChild(gameScene);
		return scene;
	}

	/**
	 * Builds the HUD and the board background, then leaves the balls to prepareGame; touch is
	 * enabled in showBalls. The layer registers itself in GameUtils.sharedGameLayer, and
	 * onClickBack clears it.
	 */
	GameScene() {
		currentColorIndex = 0;
		gameTime = 0;
		isTouchBall = false;
		mask = null;
		links = new boolean[36][36];
		GameUtils.sharedGameLayer = this;

		SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(),
				R.raw.interface_alert_sound);

		// init background
		CCColorLayer bgLayer = CCColorLayer.node(ccColor4B.ccc4(235, 235, 255,
				255), GameUtils.winSize.width, GameUtils.winSize.height);
		addChild(bgLayer, -1);

		// init header
		CCSprite spriteHeader = GameUtils.createSprite(this,
				"header_purple.png", 0, 0);
		spriteHeader.setAnchorPoint(0f, 1f);
		spriteHeader.setScaleX(GameUtils.winScale.width);

		// init foot
		CCSprite spriteFoot = GameUtils.createSprite(this, "bottom_purple.png",
				0, 512);
		spriteFoot.setAnchorPoint(0f, 0f);
		spriteFoot.setScaleX(GameUtils.winScale.width);

		// score and time icons
		GameUtils.createSprite(this, "score.png", 150, 25);
		GameUtils.createSprite(this, "time.png", 265, 25);

		CCMenuItemSprite btnBack = GameUtils.createButton("back", 35, 25, this,
				"onClickBack");
		CCMenuItemSprite btnReshuffler = GameUtils.createButton("reshuffler", 35,
				490, this, "onClickReffuler");
		CCMenuItemSprite btnPopper = GameUtils.createButton("popper", 160, 490,
				this, "onClickPopper");
		CCMenuItemSprite btnYinYang = GameUtils.createButton("yin_yang", 285,
				490, this, "onClickYingYang");

		menu = CCMenu.menu(btnBack, btnReshuffler, btnPopper, btnYinYang);
		menu.setPosition(0, 0);
		addChild(menu);

		GameUtils.score = 0;
		labelScore = GameUtils.createLabel(this, "" + GameUtils.score, 195, 25,
				15f, ccColor3B.ccc3(0xff, 0xff, 0x40));
		labelTime = GameUtils.createLabel(this, "0", 300, 25, 15f, ccColor3B
				.ccc3(0xc7, 0xf5, 0xc7));

		labelScore.setAnchorPoint(1f, 0.5f);
		labelTime.setAnchorPoint(1f, 0.5f);

		labelReshuffler = GameUtils.createLabel(this, ""
				+ GameUtils.reshuffler, 47, 487, 15f, ccColor3B.ccBLACK);

		labelPopper = GameUtils.createLabel(this,
				"" + GameUtils.popper, 172, 487, 15f,
				ccColor3B.ccBLACK);
		labelYinYang = GameUtils.createLabel(this, "" + GameUtils.yinyang,
				297, 487, 15f, ccColor3B.ccBLACK);

		// init map background
		bgLayer = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 288,
				288);
		bgLayer.setScale(GameUtils.winScale.width);
		bgLayer.setAnchorPoint(0, 0);
		// Places the 288x288 board where onClickPopper also puts its mask; both are scaled by the
		// window width.
		bgLayer.setPosition(16 * GameUtils.winScale.width, 120
				* GameUtils.winScale.height - 24 * GameUtils.winScale.width);
		addChild(bgLayer, -1);

		GameUtils.createLabel(this,
				"Longer loops will earn you with more bonus time!", 160, 100,
				15, ccColor3B.ccRED);

		/* For ADs */
		AD.setGameStart();

		// Ticks every 0.01 s so the clock label races up to 60 before play starts.
		this.schedule("prepareGame", 0.01f);
	}
	
	@Override
	public void onEnter() {
		// Android views must be changed on the UI thread, not on the GL thread that runs the
		// scene.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
				activity.setupBannerAd();
			}
		});
		super.onEnter();
	}

	/**
	 * Each tick adds one. On the 60th tick it stops itself, deals five colors and hands the same
	 * counter to updateTime as a 60-second countdown.
	 */
	public void prepareGame(float dt) {
		gameTime++;
		labelTime.setString("" + gameTime);
		if (gameTime == 60) {
			unschedule("prepareGame");
			showBalls(5);
			this.schedule("updateTime", 1f);
		}
	}

	/**
	 * removeBalls adds loop bonus time to gameTime, so a round can last longer than 60 seconds.
	 */
	public void updateTime(float dt) {
		gameTime--;
		labelTime.setString("" + gameTime);
		if (gameTime == 0) {
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(),
					R.raw.lift_bell);
			unschedule("updateTime");
			// No more chains once the time is up: coins are counted from this score.
			setIsTouchEnabled(false);
			
			/* For ADs */
			AD.setGameOver();

			// One coin for each full ten points; for example a score of 57 earns 5 coins, saved
			// under the Coins key.
			int coin = GameUtils.score / 10;
			GameUtils.coins += coin;
			GameUtils.setIntegerForKey("Coins", GameUtils.coins);
			CCLabel labelcoin = GameUtils.createLabel(this, "You earn " + coin
					+ " coins", -160, 50, 25, ccColor3B.ccc3(0xFF, 155, 0));
			// Z order 100 draws the label above the balls, which sit at -1, and above the HUD.
			reorderChild(labelcoin, 100);
			// Shrinks the label to almost nothing, moves it to the mirrored x (from -160 to 160),
			// grows it back over two seconds and only then calls GameOver.
			labelcoin.runAction(CCSequence.actions(
					CCScaleTo.action(0.01f, 0.01f), CCMoveTo.action(0.01f,
							CGPoint.ccp(-labelcoin.getPosition().x, labelcoin
									.getPosition().y)), CCScaleTo.action(2f,
							1f),
					CCCallFunc.action(this, "GameOver")));

		}
	}

	/**
	 * Runs at the end of the coin animation. It shows StartScene over the layer with the button
	 * menu, and saves and submits the score only when it beats max_score.
	 */
	public void GameOver() {
		SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(),
				R.raw.game_show_lose_08);
		setIsTouchEnabled(false);
		addChild(new StartScene(menu));
		if (GameUtils.max_score < GameUtils.score) {
			GameUtils.max_score = GameUtils.score;
			GameUtils.setIntegerForKey("MaxScore", GameUtils.max_score);
			MainActivity.getInstance().onSubmitScore(GameUtils.score);
		}
	}

	/**
	 * Creates a fresh 6x6 grid with colors drawn uniformly from 0 to color_count - 1 and turns
	 * touch on. Callers must remove any earlier balls first, as the power-up handlers do.
	 */
	void showBalls(int color_count) {
		maps = new ArrayList<ArrayList<BallSprite>>();
		for (int col = 0; col < 6; col++) {
			ArrayList<BallSprite> tmp = new ArrayList<BallSprite>();
			for (int row = 0; row < 6; row++) {
				BallSprite ball = new BallSprite((int) (Math.random() * color_count), col,
						row);
				tmp.add(ball);
				addChild(ball, -1);
			}
			maps.add(tmp);
		}
		setIsTouchEnabled(true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		touchLocation = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		// Null means the touch missed every ball, so no chain starts.
		Integer beforeColRow = ballKeyAt(touchLocation);
		isTouchBall = beforeColRow != null;
		if (isTouchBall) {
			initLink();
			origins = new ArrayList<Integer>();
			origins.add(beforeColRow);

			// Decodes the key; for example 10203 gives col 2 and row 3.
			int col = (beforeColRow - 10000) / 100;
			int row = (beforeColRow - 10000) % 100;
			currentColorIndex = maps.get(col).get(row).index;
			maps.get(col).get(row).selected();

			// With a popper armed the chain ends at once: removeBalls removes just this ball and
			// disarms the mask.
			if (mask != null) {
				isTouchBall = false;
				removeBalls();
			}
			return super.ccTouchesBegan(event);
		}
		return false;
	}

	public void draw(GL10 gl) {
		// The line color follows the chain's color index 0 to 4; any other index keeps whatever
		// color GL already had.
		if (isTouchBall && origins.size() > 0) {
			switch (currentColorIndex) {
			case 0:
				gl.glColor4f(0.549f, 0.7412f, 0.9921f, 1f);
				break;
			case 1:
				gl.glColor4f(0.5529f, 0.9098f, 0.5803f, 1f);
				break;
			case 2:
				gl.glColor4f(0.6f, 0.3765f, 0.7019f, 1f);
				break;
			case 3:
				gl.glColor4f(0.9137f, 0.3686f, 0.298f, 1f);
				break;
			case 4:
				gl.glColor4f(0.902f, 0.851f, 0.2391f, 1f);
				break;
			}
			gl.glLineWidth(10);
			CGPoint pos2 = null;
			// Joins each pair of consecutive chain balls, so pos2 ends up as the last ball and the
			// final segment runs from it to the finger. With one ball, only that finger segment is
			// drawn.
			if (origins.size() > 1) {
				for (int i = 1; i < origins.size(); i++) {
					int m = origins.get(i - 1);
					int col = (m - 10000) / 100;
					int row = (m - 10000) % 100;
					CGPoint pos1 = maps.get(col).get(row).getPosition();
					m = origins.get(i);
					col = (m - 10000) / 100;
					row = (m - 10000) % 100;
					pos2 = maps.get(col).get(row).getPosition();
					CCDrawingPrimitives.ccDrawLine(gl, pos1, pos2);
				}
			} else {
				int m = origins.get(0);
				int col = (m - 10000) / 100;
				int row = (m - 10000) % 100;
				pos2 = maps.get(col).get(row).getPosition();
			}
			CCDrawingPrimitives.ccDrawLine(gl, pos2, touchLocation);
		}
		super.draw(gl);
	}

	/**
	 * A cancelled drag resolves the chain just as a release does.
	 */
	public boolean ccTouchesCancelled(MotionEvent event) {
		touchLocation = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		if (isTouchBall) {
			removeBalls();
		}
		return super.ccTouchesCancelled(event);
	}

	/**
	 * Releasing the finger scores and removes the chain through removeBalls.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {
		touchLocation = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		if (isTouchBall) {
			removeBalls();
		}
		return super.ccTouchesEnded(event);
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		touchLocation = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		if (!isTouchBall)
			return false;
		Integer currentColRow = ballKeyAt(touchLocation);
		if (currentColRow == null)
			return false;
		int col = (currentColRow - 10000) / 100;
		int row = (currentColRow - 10000) % 100;
		// A ball already in the chain either undoes the last step or closes a loop.
		if (origins.contains(currentColRow)) {
			// Hovering over the chain's last ball does nothing.
			if (currentColRow.intValue() == origins
					.get(origins.size() - 1)) {
				return false;
			}
			if (origins.size() == 1)
				return false;
			// Dragging back onto the second-last ball undoes the last step: the link is cleared,
			// the last key is popped, and selected() is called on the ball that is now the end.
			if (currentColRow.intValue() == origins
					.get(origins.size() - 2)) {

				maps.get(col).get(row).selected();
				removeLink(currentColRow,
						origins.get(origins.size() - 1));
				origins.remove(origins.size() - 1);
				soundSelectBall();

			} else {
				int col1 = (origins.get(origins.size() - 1) - 10000) / 100;
				int row1 = (origins.get(origins.size() - 1) - 10000) % 100;
				// Adjacency allows all eight neighbors, that is, one orthogonal step or one
				// diagonal step. The link check stops the same pair from being joined twice, so a
				// loop cannot retrace an edge.
				if (((Math.abs(col1 - col) + Math.abs(row1 - row) == 1) || (Math
						.abs(col1 - col) == 1 && Math.abs(row1 - row) == 1))
						&& !checkLink(currentColRow,
								origins.get(origins.size() - 1))) {
					setLink(currentColRow,
							origins.get(origins.size() - 1));
					origins.add(currentColRow);
					soundSelectBall();

					// Once a loop closes, every chained ball is marked closed.
					for (int i = 0; i < origins.size(); i++) {
						col1 = (origins.get(i) - 10000) / 100;
						row1 = (origins.get(i) - 10000) % 100;
						maps.get(col1).get(row1).closed();
					}
				}
			}
		} else if (currentColorIndex == maps.get(col).get(row).index) {
			// A new ball joins only if it has the chain color and passes the same adjacency and
			// link tests as a loop close.
			int col1 = (origins.get(origins.size() - 1) - 10000) / 100;
			int row1 = (origins.get(origins.size() - 1) - 10000) % 100;
			if (((Math.abs(col1 - col) + Math.abs(row1 - row) == 1) || (Math
					.abs(col1 - col) == 1 && Math.abs(row1 - row) == 1))
					&& !checkLink(currentColRow,
							origins.get(origins.size() - 1))) {
				setLink(currentColRow,
						origins.get(origins.size() - 1));
				origins.add(currentColRow);
				maps.get(col).get(row).selected();
				soundSelectBall();

			}
		}
		return super.ccTouchesMoved(event);
	}

	/**
	 * Scans all 36 balls and returns the key of the first one whose bounding box holds pos, or
	 * null if none does. The key is 10000 + col*100 + row, so col and row can both be decoded from
	 * it.
	 */
	Integer ballKeyAt(CGPoint pos) {
		for (int col = 0; col < 6; col++) {
			for (int row = 0; row < 6; row++) {
				BallSprite tmp = maps.get(col).get(row);
				if (tmp.getBoundingBox().contains(pos.x, pos.y))
					return col * 100 + 10000 + row;
			}
		}
		return null;
	}

	/**
	 * Resolves the finished chain. It clears isTouchBall first so draw stops drawing the line. A
	 * single ball does nothing unless a popper is armed.
	 */
	void removeBalls() {
		isTouchBall = false;
		if (origins.size() > 1 || mask != null) {
			ArrayList<BallSprite> tmpArray = new ArrayList<BallSprite>();
			CGPoint pos = null;
			int moreTimeMax =0;
			boolean removeAll = false;
			// Builds tmpArray from the distinct chained balls; a repeat means a loop has closed on
			// that ball. pos ends at the last chained ball's position and is where the score popup
			// appears.
			for (int i = 0; i < origins.size(); i++) {
				int m = origins.get(i);
				int col = (m - 10000) / 100;
				int row = (m - 10000) % 100;
				BallSprite tmp = maps.get(col).get(row);
				pos = tmp.getPosition();
				if (!tmpArray.contains(tmp)) {
					tmpArray.add(tmp);
				} else {
					removeAll = true;
					int moreTime=0;
					// tmpArray.size() - indexOf(tmp) is the number of balls in the loop. Loops of
					// 3 or 4 give 10 seconds; other loops give that count + 6, so a loop of 5
					// gives 11 and a loop of 6 gives 12.
					switch (tmpArray.size() - tmpArray.indexOf(tmp)) {
					case 3:
					case 4:
						moreTime = 10;
						break;
					default:
						moreTime = (tmpArray.size() + 10 - tmpArray.indexOf(tmp) - 4);
						break;
					}
					// Moving the repeated ball to the end makes any later repeat measure its loop
					// from here.
					tmpArray.remove(tmp);
					tmpArray.add(tmp);
					
					//take the bigger
					if(moreTimeMax < moreTime)
						moreTimeMax = moreTime;
					
					
				}
			}
			int subScore = 0;
			// Points depend on the number of distinct balls: 2 or 3 score their count, 4 scores 6,
			// and 5 or more score 13. A size of 1 only comes from a popper tap, which removes the
			// mask and then falls through to score 1.
			switch (tmpArray.size()) {
			case 4:
				subScore = 6;
				break;
			case 1:
				mask.removeFromParentAndCleanup(true);
				mask = null;
			case 2:
			case 3:
				subScore = tmpArray.size();
				break;
			default:
				subScore = 13;
				break;
			}
			GameUtils.score += subScore;
			origins.clear();
			if (moreTimeMax > 0) {
				gameTime += moreTimeMax;
				labelTime.setString("" + gameTime);
			}
			// A closed loop also sweeps every other ball of the chain color from the board, adding
			// one point each to both the popup and the score.
			if (removeAll) {
				for (int col = 0; col < 6; col++) {
					for (int row = 0; row < maps.get(col).size(); row++) {
						if (!tmpArray.contains(maps.get(col).get(row))
								&& maps.get(col).get(row).index == currentColorIndex) {
							tmpArray.add(maps.get(col).get(row));
							subScore++;
							GameUtils.score++;
						}
					}
				}
			}
			// A popup still showing gives way to the new one; its removeSubScore call goes with it.
			if (labelSubScore != null)
				removeSubScore();
			labelSubScore = GameUtils.createLabel(this, "+" + subScore, 0f, 0f,
					20f, ccColor3B.ccBLACK);
			labelSubScore.setPosition(pos);
			labelSubScore.runAction(CCSequence.actions(
					CCJumpTo.action(0.5f, pos, 40 * GameUtils.winScale.height,
							1), CCFadeOut.action(0.5f),
					CCCallFunc.action(this, "removeSubScore")));
			labelScore.setString("" + GameUtils.score);
			// Removing balls from the column lists shifts the survivors down in list index, while
			// their row field still holds the old row.
			for (int i = 0; i < tmpArray.size(); i++) {
				BallSprite tmp = tmpArray.get(i);
				maps.get(tmp.col).remove(tmp);
				tmp.removeFromParentAndCleanup(true);
			}
			// Down down down
			for (int col = 0; col < 6; col++) {
				for (int row = 0; row < maps.get(col).size(); row++) {
					BallSprite tmp = maps.get(col).get(row);
					// A ball whose stored row is above its new list index is passed its new col
					// and row through generation.
					if (tmp.row > row)
						tmp.generation(col, row);
				}
				int k = maps.get(col).size();
				// Each column is topped up to six with new balls of colors 0 to 4, whatever count
				// showBalls last used.
				for (int row = k; row < 6; row++) {
					BallSprite tmp = new BallSprite((int) (Math.random() * 5),
							col, row);
					addChild(tmp, -1);
					maps.get(col).add(tmp);
				}
			}
		}
	}

	/**
	 * Called at the end of the popup's action sequence, or earlier by removeBalls when a new popup
	 * replaces it.
	 */
	public void removeSubScore() {
		labelSubScore.removeFromParentAndCleanup(true);
		labelSubScore = null;
	}

	/**
	 * Leaves the round. It clears sharedGameLayer and, if the round was still running, takes it
	 * back out of the ad count.
	 */
	public void onClickBack(Object sender) {
		/* For ADs */
		AD.setOnBackPressed();
		
		SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(),
				R.raw.gentle_sweet_click_1);
		GameUtils.sharedGameLayer = null;
		CCDirector.sharedDirector().replaceScene(MainMenuScene.scene());
	}

	/**
	 * Spends one stored reshuffler, saved under its key, to replace the whole grid with five
	 * random colors. Does nothing before the balls exist.
	 */
	public void onClickReffuler(Object sender) {
		SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(),
				R.raw.gentle_sweet_click_1);
		if (GameUtils.reshuffler > 0 && maps != null) {
			GameUtils.reshuffler--;
			GameUtils.setIntegerForKey("Reshuffler",
					GameUtils.reshuffler);
			labelReshuffler.setString("" + GameUtils.reshuffler);

			for (int col = 0; col < 6; col++) {
				for (int row = 0; row < maps.get(col).size(); row++) {
					maps.get(col).get(row).removeFromParentAndCleanup(true);
				}
				maps.get(col).clear();
			}
			showBalls(5);
		}
	}

	/**
	 * Arms one pop by laying a translucent white mask over the board; pressing again while it is
	 * armed is ignored and costs nothing.
	 */
	public void onClickPopper(Object sender) {
		SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(),
				R.raw.gentle_sweet_click_1);
		if (GameUtils.popper > 0 && mask == null) {
			GameUtils.popper--;
			GameUtils.setIntegerForKey("Popper",
					GameUtils.popper);
			labelPopper.setString("" + GameUtils.popper);

			mask = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 200), 288,
					288);
			mask.setScale(GameUtils.winScale.width);
			mask.setAnchorPoint(0, 0);
			mask.setPosition(16 * GameUtils.winScale.width, 120
					* GameUtils.winScale.height - 24 * GameUtils.winScale.width);
			addChild(mask, -1);
		}
	}

	/**
	 * Like the reshuffler, but refills with only colors 0 and 1, until later refills in
	 * removeBalls bring back all five.
	 */
	public void onClickYingYang(Object sender) {
		SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(),
				R.raw.gentle_sweet_click_1);
		if (GameUtils.yinyang > 0 && maps != null) {
			GameUtils.yinyang--;
			GameUtils.setIntegerForKey("YinYang",
					GameUtils.yinyang);
			labelYinYang.setString("" + GameUtils.yinyang);
			for (int col = 0; col < 6; col++) {
				for (int row = 0; row < maps.get(col).size(); row++) {
					maps.get(col).get(row).removeFromParentAndCleanup(true);
				}
				maps.get(col).clear();
			}
			showBalls(2);
		}
	}

	/**
	 * Plays a rising beep for each chain length: i is the chain length minus one, capped at 11,
	 * and is added to the fzbeep2_1 resource id.
	 */
	void soundSelectBall() {
		int i = origins.size() - 1;
		if (i > 11)
			i = 11;
		SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(), R.raw.fzbeep2_1 + i);
	}

	/**
	 * Clears every link at the start of a new chain.
	 */
	void initLink() {
		for (int a = 0; a < 36; a++) {
			for (int b = 0; b < 36; b++) {
				links[a][b] = false;
			}
		}
	}

	/**
	 * Marks the pair as linked in both directions, so checkLink gives the same answer whichever
	 * order its arguments come in.
	 */
	void setLink(int A, int B) {
		int colA = (A - 10000) / 100;
		int rowA = (A - 10000) % 100;
		int a = rowA * 6 + colA;
		int colB = (B - 10000) / 100;
		int rowB = (B - 10000) % 100;
		int b = rowB * 6 + colB;
		links[a][b] = true;
		links[b][a] = true;
	}

	/**
	 * Undoes setLink for the pair when the chain steps back.
	 */
	void removeLink(int A, int B) {
		int colA = (A - 10000) / 100;
		int rowA = (A - 10000) % 100;
		int a = rowA * 6 + colA;
		int colB = (B - 10000) / 100;
		int rowB = (B - 10000) % 100;
		int b = rowB * 6 + colB;
		links[a][b] = false;
		links[b][a] = false;
	}

	/**
	 * Decodes both keys with the same row*6 + col mapping and reports whether the pair has already
	 * been joined in this chain.
	 */
	boolean checkLink(int A, int B) {
		int colA = (A - 10000) / 100;
		int rowA = (A - 10000) % 100;
		int a = rowA * 6 + colA;
		int colB = (B - 10000) / 100;
		int rowB = (B - 10000) % 100;
		int b = rowB * 6 + colB;
		return links[a][b];
	}
	
	/**
	 * Static counters, shared across rounds, that decide when an interstitial is shown;
	 * gamesBetweenAds is read from a string resource when the class first loads.
	 */
	static class AD {
		final static int gamesBetweenAds = Integer.parseInt(CCDirector
				.sharedDirector().getActivity().getResources()
				.getString(R.string.AD_Repeat_Level_Count));
		static int gamesStarted = 0;
		static boolean isSessionStarted = false;

		static void incrGameStarted() {
			gamesStarted += 1;
		}

		static void decrGameStarted() {
			gamesStarted -= 1;
		}

		public static void setGameStart() {
			isSessionStarted = true;
			incrGameStarted();
		}

		/**
		 * Shows the interstitial when exactly gamesBetweenAds rounds have been counted, then
		 * counts again from zero.
		 */
		public static void setGameOver() {
			isSessionStarted = false;
			if (gamesStarted == gamesBetweenAds) {
				gamesStarted = 0; // reset
				showAd();
			}
		}

		/**
		 * A round left before its timer ends does not count toward the next ad. The banner is
		 * removed on the UI thread.
		 */
		public static void setOnBackPressed() {
			if(isSessionStarted) decrGameStarted();
			
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					MainActivity activity = (MainActivity) CCDirector.sharedDirector().getActivity();
					activity.removeBanner();
				}
			});
		}
		
		/*
		 * HELPER FUNCTIONS START HERE
		 */

		static void showAd() {
			// interstitial is a field of MainActivity and is shown on the UI thread.
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable(){

				@Override
				public void run() {
					MainActivity activity = (MainActivity) CCDirector
							.sharedDirector().getActivity();
					activity.interstitial.show();
				}
			});
		}
	}
}
