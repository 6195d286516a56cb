// Stand-in for AndEngine's Shape/RectangularShape (no rendering): a sized entity with a blend function.
package org.andengine.entity.shape;

import android.opengl.GLES20;

import org.andengine.entity.Entity;

public abstract class Shape extends Entity {
	private int mBlendFunctionSource = GLES20.GL_ONE;
	private int mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * The blend settings are only stored here, since nothing is drawn with them.
	 */
	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}
}
