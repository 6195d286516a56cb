// Stand-in for AndEngine's MoveYModifier (no rendering): moves an entity's centre y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration, pFromY, pToY, null);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pY) {
		pItem.setY(pY);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pY) {
		pItem.setY(pY);
	}
}
