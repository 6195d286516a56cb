// Stand-in for AndEngine's IParticleEmitter (no particles): the area a particle system would emit from.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
