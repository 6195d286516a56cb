// Stand-in for AndEngine's ITextureRegion (no rendering): a rectangle of a texture and its size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();

	ITexture getTexture();

	ITextureRegion deepCopy();
}
