// Stand-in for AndEngine's DoubleValueSpanEntityModifier (no rendering): moves two values linearly from their starts to their ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class DoubleValueSpanEntityModifier extends SingleValueSpanEntityModifier {
	private final float mFromValueB;
	private final float mValueSpanB;

	public DoubleValueSpanEntityModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromValueA, pToValueA, pEntityModifierListener);
		this.mFromValueB = pFromValueB;
		this.mValueSpanB = pToValueB - pFromValueB;
	}

	@Override
	protected void onSetInitialValue(final IEntity pItem, final float pValueA) {
		this.onSetInitialValues(pItem, pValueA, this.mFromValueB);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentageDone, final float pValueA) {
		this.onSetValues(pItem, pPercentageDone, pValueA, this.mFromValueB + pPercentageDone * this.mValueSpanB);
	}

	protected abstract void onSetInitialValues(final IEntity pItem, final float pValueA, final float pValueB);

	protected abstract void onSetValues(final IEntity pItem, final float pPercentageDone, final float pValueA, final float pValueB);
}
