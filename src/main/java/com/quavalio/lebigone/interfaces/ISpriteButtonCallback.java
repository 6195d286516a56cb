/*
 * Single-method callback invoked when a sprite button is touched.
 */
package com.quavalio.lebigone.interfaces;

public interface ISpriteButtonCallback {
	
	public void OnSpriteButtonTouch();

}
