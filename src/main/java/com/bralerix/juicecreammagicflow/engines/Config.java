/*
 * Grid origin and per-cell spacing that BallSprite scales by GameUtils.winScale.
 */
package com.bralerix.juicecreammagicflow.engines;

public class Config {
	// configure engine
	public static final int START_X = 40;
	public static final int START_Y = 120;
	public static final int STEP_X = 48;
	public static final int STEP_Y = 48;
}
