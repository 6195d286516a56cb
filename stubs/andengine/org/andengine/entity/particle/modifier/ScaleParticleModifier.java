// Stand-in for AndEngine's ScaleParticleModifier (no particles): a particle's scale from one value to another between two times of its life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.BaseValuesParticleInitializer;

public class ScaleParticleModifier<T extends IEntity> extends BaseValuesParticleInitializer<T> implements IParticleModifier<T> {
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		super(pFromTime, pToTime, pFromScale, pToScale);
	}
}
