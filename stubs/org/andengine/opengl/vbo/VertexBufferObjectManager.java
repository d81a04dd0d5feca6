// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.vbo;

/** Stand-in for AndEngine's VertexBufferObjectManager: no buffers to manage. */
public class VertexBufferObjectManager {
}
