// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.engine.options;

/** Stand-in for AndEngine's ScreenOrientation. */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
