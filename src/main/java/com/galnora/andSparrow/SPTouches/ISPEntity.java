/*
 * Entity contract for touch handling: hit-test a point for a MovableObject, receive dispatched
 * events and handle them.
 */
package com.galnora.andSparrow.SPTouches;

import android.graphics.PointF;

import com.galnora.andSparrow.SPImages.MovableObject;

import org.andengine.entity.IEntity;

public interface ISPEntity extends IEntity {
	void dispatchEvent(SPTouchEvent event);
	MovableObject hitTestPoint(PointF point, boolean forTouch);
	boolean onTouchEvent(SPTouchEvent event);
}
