// Stand-in for AndEngine's Entity (no rendering): tree, transform, colour, update handlers and modifiers, with real state.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

/**
 * Keeps a real entity tree and transform: scene coordinates come from walking up parent links, and
 * rotation and scale act about the entity's centre. Each update, unless ignored, runs modifiers,
 * then update handlers, then children. Only the horizontal anchor can be set; vertically the
 * position is always the centre, unlike AndEngine, which also has setAnchorCenterY.
 */
public class Entity implements IEntity {
	private static final int TAG_INVALID = Integer.MIN_VALUE;

	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private int mTag = TAG_INVALID;
	private int mZIndex;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private float mAnchorCenterX = 0.5f;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mRotation;
	private final Color mColor = new Color(1, 1, 1, 1);

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public IEntity detachChild(final int pTag) {
		final IEntity child = this.getChildByTag(pTag);
		if (child != null) {
			this.detachChild(child);
		}
		return child;
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public int getChildCount() {
		return this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public IEntity getChildByTag(final int pTag) {
		for (final IEntity child : this.mChildren) {
			if (child.getTag() == pTag) {
				return child;
			}
		}
		return null;
	}

	@Override
	public void sortChildren() {
		this.mChildren.sort(Comparator.comparingInt(IEntity::getZIndex));
	}

	@Override
	public int getTag() {
		return this.mTag;
	}

	@Override
	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	@Override
	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	@Override
	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public void setAnchorCenterX(final float pAnchorCenterX) {
		this.mAnchorCenterX = pAnchorCenterX;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public Color getColor() {
		return this.mColor;
	}

	@Override
	public void setColor(final Color pColor) {
		this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mColor.set(pRed, pGreen, pBlue, this.mColor.getAlpha());
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	@Override
	public float getAlpha() {
		return this.mColor.getAlpha();
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mColor.set(this.mColor.getRed(), this.mColor.getGreen(), this.mColor.getBlue(), pAlpha);
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Each loop walks a copy from the end and skips items removed meanwhile, so callbacks may
	 * unregister themselves or others; modifiers leave the list once finished.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>(this.mEntityModifiers);
		for (int i = entityModifiers.size() - 1; i >= 0; i--) {
			final IEntityModifier entityModifier = entityModifiers.get(i);
			if (this.mEntityModifiers.contains(entityModifier)) {
				entityModifier.onUpdate(pSecondsElapsed, this);
				if (entityModifier.isFinished()) {
					this.mEntityModifiers.remove(entityModifier);
				}
			}
		}
		final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>(this.mUpdateHandlers);
		for (int i = updateHandlers.size() - 1; i >= 0; i--) {
			if (this.mUpdateHandlers.contains(updateHandlers.get(i))) {
				updateHandlers.get(i).onUpdate(pSecondsElapsed);
			}
		}
		// A child detached or moved to another parent during this update is skipped.
		for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			if (child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		final float dx = (pX - this.mWidth * 0.5f) * this.mScaleX;
		final float dy = (pY - this.mHeight * 0.5f) * this.mScaleY;
		final double rotation = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(rotation);
		final float sin = (float) Math.sin(rotation);
		// Unrotated and unscaled, with width 100, anchor 0 and x 10: local x 0 gives dx -50 and
		// scene x 10 + 50 - 50 = 10, so x is the left edge.
		final float parentX = this.mX + (0.5f - this.mAnchorCenterX) * this.mWidth + dx * cos + dy * sin;
		final float parentY = this.mY - dx * sin + dy * cos;
		return this.mParent == null ? new float[] {parentX, parentY} : this.mParent.convertLocalCoordinatesToSceneCoordinates(parentX, parentY);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] parent = this.mParent == null ? new float[] {pX, pY} : this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		final float px = parent[0] - this.mX - (0.5f - this.mAnchorCenterX) * this.mWidth;
		final float py = parent[1] - this.mY;
		final double rotation = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(rotation);
		final float sin = (float) Math.sin(rotation);
		return new float[] {(px * cos - py * sin) / this.mScaleX + this.mWidth * 0.5f, (px * sin + py * cos) / this.mScaleY + this.mHeight * 0.5f};
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public boolean collidesWith(final IEntity pOtherEntity) {
		final float[] vertices = getSceneVertices(this);
		final float[] otherVertices = getSceneVertices(pOtherEntity);
		return !isSeparated(vertices, otherVertices) && !isSeparated(otherVertices, vertices);
	}

	private static float[] getSceneVertices(final IEntity pEntity) {
		final float[] vertices = new float[8];
		for (int i = 0; i < 4; i++) {
			final float[] vertex = pEntity.convertLocalCoordinatesToSceneCoordinates(i == 1 || i == 2 ? pEntity.getWidth() : 0, i >= 2 ? pEntity.getHeight() : 0);
			vertices[2 * i] = vertex[0];
			vertices[2 * i + 1] = vertex[1];
		}
		return vertices;
	}

	private static boolean isSeparated(final float[] pVertices, final float[] pOtherVertices) {
		for (int i = 0; i < 8; i += 2) {
			// The axis is the normal to the edge from this vertex to the next; checking both
			// quads' edges covers every axis two rectangles need.
			final float axisX = pVertices[i + 1] - pVertices[(i + 3) % 8];
			final float axisY = pVertices[(i + 2) % 8] - pVertices[i];
			float min = Float.MAX_VALUE, max = -Float.MAX_VALUE, otherMin = Float.MAX_VALUE, otherMax = -Float.MAX_VALUE;
			for (int j = 0; j < 8; j += 2) {
				final float projection = pVertices[j] * axisX + pVertices[j + 1] * axisY;
				final float otherProjection = pOtherVertices[j] * axisX + pOtherVertices[j + 1] * axisY;
				min = Math.min(min, projection);
				max = Math.max(max, projection);
				otherMin = Math.min(otherMin, otherProjection);
				otherMax = Math.max(otherMax, otherProjection);
			}
			// Only a strict gap separates, so rectangles that just touch collide.
			if (max < otherMin || otherMax < min) {
				return true;
			}
		}
		return false;
	}
}
