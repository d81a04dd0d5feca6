package org.andengine.engine.options;

/** Stand-in for AndEngine's ScreenOrientation (no registry serves AndEngine). */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
