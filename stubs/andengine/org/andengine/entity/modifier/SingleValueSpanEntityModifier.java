// Stand-in for AndEngine's SingleValueSpanEntityModifier (no rendering): moves one value linearly from its start to its end.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public abstract class SingleValueSpanEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final float mFromValue;
	private final float mValueSpan;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mFromValue = pFromValue;
		this.mValueSpan = pToValue - pFromValue;
	}

	@Override
	protected void onManagedInitialize(final IEntity pItem) {
		this.onSetInitialValue(pItem, this.mFromValue);
	}

	@Override
	protected void onManagedUpdate(final float pPercentageDone, final IEntity pItem) {
		// Always linear here; AndEngine's version runs the progress through an ease function,
		// linear only by default.
		this.onSetValue(pItem, pPercentageDone, this.mFromValue + pPercentageDone * this.mValueSpan);
	}

	protected abstract void onSetInitialValue(final IEntity pItem, final float pValue);

	protected abstract void onSetValue(final IEntity pItem, final float pPercentageDone, final float pValue);
}
