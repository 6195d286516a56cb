// Stand-in for AndEngine's IParticleModifier (no particles): a change a particle system would apply over a particle's life.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier<T extends IEntity> extends IParticleInitializer<T> {
}
