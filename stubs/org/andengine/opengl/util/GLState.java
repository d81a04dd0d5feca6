package org.andengine.opengl.util;

/** Stand-in for AndEngine's GLState (no registry serves AndEngine): the stand-in has no GL context. */
public class GLState {
	private final float[] mModelViewProjectionGLMatrix = new float[16];

	public float[] getModelViewProjectionGLMatrix() { return mModelViewProjectionGLMatrix; }
}
