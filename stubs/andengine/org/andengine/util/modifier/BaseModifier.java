// Stand-in for AndEngine's BaseModifier/BaseDurationModifier (no rendering): runs for its duration, then tells its listener.
package org.andengine.util.modifier;

/**
 * Unlike AndEngine, where onUpdate returns the seconds it used and a finished modifier can be
 * reset, here onUpdate returns nothing, there is no reset, and the single listener is fixed at
 * construction.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
	private final IModifierListener<T> mModifierListener;
	private final float mDuration;
	private double mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	public BaseModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		this.mDuration = pDuration;
		this.mModifierListener = pModifierListener;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onManagedInitialize(pItem);
			this.onModifierStarted(pItem);
		}
		this.mSecondsElapsed = Math.min(this.mSecondsElapsed + pSecondsElapsed, this.mDuration);
		this.onManagedUpdate((float) (this.mSecondsElapsed / this.mDuration), pItem);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
	}

	protected abstract void onManagedInitialize(final T pItem);

	protected abstract void onManagedUpdate(final float pPercentageDone, final T pItem);

	protected void onModifierStarted(final T pItem) {
		if (this.mModifierListener != null) {
			this.mModifierListener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final T pItem) {
		if (this.mModifierListener != null) {
			this.mModifierListener.onModifierFinished(this, pItem);
		}
	}
}
