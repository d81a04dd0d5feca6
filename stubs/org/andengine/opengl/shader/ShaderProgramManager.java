// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.shader;

/** Stand-in for AndEngine's ShaderProgramManager: no GL context to load into. */
public class ShaderProgramManager {
	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
	}
}
