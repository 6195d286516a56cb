// Stand-in for Facebook SDK 3's com.facebook.Session: the sign-in session; opening it grants a new random access token at once (no login dialog).
package com.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.internal.Utility;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {
	private static Session s_ActiveSession;
	/** Callbacks that follow whichever session is active (UiLifecycleHelper while its activity is resumed). */
	static final List<StatusCallback> s_ActiveSessionCallbacks = new CopyOnWriteArrayList<StatusCallback>();

	private final List<StatusCallback> m_Callbacks = new CopyOnWriteArrayList<StatusCallback>();
	private final String m_ApplicationId;
	private SessionState m_State = SessionState.CREATED;
	private String m_AccessToken;
	private List<String> m_Permissions;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public Session(Context p_Context) {
		this(Utility.getMetadataApplicationId(p_Context));
	}

	private Session(String p_ApplicationId) {
		m_ApplicationId = p_ApplicationId;
	}

	public static synchronized Session getActiveSession() {
		return s_ActiveSession;
	}

	public static synchronized void setActiveSession(Session p_Session) {
		s_ActiveSession = p_Session;
	}

	public SessionState getState() {
		return m_State;
	}

	public boolean isOpened() {
		return m_State.isOpened();
	}

	public String getAccessToken() {
		return m_AccessToken;
	}

	public void addCallback(StatusCallback p_Callback) {
		if (!m_Callbacks.contains(p_Callback)) m_Callbacks.add(p_Callback);
	}

	/** The user is taken as signed in at once: a new token, state OPENED, callbacks told. */
	public void openForRead(OpenRequest p_Request) {
		if (m_State != SessionState.CREATED)
			throw new UnsupportedOperationException("Session: an attempt was made to open a session that is not new: " + m_State);
		m_Permissions = p_Request == null ? null : p_Request.m_Permissions;
		m_AccessToken = UUID.randomUUID().toString().replace("-", "");
		setState(SessionState.OPENED);
	}

	public void closeAndClearTokenInformation() {
		m_AccessToken = null;
		setState(SessionState.CLOSED);
	}

	private void setState(SessionState p_State) {
		m_State = p_State;
		for (StatusCallback callback : m_Callbacks) callback.call(this, p_State, null);
		if (this == getActiveSession())
			for (StatusCallback callback : s_ActiveSessionCallbacks) callback.call(this, p_State, null);
	}

	@Override
	public String toString() {
		return "{Session state:" + m_State + ", applicationId:" + m_ApplicationId + ", permissions:" + m_Permissions + "}";
	}

	public static final class Builder {
		private final Context m_Context;
		private String m_ApplicationId;

		public Builder(Context p_Context) {
			m_Context = p_Context;
		}

		public Builder setApplicationId(String p_ApplicationId) {
			m_ApplicationId = p_ApplicationId;
			return this;
		}

		public Session build() {
			return m_ApplicationId != null ? new Session(m_ApplicationId) : new Session(m_Context);
		}
	}

	/** What to ask at login. With no login dialog here, the audience and the behaviour steer nothing. */
	public static class OpenRequest {
		private List<String> m_Permissions;

		public OpenRequest(Activity p_Activity) {
		}

		public OpenRequest setPermissions(List<String> p_Permissions) {
			m_Permissions = p_Permissions;
			return this;
		}

		public OpenRequest setDefaultAudience(SessionDefaultAudience p_Audience) {
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior p_Behavior) {
			return this;
		}
	}
}
