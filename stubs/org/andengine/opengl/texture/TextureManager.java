// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.texture;

import java.util.HashMap;

/** Stand-in for AndEngine's TextureManager: it keeps textures mapped by name. */
public class TextureManager {
	private final HashMap<String, ITexture> mTexturesMapped = new HashMap<String, ITexture>();

	public ITexture getMappedTexture(final String pID) {
		return mTexturesMapped.get(pID);
	}

	public void addMappedTexture(final String pID, final ITexture pTexture) {
		mTexturesMapped.put(pID, pTexture);
	}
}
