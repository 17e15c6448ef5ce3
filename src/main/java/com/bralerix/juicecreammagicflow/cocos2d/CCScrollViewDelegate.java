package com.bralerix.juicecreammagicflow.cocos2d;

/**
 * Callbacks a CCScrollView sends its delegate on scroll and zoom.
 */
public interface CCScrollViewDelegate {
	 // Scroller has scrolled
    public void scrollViewDidScroll(CCScrollView view); 
    // Scroller has been zoom
    public void scrollViewDidZoom(CCScrollView view);
}
