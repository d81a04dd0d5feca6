package org.andengine.opengl.texture;

import java.util.HashMap;

/** Stand-in for AndEngine's TextureManager (no registry serves AndEngine): it keeps textures mapped by name. */
public class TextureManager {
	private final HashMap<String, ITexture> mTexturesMapped = new HashMap<String, ITexture>();

	public ITexture getMappedTexture(final String pID) {
		return mTexturesMapped.get(pID);
	}

	public void addMappedTexture(final String pID, final ITexture pTexture) {
		mTexturesMapped.put(pID, pTexture);
	}
}
