// Stand-in for AndEngine's RectangleParticleEmitter (no particles): a rectangle's centre and size.
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter implements IParticleEmitter {
	protected final float mCenterX;
	protected final float mCenterY;
	protected final float mWidth;
	protected final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
