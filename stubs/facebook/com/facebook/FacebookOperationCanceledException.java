// Stand-in for Facebook SDK 3's com.facebook.FacebookOperationCanceledException: the user did not go through with an operation.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String p_Message) {
		super(p_Message);
	}
}
