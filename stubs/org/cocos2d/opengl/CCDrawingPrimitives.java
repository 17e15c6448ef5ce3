// Stand-in for the cocos2d engine (org.cocos2d): there is no renderer here, so nothing is drawn.
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

public class CCDrawingPrimitives {
	public static void ccDrawLine(GL10 gl, CGPoint from, CGPoint to) {
	}
}
