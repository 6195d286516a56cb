// Stand-in for AndEngine's AlphaParticleInitializer (no particles): a new particle's alpha.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class AlphaParticleInitializer<T extends IEntity> extends BaseValuesParticleInitializer<T> {
	public AlphaParticleInitializer(final float pAlpha) {
		super(pAlpha);
	}
}
