// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.vbo.attribute;

/** Stand-in for AndEngine's VertexBufferObjectAttributes. */
public class VertexBufferObjectAttributes {
}
