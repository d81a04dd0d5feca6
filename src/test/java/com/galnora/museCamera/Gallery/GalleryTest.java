/*
 * Robolectric tests of the photo gallery. Before each test, three JPEGs are written and entered in
 * the media store with different date-taken values, and MainGallery is launched. The tests then
 * check the grid's rows and order, the GridViewAdapter thumbnail cache and its executor, a tap
 * that opens FullScreenImage, and both answers to the delete dialog. Each test sees fresh copies
 * of the fields, filled by showTheGallery.
 */
package com.galnora.museCamera.Gallery;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnora.museCamera.Host;
import com.galnora.museCamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Two photos in the gallery's folder, the newer one first, and one in another folder. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	File older;
	File newer;
	long olderId;
	long newerId;
	ActivityController<MainGallery> controller;
	GridView grid;

	@Before
	public void showTheGallery() throws Exception {
		// Host.prepare must run before any insert, because it registers the provider that answers
		// the media store authority.
		Host.prepare();
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		older = new File(dcim, "museCamera/older.jpg");
		olderId = save(older, 1000);
		newer = new File(dcim, "museCamera/newer.jpg");
		newerId = save(newer, 2000);
		// This photo has the largest date taken (3000), so a grid of two starting with newerId
		// shows that rows are filtered by folder, not just cut to the newest.
		save(new File(dcim, "Other/elsewhere.jpg"), 3000);
		// Robolectric's image decoder reads no file descriptor, so the host hands out one thumbnail.
		ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
		// setup() runs the activity through resume, so the grid has its adapter and laid-out
		// children before any test reads them.
		controller = Robolectric.buildActivity(MainGallery.class).setup();
		grid = controller.get().findViewById(R.id.gridView);
	}

	/**
	 * Writes a real 64x48 JPEG, then inserts a row holding its path and date taken, and returns
	 * the id parsed from the URI the provider gives back.
	 */
	private static long save(File file, long dateTaken) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
	}

	/**
	 * Needs a laid-out child at the position. The intent MainGallery starts on the click is
	 * replayed to build the FullScreenImage.
	 */
	private FullScreenImage open(int position) {
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		return Robolectric.buildActivity(FullScreenImage.class, intent).setup().get();
	}

	@Test
	public void theGridListsTheGalleryFolderNewestFirstAndLoadsThumbnails() throws InterruptedException {
		assertEquals(2, grid.getCount());
		assertEquals(newerId, grid.getItemIdAtPosition(0));
		assertEquals(olderId, grid.getItemIdAtPosition(1));

		GridViewAdapter adapter = (GridViewAdapter) grid.getAdapter();
		// Polls for up to 5 seconds (500 × 10 ms) until background loads have cached both
		// thumbnails; idling the main looper afterwards lets their posted results reach the views.
		for (int i = 0; i < 500 && (adapter.mCache.get(newerId) == null || adapter.mCache.get(olderId) == null); i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap thumbnail = adapter.mCache.get(newerId);
		// assertSame shows that the cell holds the very bitmap that was cached.
		assertSame(thumbnail, ((BitmapDrawable) ((ImageView) grid.getChildAt(0)).getDrawable()).getBitmap());
	}

	@Test
	public void aViewReboundToACachedImageKeepsItWhenItsEarlierLoadEnds() throws Exception {
		GridViewAdapter adapter = (GridViewAdapter) grid.getAdapter();
		// Draining the original executor and idling first means no load from the first layout can
		// finish later and change the view.
		adapter.executorService.shutdown();
		adapter.executorService.awaitTermination(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		// Loads wait until the latch opens.
		CountDownLatch held = new CountDownLatch(1);
		adapter.executorService = Executors.newSingleThreadExecutor();
		// The single thread is blocked on the latch, so any load that bindView submits waits in
		// the queue behind it.
		adapter.executorService.submit(() -> held.await(5, TimeUnit.SECONDS));
		// With newer uncached and older cached, the first bind queues a load, while the second can
		// show the cached bitmap at once.
		adapter.mCache.remove(newerId);
		Bitmap olderThumbnail = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		adapter.mCache.put(olderId, olderThumbnail);

		ImageView view = (ImageView) grid.getChildAt(0);
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(0);
		adapter.bindView(view, controller.get(), cursor);
		cursor.moveToPosition(1);
		adapter.bindView(view, controller.get(), cursor);
		// Releasing the latch lets the queued load for the newer image finish and post its result
		// after the view was rebound to the older one.
		held.countDown();
		adapter.executorService.shutdown();
		adapter.executorService.awaitTermination(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(olderThumbnail, ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void aTapShowsThatImageFullScreen() {
		FullScreenImage image = open(1);
		// The extra is keyed by MainGallery's class name; -1 is returned only if the extra is
		// missing.
		assertEquals(olderId, image.getIntent().getLongExtra(MainGallery.class.getName(), -1));
		ImageView view = image.findViewById(R.id.fullimage);
		// A width of 64 matches the saved JPEG, not the 8x6 thumbnail bitmap, so the full file was
		// decoded.
		assertEquals(64, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void deletingAfterYesLeavesTheOtherPhotoAloneInTheGrid() {
		FullScreenImage image = open(0);
		image.findViewById(R.id.delete_button).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(image.getString(R.string.delete_image_popup_title), shadowOf(alert).getTitle().toString());
		assertEquals(image.getString(R.string.delete_image_popup_msg), shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(image.isFinishing());
		assertFalse(newer.exists());
		assertTrue(older.exists());

		// Pausing and resuming makes the grid show the media store as it stands after the delete.
		controller.pause().resume();
		assertEquals(1, grid.getCount());
		assertEquals(olderId, grid.getItemIdAtPosition(0));
	}

	@Test
	public void noKeepsThePhoto() {
		FullScreenImage image = open(0);
		image.findViewById(R.id.delete_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(image.isFinishing());
		assertTrue(newer.exists());
		// The row is still found by its id, so answering No removed neither the file nor its media
		// store entry.
		Cursor row = image.getContentResolver().query(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newerId), null, null, null, null);
		assertEquals(1, row.getCount());
	}
}
