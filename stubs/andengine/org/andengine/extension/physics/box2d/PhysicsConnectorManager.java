// Stand-in for AndEngine Box2D extension's PhysicsConnectorManager: the registered connectors, updated together and found by entity.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> implements IUpdateHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.size(); i++) {
			this.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for (int i = 0; i < this.size(); i++) {
			this.get(i).reset();
		}
	}

	public PhysicsConnector findPhysicsConnectorByShape(final IEntity pEntity) {
		for (int i = 0; i < this.size(); i++) {
			if (this.get(i).getEntity() == pEntity) {
				return this.get(i);
			}
		}
		return null;
	}
}
