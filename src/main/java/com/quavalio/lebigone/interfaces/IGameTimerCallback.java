/*
 * Callback with one method for elapsed game time and one for the timer stopping.
 */
package com.quavalio.lebigone.interfaces;

public interface IGameTimerCallback {

	void onGameTimePassed();
	void OnGameTimeStop();
}
