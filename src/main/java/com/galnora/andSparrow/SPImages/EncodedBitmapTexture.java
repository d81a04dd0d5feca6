package com.galnora.andSparrow.SPImages;

import java.io.IOException;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Texture of a gallery image, read from its encoded image file (Galleries/<name>/solo.data).
 */
public class EncodedBitmapTexture extends BitmapTexture {

	public EncodedBitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener) throws IOException {
		super(pTextureManager, pInputStreamOpener);
	}
}
