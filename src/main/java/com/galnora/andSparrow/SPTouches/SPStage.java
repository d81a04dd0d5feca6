/*
 * Scene that roots touch handling: processTouches hands each batch of touches to its
 * SPTouchProcessor, which hit-tests them against this stage's children and dispatches events to
 * the hits. The mode set through setModeMovableImages is also broadcast to listeners. It decides
 * whether a touch gets one topmost target or every child under it. Child order matters because hit
 * testing runs from the last child, drawn on top, to the first.
 */
package com.galnora.andSparrow.SPTouches;

import android.content.Intent;
import android.graphics.PointF;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.galnora.andSparrow.SPImages.MovableObject;
import com.galnora.museCamera.museCamera;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.scene.Scene;

public class SPStage extends Scene implements ISPEntity {
	private static final String TAG = "SPStage";

	/**
	 * Created with this stage as its root, so its hit tests go through hitTestPoint and
	 * hitTestPointOnAll below.
	 */
	private SPTouchProcessor mTouchProcessor = new SPTouchProcessor(this);
	/**
	 * Timestamp of the last event handled by dispatchEvent, kept to drop repeats of the same
	 * event.
	 */
	private long mLastTouchTimestamp = 0;
	/**
	 * True only in "paint" and "erase" modes.
	 */
	private boolean mProcessMultipleTargets = false;
	public MovableObject mCurrentObject = null;

	void processTouches(ArrayList<SPTouch> touches) {
		mTouchProcessor.processTouches(touches, mProcessMultipleTargets);
	}
	
	/**
	 * Out-of-range indices make this a no-op; with three children, swapping 0 and 3 changes
	 * nothing.
	 */
	public void swapChildren(final int first_index, final int sec_index) {
		
		int num_kids = mChildren.size();
		Log.v(TAG, String.format("SWAPPING 1:%d with 2:%d in array of size:%d", first_index, sec_index, num_kids));
		
		if(first_index >= 0 && first_index < num_kids &&
			sec_index >= 0 && sec_index < num_kids) {
				Collections.swap(mChildren, first_index, sec_index);
		}
	}
	
	/**
	 * Compares by identity, searching from the topmost child, and returns -1 when the object is
	 * not a child.
	 */
	public int getIndexOfChild(MovableObject child_image_object) {
		int index = -1;
		
		Log.v(TAG, String.format("geeting the index of %d children", mChildren.size()));
		for(int i = mChildren.size() -1; i >= 0; i--) {
			MovableObject eachObject = (MovableObject) mChildren.get(i);
			if(eachObject == child_image_object) {
				Log.v(TAG, String.format("Found Child num %d children", i));
				index = i;
				break;
			}
		}
		return index;
	}
	
	public void setModeMovableImages(String mode) {
		Intent intent = new Intent("setModeMovableImages");
		intent.putExtra("mode", mode);
		LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(intent);

		if(mode.contentEquals("paint") || mode.contentEquals("erase")) {
			mProcessMultipleTargets = true;
		}
		else {
			mProcessMultipleTargets = false;
		}
	}

	@Override
	public MovableObject hitTestPoint(PointF point, boolean forTouch) {
		if (forTouch && !mVisible) {
			return null;
		}
		MovableObject target = null;
		if (this.mChildren != null) {
			// Matches only the exact class name, so subclasses of MovableObject are skipped; the
			// first child that reports a hit wins.
			for (int i = this.mChildren.size() - 1; i >= 0; i--) {
				if (this.mChildren.get(i).getClass().getName()
						.equals("com.galnora.andSparrow.SPImages.MovableObject")) {
					MovableObject movableObject = (MovableObject) this.mChildren
							.get(i);
					target = movableObject.hitTestPoint(point, forTouch);
					if (target != null)
						break;
				}
			}
		}
		return target;
	}

	public ArrayList<MovableObject> hitTestPointOnAll(PointF point,
			boolean forTouch) {
		// Returns null rather than an empty list when the stage is hidden and the test is for a
		// touch.
		if (forTouch && !mVisible) {
			return null;
		}
		ArrayList<MovableObject> target = new ArrayList<MovableObject>();
		if (this.mChildren != null) {
			for (int i = this.mChildren.size() - 1; i >= 0; i--) {
				if (this.mChildren.get(i).getClass().getName()
						.equals("com.galnora.andSparrow.SPImages.MovableObject")) {
					MovableObject movableObject = (MovableObject) this.mChildren
							.get(i);
					// Uses contains on each child directly instead of the child's own
					// hitTestPoint, and collects every match from top to bottom.
					if (movableObject.contains(point.x, point.y))
						target.add(movableObject);
				}
			}
		}
		return target;
	}

	@Override
	public void dispatchEvent(SPTouchEvent event) {
		long timeStamp = event.getTimestamp();

		// All touches in one batch share a timestamp, so the same event delivered repeatedly is
		// handled only on its first delivery.
		if (timeStamp != mLastTouchTimestamp) {
			mLastTouchTimestamp = timeStamp;
			this.onTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(SPTouchEvent event) {
		Log.v(TAG, "Touch on the SPStage");
		return true;
	}

}
