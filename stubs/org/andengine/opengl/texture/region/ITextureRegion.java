// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Stand-in for AndEngine's ITextureRegion: a part of a texture. */
public interface ITextureRegion {
	ITexture getTexture();
	float getWidth();
	float getHeight();
}
