package org.andengine.opengl.shader;

/** Stand-in for AndEngine's ShaderProgramManager (no registry serves AndEngine): no GL context to load into. */
public class ShaderProgramManager {
	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
	}
}
