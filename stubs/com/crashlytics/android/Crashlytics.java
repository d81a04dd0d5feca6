// Stand-in for Crashlytics, which no registry serves (see README).
package com.crashlytics.android;

import android.content.Context;

/** Stand-in for the Crashlytics crash-reporting service: starting it does nothing. */
public class Crashlytics {
	public static void start(Context context) {
	}
}
