/*
 * Response listener with separate callbacks for success, a coded error and a failed connection.
 */
package com.quavalio.lebigone.interfaces;

public interface IOnReceiveResponse {
	
	public void onSuccess();
	public void onError(int error);
	public void onConnectionFailed();

}
