// Stand-in for the AdColony SDK's com.jirbo.adcolony.AdColony: ad set-up and the activity ads would play over (no ads are fetched).
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
	private static String[] s_ZoneIds;
	private static Activity s_Activity;

	public static synchronized void configure(Activity p_Activity, String p_ClientOptions, String p_AppId, String... p_ZoneIds) {
		s_Activity = p_Activity;
		s_ZoneIds = p_ZoneIds.clone();
	}

	public static synchronized void pause() {
		s_Activity = null;
	}

	public static synchronized void resume(Activity p_Activity) {
		s_Activity = p_Activity;
	}

	/** The first configured zone, or null before configure. */
	static synchronized String defaultZone() {
		return s_ZoneIds == null || s_ZoneIds.length == 0 ? null : s_ZoneIds[0];
	}

	/** An ad can play only in a zone once configured, over a resumed activity. */
	static synchronized boolean canShow(String p_ZoneId) {
		return p_ZoneId != null && s_Activity != null;
	}
}
