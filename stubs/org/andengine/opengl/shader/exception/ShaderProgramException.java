// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.shader.exception;

/** Stand-in for AndEngine's ShaderProgramException. */
@SuppressWarnings("serial")
public class ShaderProgramException extends RuntimeException {
	public ShaderProgramException(final String pMessage) {
		super(pMessage);
	}
}
