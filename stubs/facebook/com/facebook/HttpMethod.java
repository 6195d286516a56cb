// Stand-in for Facebook SDK 3's com.facebook.HttpMethod: the HTTP method of a Graph request.
package com.facebook;

public enum HttpMethod {
	GET, POST
}
