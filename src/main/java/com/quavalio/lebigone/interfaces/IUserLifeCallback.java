package com.quavalio.lebigone.interfaces;

/**
 * Receives time left as an int; nothing here fixes its unit.
 */
public interface IUserLifeCallback {
	
	public void UpdateMyText(int p_TimeLeft);

}
