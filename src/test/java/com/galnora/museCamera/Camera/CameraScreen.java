package com.galnora.museCamera.Camera;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galnora.andSparrow.SPImages.MovableObject;
import com.galnora.andSparrow.SPTouches.SPStage;
import com.galnora.museCamera.Host;
import com.galnora.museCamera.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The started camera screen, and the taps and touches a person gives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraScreen {
	ActivityController<CameraActivity> controller;
	CameraActivity activity;
	SPStage stage;

	@Before
	public void start() throws ReflectiveOperationException {
		Host.prepare();
		controller = Robolectric.buildActivity(CameraActivity.class).setup();
		activity = controller.get();
		stage = (SPStage) activity.getEngine().getScene();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	void click(View view) {
		view.performClick();
		idle();
	}

	/** Taps the name's thumbnail: people and creatures hold two each, in Galleries.plist's order. */
	MovableObject place(String name) {
		int index = Arrays.asList("anna", "clara", "medusa", "radiolaria").indexOf(name);
		ViewGroup menu = view(index < 2 ? R.id.peopleScrollViewLayout : R.id.creaturesScrollViewLayout);
		click(menu.getChildAt(index % 2));
		return (MovableObject) stage.getChildByIndex(stage.getChildCount() - 1);
	}

	/** One event on the render surface, with a pointer (ids 0, 1, ...) at each x, y pair. */
	void touch(int action, float... xy) {
		touch(view(R.id.canvas_view), action, xy);
	}

	void touch(View view, int action, float... xy) {
		touch(view, action, null, xy);
	}

	/** As touch, with the given pointer ids in place of 0, 1, ... */
	void touch(int action, int[] ids, float... xy) {
		touch(view(R.id.canvas_view), action, ids, xy);
	}

	void touch(View view, int action, int[] ids, float... xy) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids == null ? i : ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		MotionEvent event = MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		// Android recycles each event after dispatch, so the next one is the same object.
		event.recycle();
		idle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void drag(float x, float y, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}
}
