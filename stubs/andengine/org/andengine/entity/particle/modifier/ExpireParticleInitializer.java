// Stand-in for AndEngine's ExpireParticleInitializer (no particles): a new particle's lifetime in seconds.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.BaseValuesParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> extends BaseValuesParticleInitializer<T> {
	public ExpireParticleInitializer(final float pLifeTime) {
		super(pLifeTime);
	}
}
