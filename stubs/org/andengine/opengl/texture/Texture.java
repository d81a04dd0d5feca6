// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's Texture: a texture of a given size that is
 * loaded and unloaded; with no GL context nothing is uploaded and the hardware id stays -1.
 */
public abstract class Texture implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private boolean mLoaded = false;

	public Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override public int getWidth() { return mWidth; }
	@Override public int getHeight() { return mHeight; }
	@Override public int getHardwareTextureID() { return -1; }
	@Override public boolean isLoadedToHardware() { return mLoaded; }
	@Override public void load() { mLoaded = true; }
	@Override public void unload() { mLoaded = false; }
}
