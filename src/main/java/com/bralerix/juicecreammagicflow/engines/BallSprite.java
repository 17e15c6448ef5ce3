/*
 * A board piece sprite whose image comes from the ball set in GameUtils.indexBall and its own
 * index, scaled by the screen factor. Column and row map to screen positions through the Config
 * grid constants. The constructor places it ten rows above its target and generation moves it down
 * and then bounces it. selected and closed pulse the sprite; closed also spins it.
 */
package com.bralerix.juicecreammagicflow.engines;

import com.bralerix.juicecreammagicflow.utils.GameUtils;

import org.cocos2d.actions.interval.CCJumpTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class BallSprite extends CCSprite {

	public int col = 0;
	public int row = 0;
	public int index = 0;

	public BallSprite(int _index, int _col, int _row) {
		// The image name has the form "item<indexBall>_<index>.png".
		super("item" + GameUtils.indexBall + "_" + _index + ".png");
		index = _index;
		setScale(GameUtils.winScale.width);
		// Starting ten rows higher makes generation animate a drop into place.
		setPosition(getOriginX(_col), getOriginY(_row + 10));
		generation(_col, _row);

	}

	float getOriginX(int x) {
		return (Config.START_X + x * Config.STEP_X) * GameUtils.winScale.width;
	}

	/**
	 * The base offset scales by height but the row step scales by width; with both factors 1, row
	 * 2 gives 120 + 2 * 48 = 216.
	 */
	float getOriginY(int y) {
		return Config.START_Y * GameUtils.winScale.height + y * Config.STEP_Y
				* GameUtils.winScale.width;
	}

	public void generation(int _col, int _row) {
		col = _col;
		row = _row;
		CGPoint pos = CGPoint.ccp(getOriginX(col), getOriginY(row));
		// A 512-pixel drop takes 0.25 s; the constructor's ten-row drop at scale 1 is 480 px,
		// about 0.23 s.
		float t = Math.abs(getPosition().y - pos.y)
				/ 512.0f * 0.25f;
		runAction(CCSequence.actions(CCMoveTo.action(t, pos),
				CCJumpTo.action(0.20f, pos, -10 * GameUtils.winScale.height, 2)));
	}

	public void selected() {
		// Stopping actions and restoring the base scale keeps an interrupted pulse from leaving
		// the sprite enlarged.
		stopAllActions();
		setScale(GameUtils.winScale.width);
		runAction(CCSequence.actions(
				CCScaleTo.action(0.1f, 1.5f * GameUtils.winScale.width),

				CCScaleTo.action(0.1f, GameUtils.winScale.width)));
	}

	public void closed() {
		stopAllActions();
		setScale(GameUtils.winScale.width);
		runAction(CCSequence.actions(
				CCScaleTo.action(0.1f, 1.5f * GameUtils.winScale.width),

				CCScaleTo.action(0.1f, GameUtils.winScale.width)));

		// The spin runs alongside the pulse: three full turns, 1080 degrees, in 0.2 s.
		runAction(CCSequence.actions(
				CCRotateBy.action(0.2f, 360 * 3)));
	}
}
