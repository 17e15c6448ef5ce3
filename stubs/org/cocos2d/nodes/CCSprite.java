// Stand-in for the cocos2d engine (org.cocos2d): a sprite takes its size from its image in the
// assets; a missing image fails as the engine's texture load does. Nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private final String imageName;

	public static CCSprite sprite(String filename) {
		return new CCSprite(filename);
	}

	public CCSprite(String filename) {
		imageName = filename;
		setAnchorPoint(0.5f, 0.5f);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(filename)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			throw new RuntimeException("image not found: " + filename, e);
		}
		setContentSize(CGSize.make(o.outWidth, o.outHeight));
	}

	public String getImageName() {
		return imageName;
	}
}
