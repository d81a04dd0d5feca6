// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.shader.exception;

/** Stand-in for AndEngine's ShaderProgramLinkException. */
@SuppressWarnings("serial")
public class ShaderProgramLinkException extends ShaderProgramException {
	public ShaderProgramLinkException(final String pMessage) {
		super(pMessage);
	}
}
