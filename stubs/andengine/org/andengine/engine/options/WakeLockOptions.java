// Stand-in for AndEngine's WakeLockOptions: whether the game keeps the screen on.
package org.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}
