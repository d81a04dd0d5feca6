/*
 * Holds one static helper that ends an activity through an alert the person must answer, since the
 * dialog cannot be dismissed any other way.
 */
package com.galnora.museCamera.Camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galnora.museCamera.R;

public class Util {

	/**
	 * Shows an alert that cannot be cancelled; its button finishes the activity.
	 */
	public static void showFatalErrorAndFinish(final Activity activity, String title, String message) {
		// The builder takes the activity as its context, and the same final reference lets the
		// button's listener finish it.
		new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.details_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.show();
	}
}
