/*
 * Wraps one batch of touches and offers filtered views of it, so a target can pick out the touches
 * aimed at it or in a given phase.
 */
package com.galnora.andSparrow.SPTouches;

import com.galnora.andSparrow.SPImages.MovableObject;

import java.util.ArrayList;

public class SPTouchEvent {
	private ArrayList<SPTouch> mTouches;

	/**
	 * Matches by identity; a null target selects the touches that hit nothing.
	 */
	public ArrayList<SPTouch> touchesWithTarget(MovableObject forTarget) {
		ArrayList<SPTouch> outTouches = new ArrayList<SPTouch>();
		for (SPTouch touch : mTouches) {
			if (forTarget == touch.target) {
				outTouches.add(touch);
			}
		}
		return outTouches;
	}

	public ArrayList<SPTouch> touchesWithTargetAndPhase(MovableObject forTarget,
			SPTouchPhase inPhase) {
		ArrayList<SPTouch> outTouches = new ArrayList<SPTouch>();
		for (SPTouch touch : mTouches) {
			if (touch.phase == inPhase) {
				if (forTarget == touch.target) {
					outTouches.add(touch);
				}
			}
		}
		return outTouches;
	}

	public ArrayList<SPTouch> touchesWithPhase(SPTouchPhase inPhase) {
		ArrayList<SPTouch> outTouches = new ArrayList<SPTouch>();
		for (SPTouch touch : mTouches) {
			if (touch.phase == inPhase) {
				outTouches.add(touch);
			}
		}
		return outTouches;
	}

	/**
	 * Takes the first touch's time; an empty batch makes get(0) throw IndexOutOfBoundsException.
	 */
	public long getTimestamp() {
		return mTouches.get(0).timestamp;
	}

	/**
	 * Keeps the given list itself, so later changes to that list show through the filters.
	 */
	public SPTouchEvent(ArrayList<SPTouch> touches) {
		mTouches = touches;
	}
}
