// Stand-in for AndEngine's AlphaParticleModifier (no particles): a particle's alpha from one value to another between two times of its life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.BaseValuesParticleInitializer;

public class AlphaParticleModifier<T extends IEntity> extends BaseValuesParticleInitializer<T> implements IParticleModifier<T> {
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		super(pFromTime, pToTime, pFromAlpha, pToAlpha);
	}
}
