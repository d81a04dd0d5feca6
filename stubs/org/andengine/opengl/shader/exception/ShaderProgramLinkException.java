package org.andengine.opengl.shader.exception;

/** Stand-in for AndEngine's ShaderProgramLinkException (no registry serves AndEngine). */
@SuppressWarnings("serial")
public class ShaderProgramLinkException extends ShaderProgramException {
	public ShaderProgramLinkException(final String pMessage) {
		super(pMessage);
	}
}
