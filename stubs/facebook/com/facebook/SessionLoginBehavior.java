// Stand-in for Facebook SDK 3's com.facebook.SessionLoginBehavior: how the login is shown.
package com.facebook;

public enum SessionLoginBehavior {
	SSO_WITH_FALLBACK
}
