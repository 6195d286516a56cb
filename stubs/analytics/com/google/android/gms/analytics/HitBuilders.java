// Stand-in for Google Play services' com.google.android.gms.analytics.HitBuilders: builds hits as parameter maps.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builders keep parameters in insertion order, starting with the hit type under &t; build returns
 * a copy that later set calls don't change.
 */
public class HitBuilders {
	protected static class HitBuilder<T extends HitBuilder<T>> {
		private final Map<String, String> m_Params = new LinkedHashMap<String, String>();

		HitBuilder(String p_HitType) {
			m_Params.put("&t", p_HitType);
		}

		@SuppressWarnings("unchecked")
		T set(String p_Name, String p_Value) {
			m_Params.put(p_Name, p_Value);
			return (T) this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(m_Params);
		}
	}

	public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
		public AppViewBuilder() {
			super("screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String p_Category) {
			return set("&ec", p_Category);
		}

		public EventBuilder setAction(String p_Action) {
			return set("&ea", p_Action);
		}

		public EventBuilder setLabel(String p_Label) {
			return set("&el", p_Label);
		}

		public EventBuilder setValue(long p_Value) {
			return set("&ev", Long.toString(p_Value));
		}
	}
}
