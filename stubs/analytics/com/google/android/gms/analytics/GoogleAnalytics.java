// Stand-in for Google Play services' com.google.android.gms.analytics.GoogleAnalytics: makes trackers that log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics s_Instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context p_Context) {
		if (s_Instance == null) s_Instance = new GoogleAnalytics();
		return s_Instance;
	}

	public Tracker newTracker(String p_TrackingId) {
		return new Tracker(p_TrackingId);
	}
}
