package com.galnora.museCamera.Camera;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.galnora.andSparrow.SPTouches.SPStage;
import com.galnora.museCamera.R;
import com.galnora.museCamera.museCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Takes a photo with the camera, draws the engine's overlay over it, saves the result as a JPEG in
 * DCIM/<gallery_name>/ and registers it in the media store.
 */
public class ImageGrabber {
	private static final String TAG = "ImageGrabber";

	private SPStage mStage;

	public ImageGrabber(SPStage stage) {
		mStage = stage;
	}

	public void takePicture(Camera camera, final RenderSurfaceView surface) {
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(final byte[] data, Camera pictureCamera) {
				// Taking a picture stops the preview.
				pictureCamera.startPreview();
				// The overlay is read from the engine's surface, so on its GL thread.
				surface.queueEvent(new Runnable() {
					@Override
					public void run() {
						Bitmap overlay = null;
						// An empty stage has nothing to lay over the photo.
						if (mStage.getChildCount() > 0) {
							overlay = readOverlay(surface.getWidth(), surface.getHeight());
						}
						savePicture(data, overlay);
					}
				});
			}
		});
	}

	private Bitmap readOverlay(int width, int height) {
		IntBuffer buffer = IntBuffer.allocate(width * height);
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
		int[] rgba = buffer.array();
		int[] argb = new int[width * height];
		// GL rows run from the bottom, with red in the low byte; the bitmap's from the top, with
		// blue in the low byte.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = rgba[y * width + x];
				argb[(height - 1 - y) * width + x] = (pixel & 0xff00ff00) | ((pixel & 0xff) << 16) | ((pixel >> 16) & 0xff);
			}
		}
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}

	private void savePicture(byte[] jpeg, Bitmap overlay) {
		Context context = museCamera.getAppContext();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
		if (overlay != null) {
			new Canvas(photo).drawBitmap(overlay, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
		}

		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				context.getString(R.string.gallery_name));
		dir.mkdirs();
		try {
			File file = File.createTempFile("IMG_", ".jpg", dir);
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (IOException e) {
			Log.e(TAG, "Saving the picture failed", e);
		}
	}
}
