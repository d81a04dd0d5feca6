// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.entity.scene.background;

/** Stand-in for AndEngine's Background: a clear colour, not drawn. */
public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
	}
}
