// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.texture;

/** Stand-in for AndEngine's ITextureStateListener. */
public interface ITextureStateListener {
	void onLoadedToHardware(final ITexture pTexture);
	void onUnloadedFromHardware(final ITexture pTexture);
}
