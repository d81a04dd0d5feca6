// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.engine.options;

/** Stand-in for AndEngine's TouchOptions: every pointer reaches the controller. */
public class TouchOptions {
	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		return this;
	}
}
