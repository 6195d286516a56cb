// Stand-in for AndEngine's ColorParticleInitializer (no particles): a new particle's colour.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;

public class ColorParticleInitializer<T extends IEntity> extends BaseValuesParticleInitializer<T> {
	public ColorParticleInitializer(final Color pColor) {
		this(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
	}

	public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}
}
