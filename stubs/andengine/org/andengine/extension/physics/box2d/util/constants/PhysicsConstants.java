// Stand-in for AndEngine Box2D extension's PhysicsConstants: pixels per metre between entities and bodies.
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
