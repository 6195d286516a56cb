// Stand-in for AndEngine's AlphaModifier (no rendering): fades an entity's alpha.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha, null);
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pAlpha) {
		pItem.setAlpha(pAlpha);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pAlpha) {
		pItem.setAlpha(pAlpha);
	}
}
