// Stand-in for AndEngine's ColorModifier (no rendering): moves an entity's red, green and blue; alpha stays.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;

public class ColorModifier extends DoubleValueSpanEntityModifier {
	private final float mFromBlue;
	private final float mBlueSpan;

	public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
		this(pDuration, pFromColor.getRed(), pToColor.getRed(), pFromColor.getGreen(), pToColor.getGreen(), pFromColor.getBlue(), pToColor.getBlue());
	}

	public ColorModifier(final float pDuration, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pDuration, pFromRed, pToRed, pFromGreen, pToGreen, null);
		this.mFromBlue = pFromBlue;
		this.mBlueSpan = pToBlue - pFromBlue;
	}

	@Override
	protected void onSetInitialValues(final IEntity pItem, final float pRed, final float pGreen) {
		pItem.setColor(pRed, pGreen, this.mFromBlue);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone, final float pRed, final float pGreen) {
		pItem.setColor(pRed, pGreen, this.mFromBlue + pPercentageDone * this.mBlueSpan);
	}
}
