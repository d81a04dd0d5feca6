// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for AndEngine's TextureRegionFactory. */
public class TextureRegionFactory {
	/** A region that covers the whole texture. */
	public static ITextureRegion extractFromTexture(final ITexture pTexture) {
		return new ITextureRegion() {
			@Override public ITexture getTexture() { return pTexture; }
			@Override public float getWidth() { return pTexture.getWidth(); }
			@Override public float getHeight() { return pTexture.getHeight(); }
		};
	}
}
