// Stand-in for AndEngine's Font (no rendering): text measured by a plain rule from the font size, since nothing is drawn.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private static final float ADVANCE_PER_SIZE = 0.6f;
	private static final float LINE_HEIGHT_PER_SIZE = 1.2f;

	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final float mSize;

	public Font(final FontManager pFontManager, final ITexture pTexture, final float pSize) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mSize = pSize;
	}

	public float measureText(final CharSequence pText) {
		return pText.length() * this.mSize * ADVANCE_PER_SIZE;
	}

	public float getLineHeight() {
		return this.mSize * LINE_HEIGHT_PER_SIZE;
	}

	public void load() {
		this.mTexture.load();
		this.mFontManager.loadFont(this);
	}

	public void unload() {
		this.mTexture.unload();
		this.mFontManager.unloadFont(this);
	}
}
