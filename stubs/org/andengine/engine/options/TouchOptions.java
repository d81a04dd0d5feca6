package org.andengine.engine.options;

/** Stand-in for AndEngine's TouchOptions (no registry serves AndEngine): every pointer reaches the controller. */
public class TouchOptions {
	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		return this;
	}
}
