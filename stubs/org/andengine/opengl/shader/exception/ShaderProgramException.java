package org.andengine.opengl.shader.exception;

/** Stand-in for AndEngine's ShaderProgramException (no registry serves AndEngine). */
@SuppressWarnings("serial")
public class ShaderProgramException extends RuntimeException {
	public ShaderProgramException(final String pMessage) {
		super(pMessage);
	}
}
