// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.ITextureStateListener;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's RenderTexture: a texture that entities are
 * drawn into. Drawing is the renderer's part: with no GL context these members do nothing, and the
 * texture is never loaded to hardware, so its state listener is not called.
 */
public class RenderTexture extends Texture {
	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		super(pTextureManager, pWidth, pHeight);
	}

	public void setTextureStateListener(final ITextureStateListener pTextureStateListener) {
	}

	public void init(final GLState pGLState) {
	}

	public void begin(final GLState pGLState, final boolean pFlipped, final boolean pAppendTransformation) {
	}

	public void begin(final GLState pGLState, final boolean pFlipped, final boolean pAppendTransformation, final Color pColor) {
	}

	public void flush(final GLState pGLState) {
	}

	public void end(final GLState pGLState) {
	}

	public void end(final GLState pGLState, final boolean pFlush, final boolean pFinish) {
	}

	public void bind(final GLState pGLState, final int pGLActiveTexture) {
	}
}
