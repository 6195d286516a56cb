// Stand-in for the AdColony SDK's com.jirbo.adcolony.AdColonyVideoAd: a video ad whose attempt ends at once (no video plays).
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyVideoAd extends AdColonyAd {
	private final String m_ZoneId;
	private AdColonyAdListener m_Listener;

	/** An ad in the first configured zone. */
	public AdColonyVideoAd() {
		m_ZoneId = AdColony.defaultZone();
	}

	public AdColonyVideoAd withListener(AdColonyAdListener p_Listener) {
		m_Listener = p_Listener;
		return this;
	}

	/** On the main looper: started (when the ad can show, configured and resumed), then attempt finished. */
	public void show() {
		final boolean shown = AdColony.canShow(m_ZoneId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (m_Listener == null) return;
				if (shown) m_Listener.onAdColonyAdStarted(AdColonyVideoAd.this);
				m_Listener.onAdColonyAdAttemptFinished(AdColonyVideoAd.this);
			}
		});
	}
}
