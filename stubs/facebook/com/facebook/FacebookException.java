// Stand-in for Facebook SDK 3's com.facebook.FacebookException: the SDK's error type.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String p_Message) {
		super(p_Message);
	}
}
