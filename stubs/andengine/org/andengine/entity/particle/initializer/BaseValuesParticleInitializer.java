// Stand-in for AndEngine's value-span particle initializer bases (no particles): the values an initializer or modifier keeps.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public abstract class BaseValuesParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	protected final float[] mValues;

	protected BaseValuesParticleInitializer(final float... pValues) {
		this.mValues = pValues;
	}
}
