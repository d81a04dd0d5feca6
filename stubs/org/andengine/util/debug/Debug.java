package org.andengine.util.debug;

import android.util.Log;

/** Stand-in for AndEngine's Debug (no registry serves AndEngine): errors go to the log. */
public class Debug {
	public static void e(final Throwable pThrowable) {
		Log.e("AndEngine", "Error", pThrowable);
	}
}
