package org.andengine.input.touch.controller;

import android.view.MotionEvent;

/** Stand-in for AndEngine's touch controller (no registry serves AndEngine): it gets the render surface's MotionEvents. */
public abstract class BaseTouchController {
	public abstract void onHandleMotionEvent(final MotionEvent pMotionEvent);
}
