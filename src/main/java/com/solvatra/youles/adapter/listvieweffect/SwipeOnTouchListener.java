/*
 * A touch listener that can also report whether a swipe is underway.
 */
package com.solvatra.youles.adapter.listvieweffect;

import android.view.View;

public interface SwipeOnTouchListener extends View.OnTouchListener{
	
	boolean isSwiping();
	
}
