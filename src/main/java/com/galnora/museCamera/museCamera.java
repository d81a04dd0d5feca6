package com.galnora.museCamera;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept for the parts that are not given one, such as the local
 * broadcasts between the scene and the camera screen.
 */
public class museCamera extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		museCamera.context = getApplicationContext();
	}

	public static Context getAppContext() {
		return museCamera.context;
	}
}
