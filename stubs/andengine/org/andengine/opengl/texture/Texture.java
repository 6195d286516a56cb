// Stand-in for AndEngine's Texture (no rendering): a sized texture that its TextureManager loads and unloads.
package org.andengine.opengl.texture;

public class Texture implements ITexture {
	protected final TextureManager mTextureManager;
	protected final int mWidth;
	protected final int mHeight;
	protected final TextureOptions mTextureOptions;

	public Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	public TextureOptions getTextureOptions() {
		return this.mTextureOptions;
	}

	@Override
	public void load() {
		this.mTextureManager.loadTexture(this);
	}

	@Override
	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}
}
