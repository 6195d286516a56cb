// Stand-in for AndEngine's Scene (no rendering): the root entity with touch areas, a touch listener and a child scene.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private static final int HUD_DRAW_ORDER = 1 << 24;

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private Scene mChildScene;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setChildScene(final Scene pChildScene) {
		this.mChildScene = pChildScene;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene != null && this.mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (final ITouchArea touchArea : this.getTouchAreasTopmostFirst()) {
			if (touchArea.contains(x, y)) {
				final float[] local = touchArea.convertSceneCoordinatesToLocalCoordinates(x, y);
				if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	/**
	 * Areas are ordered by draw position in their scene or HUD tree, with HUD entities above scene
	 * ones and areas outside either tree last; AndEngine's Scene instead tries areas from the last
	 * registered to the first.
	 */
	private ArrayList<ITouchArea> getTouchAreasTopmostFirst() {
		final IdentityHashMap<Object, Integer> drawOrder = new IdentityHashMap<Object, Integer>();
		final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(this.mTouchAreas);
		Collections.reverse(touchAreas);
		for (final ITouchArea touchArea : touchAreas) {
			if (touchArea instanceof IEntity) {
				IEntity root = (IEntity) touchArea;
				while (root.getParent() != null) {
					root = root.getParent();
				}
				if ((root == this || root instanceof HUD) && !drawOrder.containsKey(root)) {
					rankDrawOrder(root, drawOrder, new int[] {root instanceof HUD ? HUD_DRAW_ORDER : 0});
				}
			}
		}
		touchAreas.sort((a, b) -> Integer.compare(drawOrder.getOrDefault(b, -1), drawOrder.getOrDefault(a, -1)));
		return touchAreas;
	}

	private static void rankDrawOrder(final IEntity pEntity, final IdentityHashMap<Object, Integer> pDrawOrder, final int[] pNext) {
		int i = 0;
		for (; i < pEntity.getChildCount() && pEntity.getChildByIndex(i).getZIndex() < 0; i++) {
			rankDrawOrder(pEntity.getChildByIndex(i), pDrawOrder, pNext);
		}
		pDrawOrder.put(pEntity, pNext[0]++);
		for (; i < pEntity.getChildCount(); i++) {
			rankDrawOrder(pEntity.getChildByIndex(i), pDrawOrder, pNext);
		}
	}
}
