// Stand-in for the cocos2d engine (org.cocos2d): an RGB colour.
package org.cocos2d.types;

/**
 * Named colours are single shared instances whose channel fields stay writable.
 */
public class ccColor3B {
	public static final ccColor3B ccWHITE = ccc3(255, 255, 255);
	public static final ccColor3B ccYELLOW = ccc3(255, 255, 0);
	public static final ccColor3B ccRED = ccc3(255, 0, 0);
	public static final ccColor3B ccBLACK = ccc3(0, 0, 0);

	public int r, g, b;

	public static ccColor3B ccc3(int r, int g, int b) {
		ccColor3B c = new ccColor3B();
		c.r = r;
		c.g = g;
		c.b = b;
		return c;
	}
}
