/*
 * Two-method callback: execute for the work itself, and onComplete for what follows.
 */
package com.quavalio.lebigone.interfaces;

public interface IAsyncCallback {
	
	public void execute();
	public void onComplete();
	
}
