// Stand-in for AndEngine's CircleParticleEmitter (no particles): a circle's centre and radius.
package org.andengine.entity.particle.emitter;

public class CircleParticleEmitter implements IParticleEmitter {
	protected final float mCenterX;
	protected final float mCenterY;
	protected final float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mRadius = pRadius;
	}
}
