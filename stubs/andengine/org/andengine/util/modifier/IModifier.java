// Stand-in for AndEngine's IModifier (no rendering): a change of an item over time, with its listener.
package org.andengine.util.modifier;

public interface IModifier<T> {
	void onUpdate(final float pSecondsElapsed, final T pItem);

	boolean isFinished();

	interface IModifierListener<T> {
		void onModifierStarted(final IModifier<T> pModifier, final T pItem);

		void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
