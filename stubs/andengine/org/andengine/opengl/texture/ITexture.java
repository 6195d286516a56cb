// Stand-in for AndEngine's ITexture (no rendering): a texture's size and loaded state.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();

	void unload();
}
