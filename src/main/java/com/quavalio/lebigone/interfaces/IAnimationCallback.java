/*
 * Single-method callback that implementers supply to be told an animation has finished.
 */
package com.quavalio.lebigone.interfaces;

public interface IAnimationCallback {

	public void onAnimationFinish();
	
}
