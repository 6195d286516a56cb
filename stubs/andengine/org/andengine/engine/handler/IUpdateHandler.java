// Stand-in for AndEngine's IUpdateHandler (no rendering): something the engine ticks on each update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(final float pSecondsElapsed);

	void reset();
}
