// Stand-in for the cocos2d engine (org.cocos2d): a text label in a font from the assets, sized by
// the font's measure of its text. Nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCNode {
	private final Paint paint = new Paint();
	private String string;

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		return new CCLabel(string, fontName, fontSize);
	}

	CCLabel(String string, String fontName, float fontSize) {
		setAnchorPoint(0.5f, 0.5f);
		paint.setTypeface(Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontName));
		paint.setTextSize(fontSize);
		setString(string);
	}

	public void setString(String s) {
		string = s;
		setContentSize(CGSize.make(paint.measureText(s), paint.getTextSize()));
	}

	public String getString() {
		return string;
	}
}
