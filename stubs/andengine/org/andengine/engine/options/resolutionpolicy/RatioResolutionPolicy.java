// Stand-in for AndEngine's RatioResolutionPolicy (no rendering): the largest view size of the given ratio that fits.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	public int[] measure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final int specWidth = MeasureSpec.getSize(pWidthMeasureSpec);
		final int specHeight = MeasureSpec.getSize(pHeightMeasureSpec);
		if (specWidth / (float) specHeight < this.mRatio) {
			return new int[] {specWidth, Math.round(specWidth / this.mRatio)};
		}
		return new int[] {Math.round(specHeight * this.mRatio), specHeight};
	}
}
