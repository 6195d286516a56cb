// Stand-in for Facebook SDK 3's com.facebook.model.GraphUser: a Graph user.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getName();

	String getFirstName();
}
