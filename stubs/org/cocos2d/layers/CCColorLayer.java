// Stand-in for the cocos2d engine (org.cocos2d): a layer of one colour and a given size.
package org.cocos2d.layers;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	public static CCColorLayer node(ccColor4B color, float width, float height) {
		CCColorLayer layer = new CCColorLayer();
		layer.setContentSize(CGSize.make(width, height));
		layer.setColor(ccColor3B.ccc3(color.r, color.g, color.b));
		layer.setOpacity(color.a);
		return layer;
	}
}
