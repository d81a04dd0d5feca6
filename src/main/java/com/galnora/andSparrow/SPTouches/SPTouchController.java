/*
 * Turns Android motion events into SPTouch lists. For each pointer it sets the position, the
 * previous position remembered per pointer ID, a phase, and a tap count built by matching the
 * times and positions of downs and ups. The finished list is posted to the engine's update thread,
 * where SPStage.processTouches hit-tests and dispatches it. Both maps of remembered state are
 * keyed by the MotionEvent object and are cleared whenever a different object arrives.
 */
package com.galnora.andSparrow.SPTouches;

import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.Engine;
import org.andengine.input.touch.controller.BaseTouchController;

public class SPTouchController extends BaseTouchController {
	private final static String TAG = "SPTouchController";
	/**
	 * Last known position for each pointer ID; an entry is created on first sight and removed when
	 * that pointer ends or is cancelled.
	 */
	HashMap<MotionEvent, HashMap<Integer, Vector2>> previousMotionEvents = new HashMap<MotionEvent, HashMap<Integer, Vector2>>();
	/**
	 * Most recent down or up touch for each pointer ID, compared against the next down or up to
	 * count taps.
	 */
	HashMap<MotionEvent, HashMap<Integer, SPTouch>> endedMotionEvents = new HashMap<MotionEvent, HashMap<Integer, SPTouch>>();
	/**
	 * In nanoseconds, to match System.nanoTime: 180,000,000 ns is 0.18 s.
	 */
	protected static final long TAP_MAX_DELAY = 180000000L;
	/**
	 * In the units of MotionEvent.getX and getY.
	 */
	protected static final long TAP_MAX_DISTANCE = 30;
	private SPStage mStage;
	private Engine mEngine;

	public SPTouchController(SPStage stage, Engine engine) {
		mStage = stage;
		mEngine = engine;
	}

	private SPTouchPhase getSPTouchPhase(final int motionEventAction) {
		// Strips the pointer index bits; for example, ACTION_POINTER_UP for pointer index 1 is
		// 0x0106, which masks to 6 and maps to Ended. Any action outside these cases, such as a
		// hover, throws.
		final int action = motionEventAction & MotionEvent.ACTION_MASK;
		SPTouchPhase phase;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			phase = SPTouchPhase.SPTouchPhaseBegan;
			break;
		case MotionEvent.ACTION_MOVE:
			phase = SPTouchPhase.SPTouchPhaseMoved;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			phase = SPTouchPhase.SPTouchPhaseCancelled;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			phase = SPTouchPhase.SPTouchPhaseEnded;
			break;
		default:
			throw new IllegalArgumentException("Invalid Action detected: "
					+ action);
		}
		return phase;
	}

	@Override
	public void onHandleMotionEvent(final MotionEvent currentMotionEvent) {
		final ArrayList<SPTouch> touches = new ArrayList<SPTouch>();

		// An event object not already seen discards all remembered positions and tap history.
		if (!previousMotionEvents.containsKey(currentMotionEvent)) {
			previousMotionEvents.clear();
			endedMotionEvents.clear();
			previousMotionEvents.put(currentMotionEvent,
					new HashMap<Integer, Vector2>());
			endedMotionEvents.put(currentMotionEvent,
					new HashMap<Integer, SPTouch>());
		}

		// One shared timestamp from the system clock, not the event's own time, for every touch in
		// this batch.
		long currentMotionEventTimestampNanos = System.nanoTime();

		// Walks pointers from the highest index down, so touches are listed in reverse pointer
		// order.
		for (int i = currentMotionEvent.getPointerCount() - 1; i >= 0; i--) {
			SPTouch touch = new SPTouch();
			touch.pointerID = currentMotionEvent.getPointerId(i);
			touch.timestamp = currentMotionEventTimestampNanos;
			touch.globalX = currentMotionEvent.getX(i);
			touch.globalY = currentMotionEvent.getY(i);
			// The pointer that caused the event gets the action's phase. When one finger of several
			// goes down or lifts, the fingers that stay down count as moved.
			final int pointerIndexOfAction = currentMotionEvent.getActionIndex();
			touch.phase = getSPTouchPhase(currentMotionEvent.getAction());
			if (i != pointerIndexOfAction
					&& (touch.phase == SPTouchPhase.SPTouchPhaseBegan || touch.phase == SPTouchPhase.SPTouchPhaseEnded)) {
				touch.phase = SPTouchPhase.SPTouchPhaseMoved;
			}
			touch.tapCount = 0;

			// A pointer seen for the first time reports its current position as its previous one,
			// so its first move delta is zero.
			if (previousMotionEvents.get(currentMotionEvent).containsKey(
					touch.pointerID)) {
				Vector2 previousVector = previousMotionEvents
						.get(currentMotionEvent).get(touch.pointerID);
				touch.previousGlobalX = previousVector.x;
				touch.previousGlobalY = previousVector.y;
				if (touch.phase == SPTouchPhase.SPTouchPhaseEnded
						|| touch.phase == SPTouchPhase.SPTouchPhaseCancelled) {
					previousMotionEvents.get(currentMotionEvent).remove(
							touch.pointerID);
				} else {
					previousVector.x = touch.globalX;
					previousVector.y = touch.globalY;
				}
			} else {
				previousMotionEvents.get(currentMotionEvent).put(touch.pointerID,
						new Vector2(touch.globalX, touch.globalY));
				touch.previousGlobalX = touch.globalX;
				touch.previousGlobalY = touch.globalY;
			}

			// Tap counting looks only at the pointer that caused the action.
			if (i == pointerIndexOfAction) {
				if (touch.phase == SPTouchPhase.SPTouchPhaseBegan) {
					if (endedMotionEvents.get(currentMotionEvent).containsKey(
							touch.pointerID)) {
						SPTouch endedTouch = endedMotionEvents.get(
								currentMotionEvent).get(touch.pointerID);
						// Checks the distance from the ended touch against the limit. For example,
						// dx=20 and dy=15 give 25, which passes.
						if ((touch.timestamp - endedTouch.timestamp) < TAP_MAX_DELAY) {
							if (Math.hypot(touch.globalX - endedTouch.globalX,
									touch.globalY - endedTouch.globalY) < TAP_MAX_DISTANCE) {
								touch.tapCount = endedTouch.tapCount;
							}
						}
					}

					// Stores the down touch so the matching up can measure how long and how far
					// the press was.
					endedMotionEvents.get(currentMotionEvent).put(touch.pointerID,
							touch);
				}
				// Example: down at 0 ms, then up at 100 ms and 10 px away, gives tapCount 1. A
				// second down 50 ms later nearby carries the 1 forward, and its quick up gives 2.
				// A slow or distant release keeps tapCount 0, and the next down then starts again
				// from 0.
				if (touch.phase == SPTouchPhase.SPTouchPhaseEnded) {
					if (endedMotionEvents.get(currentMotionEvent).containsKey(
							touch.pointerID)) {
						SPTouch endedTouch = endedMotionEvents.get(
								currentMotionEvent).get(touch.pointerID);
						if ((touch.timestamp - endedTouch.timestamp) < TAP_MAX_DELAY) {
							if (Math.hypot(touch.globalX - endedTouch.globalX,
									touch.globalY - endedTouch.globalY) < TAP_MAX_DISTANCE) {
								touch.tapCount = endedTouch.tapCount + 1;
								Log.v(TAG,
										String.format(
												"Tap %d Detected on pointer %d:",
												touch.tapCount, touch.pointerID));
							}
						}
					}

					endedMotionEvents.get(currentMotionEvent).put(touch.pointerID,
							touch);
				}
			}

			touches.add(touch);
		}

		// Touches are built on the calling thread but processed on the engine's update thread,
		// which runs scene updates.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				SPTouchController.this.mStage.processTouches(touches);
			}
		});

	}
}
