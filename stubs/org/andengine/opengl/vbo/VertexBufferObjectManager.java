package org.andengine.opengl.vbo;

/** Stand-in for AndEngine's VertexBufferObjectManager (no registry serves AndEngine): no buffers to manage. */
public class VertexBufferObjectManager {
}
