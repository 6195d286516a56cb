// Stand-in for Facebook SDK 3's com.facebook.UiLifecycleHelper: ties the active session's state changes to an activity's lifecycle.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Activity m_Activity;
	private final Session.StatusCallback m_Callback;

	public UiLifecycleHelper(Activity p_Activity, Session.StatusCallback p_Callback) {
		m_Activity = p_Activity;
		m_Callback = p_Callback;
	}

	/** Makes a new session active when there is none, so a login has one to open. */
	public void onCreate(Bundle p_SavedInstanceState) {
		if (Session.getActiveSession() == null) Session.setActiveSession(new Session(m_Activity));
	}

	/** While resumed, the callback hears every state change of the active session, whichever it is. */
	public void onResume() {
		if (m_Callback != null && !Session.s_ActiveSessionCallbacks.contains(m_Callback))
			Session.s_ActiveSessionCallbacks.add(m_Callback);
	}

	public void onPause() {
		Session.s_ActiveSessionCallbacks.remove(m_Callback);
	}

	public void onDestroy() {
		Session.s_ActiveSessionCallbacks.remove(m_Callback);
	}

	/** Login never leaves the activity here, so no result has to be handed to the session. */
	public void onActivityResult(int p_RequestCode, int p_ResultCode, Intent p_Data) {
	}

	/** The active session lives as long as the process, so there is nothing to save. */
	public void onSaveInstanceState(Bundle p_OutState) {
	}
}
