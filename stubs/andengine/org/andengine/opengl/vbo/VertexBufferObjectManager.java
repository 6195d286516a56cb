// Stand-in for AndEngine's VertexBufferObjectManager (no rendering): nothing is uploaded, so it only stands where the engine passes one.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
