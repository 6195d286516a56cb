/*
 * Lazily created single instance that wraps one Google Analytics tracker and sends event and
 * screen-view hits through it. init must run first, because the send methods use m_Tracker, which
 * stays null until then. Every event gets the category "defaut" set in getEvent.
 */
package com.quavalio.lebigone.classes;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsWrapper
{
	public static final String CREDIT_SCREEN = "Credit";
	private static final String TRACKER_ID = "UA-00000000-0";
	
	private static GoogleAnalyticsWrapper s_Instance;
	
	private Tracker m_Tracker;
	
	private GoogleAnalyticsWrapper(){}
	
	public static GoogleAnalyticsWrapper getInstance()
	{
		if(s_Instance == null)
		{
			s_Instance = new GoogleAnalyticsWrapper();
		}
		
		return s_Instance;
	}
	
	public void init(Context p_Context)
	{
		GoogleAnalytics vAnalytics = GoogleAnalytics.getInstance(p_Context);
		m_Tracker = vAnalytics.newTracker(TRACKER_ID);
	}
	
	public void sendEvent(String p_Action)
	{
		HitBuilders.EventBuilder vEventBuilder = getEvent(p_Action);
		
		m_Tracker.send(vEventBuilder.build());
	}
	
	/**
	 * Builds the same hit as the one-argument overload, with a label and a numeric value added
	 * before build.
	 */
	public void sendEvent(String p_Action, String p_Label, long p_Value)
	{
		HitBuilders.EventBuilder vEventBuilder = getEvent(p_Action);
		
		vEventBuilder.setLabel(p_Label);
		vEventBuilder.setValue(p_Value);
		
		m_Tracker.send(vEventBuilder.build());
	}
	
	public void sendAppView(String p_ScreenName)
	{
		HitBuilders.AppViewBuilder vAppViewBuilder = new HitBuilders.AppViewBuilder();
		// The screen name is set on the tracker itself, so it also stays attached to later hits
		// from this tracker.
		m_Tracker.setScreenName(p_ScreenName);
		m_Tracker.send(vAppViewBuilder.build());
	}
	
	
	private HitBuilders.EventBuilder getEvent(String p_Action)
	{
		HitBuilders.EventBuilder vEventBuilder = new HitBuilders.EventBuilder();
		vEventBuilder.setCategory("defaut");
		vEventBuilder.setAction(p_Action);
		return vEventBuilder;
	}
}
