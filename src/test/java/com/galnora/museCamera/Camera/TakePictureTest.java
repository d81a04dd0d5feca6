/*
 * Tests taking pictures with a camera shadow that delivers a small real JPEG, so that saving can
 * decode it, draw any overlay and write a file. Two shots are taken, one with an empty stage and
 * one with anna placed. Each must leave a file in the DCIM gallery folder and a media-store row
 * holding that file's path.
 */
package com.galnora.museCamera.Camera;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.galnora.museCamera.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = TakePictureTest.JpegCamera.class)
public class TakePictureTest extends CameraScreen {

	/** Robolectric's camera hands out an empty picture; this one a 64 x 48 JPEG. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * The Camera this shadow belongs to, handed back to the callback as the picture's camera.
		 */
		@RealObject
		Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A blank 64 x 48 bitmap compressed to JPEG gives bytes the grabber can decode. Only
			// the jpeg callback is called; the shutter and raw callbacks are not.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}

	@Test
	public void eachPictureIsSavedInTheGalleryFolderAndListedInTheMediaStore() {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), activity.getString(R.string.gallery_name));
		click(view(R.id.showPeopleMenu));
		click(view(R.id.takePicture));
		// Taking a picture closes an open menu, and the preview runs again afterwards because
		// onPictureTaken restarts it.
		assertEquals(View.INVISIBLE, view(R.id.peopleScrollView).getVisibility());
		assertTrue(shadowOf(activity.preview.mCamera).isPreviewing());
		place("anna");
		click(view(R.id.takePicture));

		File[] files = folder.listFiles();
		assertEquals(2, files.length);
		// Sorting the files and ordering the rows by DATA puts both in the same path order, so
		// each file pairs with its own row.
		Arrays.sort(files);
		Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATA);
		assertEquals(2, rows.getCount());
		for (File file : files) {
			rows.moveToNext();
			assertEquals(file.getAbsolutePath(), rows.getString(0));
			// A width of 64 shows that the saved JPEG keeps the photo's size; the overlay is drawn
			// scaled onto the photo's full rectangle.
			assertEquals(64, BitmapFactory.decodeFile(file.getPath()).getWidth());
		}
	}
}
