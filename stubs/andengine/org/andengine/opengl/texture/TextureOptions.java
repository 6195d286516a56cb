// Stand-in for AndEngine's TextureOptions (no rendering): filter, wrap and premultiplied-alpha settings of a texture.
package org.andengine.opengl.texture;

import android.opengl.GLES20;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions(GLES20.GL_NEAREST, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, true);

	public final int mMinFilter;
	public final int mMagFilter;
	public final int mWrapT;
	public final int mWrapS;
	public final boolean mPreMultiplyAlpha;

	public TextureOptions(final int pMinFilter, final int pMagFilter, final int pWrapT, final int pWrapS, final boolean pPreMultiplyAlpha) {
		this.mMinFilter = pMinFilter;
		this.mMagFilter = pMagFilter;
		this.mWrapT = pWrapT;
		this.mWrapS = pWrapS;
		this.mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
