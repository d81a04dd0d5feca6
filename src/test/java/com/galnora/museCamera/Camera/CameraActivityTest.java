/*
 * Tests the camera screen that CameraScreen starts. The screen builds its menus from the gallery
 * lists. It finishes when no accelerometer is present, and it ends in an error alert when the
 * camera cannot open. The preview follows its surface, the menu and info buttons toggle their
 * views, and a thumbnail tap places its image. Each test works on the activity from the base
 * class's start, with Robolectric shadows for the sensor manager and the camera.
 */
package com.galnora.museCamera.Camera;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galnora.andSparrow.SPImages.MovableObject;
import com.galnora.museCamera.Host;
import com.galnora.museCamera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraActivityTest extends CameraScreen {

	@Test
	public void startsToTheCameraScreen() {
		assertFalse(activity.isFinishing());
		// At the start there are two thumbnails each for people and creatures and one radio group
		// of two edit buttons. Every menu and the edit panel start hidden, and the info area is
		// GONE, so it takes no layout space.
		assertEquals(2, ((ViewGroup) view(R.id.peopleScrollViewLayout)).getChildCount());
		assertEquals(2, ((ViewGroup) view(R.id.creaturesScrollViewLayout)).getChildCount());
		RadioGroup editButtons = (RadioGroup) ((ViewGroup) view(R.id.editScrollViewLayout)).getChildAt(0);
		assertEquals(2, editButtons.getChildCount());
		for (int id : new int[] {R.id.peopleScrollView, R.id.creaturesScrollView, R.id.editScrollView, R.id.movableButtons}) {
			assertEquals(View.INVISIBLE, view(id).getVisibility());
		}
		assertEquals(View.GONE, view(R.id.infoArea).getVisibility());
	}

	@Test
	public void withoutAnOrientationSensorTheScreenFinishes() {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is removed before a second activity is built, and that new activity is
		// the one expected to finish, not the one from start.
		shadowOf(sensors).removeSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		assertTrue(Robolectric.buildActivity(CameraActivity.class).setup().get().isFinishing());
	}

	@Test
	public void closingTheScreenStopsItsOrientationSensing() {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The started screen registers exactly one sensor listener, and pausing, stopping and
		// destroying it must leave none.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void theCameraPreviewsWhileItsSurfaceExists() {
		Camera camera = activity.preview.mCamera;
		assertFalse(shadowOf(camera).isPreviewing());
		// The camera opened in the preview's constructor only starts previewing once a surface
		// exists, and it draws to the preview's own holder.
		Host.createSurface(activity.preview);
		assertTrue(shadowOf(camera).isPreviewing());
		assertSame(activity.preview.getHolder(), shadowOf(camera).getPreviewDisplay());

		// Calling surfaceDestroyed on the first registered callback must stop and release the
		// camera and clear the field, so a later surface opens a new one.
		shadowOf(activity.preview).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceDestroyed(activity.preview.getHolder());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(activity.preview.mCamera);
	}

	/**
	 * Makes Camera.open throw, which CameraPreview's constructor turns into
	 * CameraHardwareException.
	 */
	@Implements(Camera.class)
	public static class UnavailableCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = UnavailableCamera.class)
	public void aCameraThatCannotOpenEndsInTheErrorAlert() {
		// The failure ends in an alert with the camera error texts, and the activity keeps running
		// until its positive button is pressed.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.camera_error_title), shadowOf(alert).getTitle().toString());
		assertEquals(activity.getString(R.string.cannot_connect_camera), shadowOf(alert).getMessage().toString());
		assertFalse(activity.isFinishing());
		click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aMenuButtonShowsOneMenuAtATimeAndClosesItsOwn() {
		RadioButton people = view(R.id.showPeopleMenu);
		RadioButton creatures = view(R.id.showCreatureMenu);
		// The two menu buttons act as one choice: checking the other hides the first menu, and
		// clicking the checked one again hides its own menu and unchecks the group, which leaves
		// id -1.
		click(people);
		assertEquals(View.VISIBLE, view(R.id.peopleScrollView).getVisibility());
		click(creatures);
		assertEquals(View.INVISIBLE, view(R.id.peopleScrollView).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.creaturesScrollView).getVisibility());
		click(creatures);
		assertEquals(View.INVISIBLE, view(R.id.creaturesScrollView).getVisibility());
		assertEquals(-1, ((RadioGroup) view(R.id.leftButtonGroup)).getCheckedRadioButtonId());
	}

	@Test
	public void theInfoAreaShowsAndATapHidesIt() {
		click(view(R.id.showInfo));
		assertEquals(View.VISIBLE, view(R.id.infoArea).getVisibility());
		click(view(R.id.infoArea));
		assertEquals(View.GONE, view(R.id.infoArea).getVisibility());
	}

	@Test
	public void aThumbnailPlacesItsImageCentredAtItsSettingsScale() {
		click(view(R.id.showPeopleMenu));
		// Placing an image closes the people menu that was open.
		MovableObject anna = place("anna");
		assertEquals(View.INVISIBLE, view(R.id.peopleScrollView).getVisibility());
		MovableObject medusa = place("medusa");
		MovableObject secondAnna = place("anna");

		assertEquals(3, stage.getChildCount());
		// Each image's centre, its x plus half its width, must land on half the display size
		// within 0.01. Anna keeps her 200 px width at scale 0.8, medusa is scaled 0.6, and the
		// second anna shares the first one's texture.
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		for (MovableObject image : new MovableObject[] {anna, medusa, secondAnna}) {
			assertEquals(width / 2f, image.getX() + image.getWidth() / 2, 0.01f);
			assertEquals(height / 2f, image.getY() + image.getHeight() / 2, 0.01f);
		}
		assertEquals("anna", anna.getName());
		assertEquals(200, anna.getWidth(), 0);
		assertEquals(0.8f, anna.getScaleX(), 0);
		assertEquals(0.6f, medusa.getScaleY(), 0);
		assertSame(anna.getTextureRegion().getTexture(), secondAnna.getTextureRegion().getTexture());
	}
}
