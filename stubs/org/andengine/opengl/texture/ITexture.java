package org.andengine.opengl.texture;

/** Stand-in for AndEngine's ITexture (no registry serves AndEngine). */
public interface ITexture {
	int getWidth();
	int getHeight();
	int getHardwareTextureID();
	void load();
	void unload();
	boolean isLoadedToHardware();
}
