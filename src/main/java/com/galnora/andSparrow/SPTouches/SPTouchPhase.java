/*
 * Touch lifecycle states; SPTouchController only ever assigns Began, Moved, Ended and Cancelled.
 */
package com.galnora.andSparrow.SPTouches;

public enum SPTouchPhase {
	SPTouchPhaseBegan,
	SPTouchPhaseMoved,
	SPTouchPhaseStationary,
	SPTouchPhaseEnded,
	SPTouchPhaseCancelled,
	SPTouchPhaseInvalid
}
