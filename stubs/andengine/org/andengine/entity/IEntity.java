// Stand-in for AndEngine's IEntity (no rendering): a node of the scene tree, anchor-centred with y upwards.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.adt.color.Color;

public interface IEntity extends ITouchArea {
	IEntity getParent();

	void setParent(final IEntity pEntity);

	void attachChild(final IEntity pEntity);

	boolean detachChild(final IEntity pEntity);

	IEntity detachChild(final int pTag);

	void detachChildren();

	boolean detachSelf();

	int getChildCount();

	IEntity getChildByIndex(final int pIndex);

	IEntity getChildByTag(final int pTag);

	void sortChildren();

	int getTag();

	void setTag(final int pTag);

	int getZIndex();

	void setZIndex(final int pZIndex);

	boolean isVisible();

	void setVisible(final boolean pVisible);

	void setIgnoreUpdate(final boolean pIgnoreUpdate);

	float getX();

	float getY();

	void setX(final float pX);

	void setY(final float pY);

	void setPosition(final float pX, final float pY);

	float getWidth();

	float getHeight();

	void setWidth(final float pWidth);

	void setHeight(final float pHeight);

	void setSize(final float pWidth, final float pHeight);

	void setAnchorCenterX(final float pAnchorCenterX);

	void setScale(final float pScale);

	void setScale(final float pScaleX, final float pScaleY);

	float getRotation();

	void setRotation(final float pRotation);

	Color getColor();

	void setColor(final Color pColor);

	void setColor(final float pRed, final float pGreen, final float pBlue);

	void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);

	float getAlpha();

	void setAlpha(final float pAlpha);

	void registerUpdateHandler(final IUpdateHandler pUpdateHandler);

	boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);

	void clearUpdateHandlers();

	void registerEntityModifier(final IEntityModifier pEntityModifier);

	boolean unregisterEntityModifier(final IEntityModifier pEntityModifier);

	void onUpdate(final float pSecondsElapsed);

	float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY);

	boolean collidesWith(final IEntity pOtherEntity);
}
