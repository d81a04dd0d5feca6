package org.andengine.entity.scene.background;

/** Stand-in for AndEngine's Background (no registry serves AndEngine): a clear colour, not drawn. */
public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
	}
}
