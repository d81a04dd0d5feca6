// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.input.touch.controller;

import android.view.MotionEvent;

/** Stand-in for AndEngine's touch controller: it gets the render surface's MotionEvents. */
public abstract class BaseTouchController {
	public abstract void onHandleMotionEvent(final MotionEvent pMotionEvent);
}
