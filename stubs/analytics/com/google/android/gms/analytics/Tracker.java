// Stand-in for Google Play services' com.google.android.gms.analytics.Tracker: each hit is logged (tag GAv4) instead of sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
	private static final String TAG = "GAv4";

	private final String m_TrackingId;
	private String m_ScreenName;

	Tracker(String p_TrackingId) {
		m_TrackingId = p_TrackingId;
	}

	/** Kept for every later hit, as "&cd". */
	public void setScreenName(String p_ScreenName) {
		m_ScreenName = p_ScreenName;
	}

	/** Logs "Hit: {&tid=..., &cd=<screen>, <the hit's parameters>}". */
	public void send(Map<String, String> p_Params) {
		Map<String, String> hit = new LinkedHashMap<String, String>();
		hit.put("&tid", m_TrackingId);
		if (m_ScreenName != null) hit.put("&cd", m_ScreenName);
		hit.putAll(p_Params);
		Log.i(TAG, "Hit: " + hit);
	}
}
