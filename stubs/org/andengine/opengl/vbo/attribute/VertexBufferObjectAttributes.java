package org.andengine.opengl.vbo.attribute;

/** Stand-in for AndEngine's VertexBufferObjectAttributes (no registry serves AndEngine). */
public class VertexBufferObjectAttributes {
}
