// Stand-in for AndEngine's RotationParticleModifier (no particles): a particle's rotation from one value to another between two times of its life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.BaseValuesParticleInitializer;

public class RotationParticleModifier<T extends IEntity> extends BaseValuesParticleInitializer<T> implements IParticleModifier<T> {
	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation);
	}
}
