// Stand-in for Facebook SDK 3's com.facebook.model.GraphObjectList: a list of Graph objects over a JSON array.
package com.facebook.model;

import java.util.AbstractList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike the SDK's list, this one cannot be changed: add and set throw AbstractList's
 * UnsupportedOperationException.
 */
public class GraphObjectList<T extends GraphObject> extends AbstractList<T> {
	private final JSONArray m_Array;
	private final Class<T> m_Class;

	public GraphObjectList(JSONArray p_Array, Class<T> p_Class) {
		m_Array = p_Array;
		m_Class = p_Class;
	}

	public <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> p_Class) {
		return new GraphObjectList<U>(m_Array, p_Class);
	}

	@Override
	public T get(int p_Index) {
		if (p_Index < 0 || p_Index >= size()) throw new IndexOutOfBoundsException("index " + p_Index + ", size " + size());
		JSONObject json = m_Array.optJSONObject(p_Index);
		return json == null ? null : GraphObject.Factory.create(json, m_Class);
	}

	@Override
	public int size() {
		return m_Array.length();
	}
}
