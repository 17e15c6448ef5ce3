// Stand-in for the cocos2d engine (org.cocos2d): a width and a height.
package org.cocos2d.types;

public class CGSize {
	public float width;
	public float height;

	public static CGSize make(float w, float h) {
		CGSize s = new CGSize();
		s.width = w;
		s.height = h;
		return s;
	}

	public static CGSize zero() {
		return make(0, 0);
	}
}
