// Stand-in for the cocos2d engine (org.cocos2d): a rectangle from its lower left corner.
package org.cocos2d.types;

public class CGRect {
	public final CGPoint origin;
	public final CGSize size;

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(CGPoint.ccp(x, y), CGSize.make(w, h));
	}

	CGRect(CGPoint origin, CGSize size) {
		this.origin = origin;
		this.size = size;
	}

	public boolean contains(float x, float y) {
		return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
	}
}
