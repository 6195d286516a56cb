// Stand-in for Facebook SDK 3's com.facebook.internal.SessionTracker: follows a given session, or the active one when given none.
package com.facebook.internal;

import android.content.Context;

import com.facebook.Session;

public class SessionTracker {
	private final Session.StatusCallback m_Callback;
	private final boolean m_Tracking;
	private Session m_Session;

	/** When tracking, the callback is added to the tracked session. */
	public SessionTracker(Context p_Context, Session.StatusCallback p_Callback, Session p_Session, boolean p_StartTracking) {
		m_Callback = p_Callback;
		m_Tracking = p_StartTracking;
		setSession(p_Session);
	}

	public Session getSession() {
		return m_Session != null ? m_Session : Session.getActiveSession();
	}

	/** null means: follow the active session. */
	public void setSession(Session p_Session) {
		m_Session = p_Session;
		if (m_Tracking && m_Callback != null && getSession() != null) getSession().addCallback(m_Callback);
	}
}
