// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.util;

/** Stand-in for AndEngine's GLState: the stand-in has no GL context. */
public class GLState {
	private final float[] mModelViewProjectionGLMatrix = new float[16];

	public float[] getModelViewProjectionGLMatrix() { return mModelViewProjectionGLMatrix; }
}
