package org.andengine.opengl.texture;

/** Stand-in for AndEngine's ITextureStateListener (no registry serves AndEngine). */
public interface ITextureStateListener {
	void onLoadedToHardware(final ITexture pTexture);
	void onUnloadedFromHardware(final ITexture pTexture);
}
