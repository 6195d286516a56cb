// Stand-in for AndEngine's BitmapTextureAtlas (no rendering): a sized texture whose placed images must lie inside it.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends Texture {
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		this(pTextureManager, pWidth, pHeight, TextureOptions.DEFAULT);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	/**
	 * The bounds are checked but the source is not kept, whereas AndEngine's atlas stores its
	 * sources for upload.
	 */
	public void addTextureAtlasSource(final String pName, final int pX, final int pY, final int pWidth, final int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > this.mWidth || pY + pHeight > this.mHeight) {
			throw new IllegalArgumentException("Source '" + pName + "' (" + pWidth + "x" + pHeight + " at " + pX + "," + pY + ") exceeds the atlas bounds " + this.mWidth + "x" + this.mHeight);
		}
	}
}
