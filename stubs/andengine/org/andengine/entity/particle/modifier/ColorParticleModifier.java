// Stand-in for AndEngine's ColorParticleModifier (no particles): a particle's colour from one value to another between two times of its life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.BaseValuesParticleInitializer;

public class ColorParticleModifier<T extends IEntity> extends BaseValuesParticleInitializer<T> implements IParticleModifier<T> {
	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pFromTime, pToTime, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue);
	}
}
