// Stand-in for AndEngine's ITouchArea (no rendering): an area of a scene that touches can hit.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	boolean contains(final float pX, final float pY);

	float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY);

	boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
}
