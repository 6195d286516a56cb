package com.quavalio.lebigone.interfaces;

/**
 * Receives the player's number of lives.
 */
public interface IUserLifeCallback {
	
	public void UpdateMyText(int p_NumberLife);

}
