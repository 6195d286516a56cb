// Stand-in for Facebook SDK 3's com.facebook.model.GraphObject: a Graph object over its JSON, typed views made by java.lang.reflect.Proxy.
package com.facebook.model;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike the SDK's proxies, these answer only asMap, getInnerJSONObject and getters without
 * arguments, and any setter or other method throws UnsupportedOperationException. A getter typed
 * as a GraphObject over a nested JSON object gives null instead of a wrapped object.
 */
public interface GraphObject {
	JSONObject getInnerJSONObject();

	Map<String, Object> asMap();

	final class Factory {
		private Factory() {
		}

		/** A getter getFirstName() reads "first_name"; a list getter gives a GraphObjectList of its element type. */
		public static <T extends GraphObject> T create(final JSONObject p_Json, Class<T> p_Class) {
			return p_Class.cast(Proxy.newProxyInstance(p_Class.getClassLoader(), new Class<?>[] { p_Class },
					(proxy, method, args) -> invoke(p_Json, proxy, method, args)));
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static Object invoke(JSONObject p_Json, Object p_Proxy, Method p_Method, Object[] p_Args) throws Exception {
			String name = p_Method.getName();
			if (p_Method.getDeclaringClass() == Object.class)
				return name.equals("equals") ? p_Proxy == p_Args[0] : p_Method.invoke(p_Json, p_Args);
			if (name.equals("getInnerJSONObject")) return p_Json;
			if (name.equals("asMap")) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (Iterator<String> keys = p_Json.keys(); keys.hasNext();) {
					String key = keys.next();
					map.put(key, p_Json.isNull(key) ? null : p_Json.opt(key));
				}
				return map;
			}
			if (!name.startsWith("get") || p_Args != null) throw new UnsupportedOperationException(p_Method.toString());
			String key = name.substring(3).replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.US);
			Object value = p_Json.isNull(key) ? null : p_Json.opt(key);
			Class<?> type = p_Method.getReturnType();
			if (value instanceof JSONArray && type == GraphObjectList.class)
				return new GraphObjectList((JSONArray) value,
						(Class) ((ParameterizedType) p_Method.getGenericReturnType()).getActualTypeArguments()[0]);
			return value != null && type == String.class ? value.toString() : type.isInstance(value) ? value : null;
		}
	}
}
