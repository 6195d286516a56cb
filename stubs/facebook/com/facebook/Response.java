// Stand-in for Facebook SDK 3's com.facebook.Response: the answer to a Graph request.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
	private final String m_RawResponse;
	private final JSONObject m_GraphObject;

	/** p_GraphObject is null when the request failed; p_RawResponse is then the error reply, or null without one. */
	Response(String p_RawResponse, JSONObject p_GraphObject) {
		m_RawResponse = p_RawResponse;
		m_GraphObject = p_GraphObject;
	}

	public <T extends GraphObject> T getGraphObjectAs(Class<T> p_GraphObjectClass) {
		return m_GraphObject == null ? null : GraphObject.Factory.create(m_GraphObject, p_GraphObjectClass);
	}

	public String getRawResponse() {
		return m_RawResponse;
	}
}
