package com.galnora.andSparrow.SPTouches;

import android.graphics.PointF;
import android.util.Log;

import com.galnora.andSparrow.SPImages.MovableObject;

import java.util.ArrayList;

/**
 * Pairs incoming touches with saved ones by position, not pointer ID, and keeps the target chosen
 * when a touch began.
 */
public class SPTouchProcessor {
	private final static String TAG = "SPTouchProcessor";
	SPStage mRoot;
	ArrayList<SPTouch> mCurrentTouches;

	public SPTouchProcessor(SPStage root) {
		mRoot = root;
		mCurrentTouches = new ArrayList<SPTouch>();
	}

	void cancelCurrentTouches() {

	}

	/**
	 * Pairing needs exact float equality between the saved position and the new touch's previous
	 * or current position.
	 */
	void processTouches(ArrayList<SPTouch> touches, boolean processMultiTargets) {
		SPTouch currentTouch;
		ArrayList<SPTouch> processedTouches = new ArrayList<SPTouch>();

		for (SPTouch touch : touches) {
			currentTouch = null;

			// Look for touches that were previously saved
			for (SPTouch saved_touch : mCurrentTouches) {
				// If this is an ended touch, we assume this is a new one
				if (saved_touch.phase != SPTouchPhase.SPTouchPhaseEnded
						&& saved_touch.phase != SPTouchPhase.SPTouchPhaseCancelled &&
						// Otherwise - if the touch position matches previous
						// position or current position - assume we have a hit
						((saved_touch.globalX == touch.previousGlobalX && saved_touch.globalY == touch.previousGlobalY) || (saved_touch.globalX == touch.globalX && saved_touch.globalY == touch.globalY))) {
					// Touch was updated
					// update all the parameters for this touch
					saved_touch.timestamp = touch.timestamp;
					saved_touch.previousGlobalX = touch.previousGlobalX;
					saved_touch.previousGlobalY = touch.previousGlobalY;
					saved_touch.globalX = touch.globalX;
					saved_touch.globalY = touch.globalY;
					saved_touch.phase = touch.phase;
					saved_touch.tapCount = touch.tapCount;

					if(saved_touch.target == null)
						Log.v(TAG, "Existing Touch has no target");

					// Single-target mode keeps the original target; only multi-target mode
					// recomputes targets on every update.
					if (processMultiTargets) {
						PointF touchPosition = new PointF(touch.globalX,
								touch.globalY);
						saved_touch.targets = mRoot.hitTestPointOnAll(
								touchPosition, true);
					}

					currentTouch = saved_touch;
					break;
				}
			}

			if (currentTouch == null) {
				// This is a new touch
				// Save it and add a target/targets to it
				currentTouch = new SPTouch();

				// move over the parameters
				currentTouch.timestamp = touch.timestamp;
				currentTouch.globalX = touch.globalX;
				currentTouch.globalY = touch.globalY;
				currentTouch.previousGlobalX = touch.previousGlobalX;
				currentTouch.previousGlobalY = touch.previousGlobalY;
				currentTouch.phase = touch.phase;
				currentTouch.tapCount = touch.tapCount;

				PointF touchPosition = new PointF(touch.globalX, touch.globalY);

				if(processMultiTargets == false) {
					// Set single target
					currentTouch.target = mRoot.hitTestPoint(touchPosition, true);
				} else {
					// set multiple targets
					currentTouch.targets = mRoot.hitTestPointOnAll(touchPosition, true);
				}
				Log.v(TAG, "Target set  == " + currentTouch.target);
				Log.v(TAG, "Child Cont " + mRoot.getChildCount());
			}

			// Queue this touch for dispatch
			processedTouches.add(currentTouch);
		}

		// Only touches from this batch stay saved. Ended touches stay one more batch but can never
		// be matched again.
		mCurrentTouches.clear();

		SPTouchEvent touchEvent = new SPTouchEvent(processedTouches);

		// Each target receives the whole event, not just its own touches, and a target under two
		// touches receives it twice.
		for (SPTouch touch : processedTouches) {
			if(processMultiTargets == false) {
				if (touch.target != null) {
					touch.target.dispatchEvent(touchEvent);
				}
			} else {
				for (MovableObject target : touch.targets) {
					if (target != null)
						target.dispatchEvent(touchEvent);
				}
			}
			mCurrentTouches.add(touch);
		}

	}
}
