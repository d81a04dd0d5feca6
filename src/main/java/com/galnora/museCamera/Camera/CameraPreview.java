package com.galnora.museCamera.Camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Live preview of the back camera. The camera is opened with the view, previews once the surface
 * exists and is let go when the surface goes.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "CameraPreview";

	// Taking a picture uses the open camera.
	public Camera mCamera;

	public CameraPreview(Context context) throws CameraHardwareException {
		super(context);
		mCamera = openCamera();
		getHolder().addCallback(this);
	}

	private static Camera openCamera() throws CameraHardwareException {
		try {
			return Camera.open();
		} catch (RuntimeException e) {
			throw new CameraHardwareException(e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The camera went with the last surface, so a new surface opens it again.
			if (mCamera == null) {
				mCamera = openCamera();
			}
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (CameraHardwareException e) {
			Log.e(TAG, "Opening the camera failed", e);
		} catch (IOException e) {
			Log.e(TAG, "Starting the preview failed", e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
