// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.util.debug;

import android.util.Log;

/** Stand-in for AndEngine's Debug: errors go to the log. */
public class Debug {
	public static void e(final Throwable pThrowable) {
		Log.e("AndEngine", "Error", pThrowable);
	}
}
