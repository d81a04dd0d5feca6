// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.texture;

/** Stand-in for AndEngine's ITexture. */
public interface ITexture {
	int getWidth();
	int getHeight();
	int getHardwareTextureID();
	void load();
	void unload();
	boolean isLoadedToHardware();
}
