// Stand-in for Facebook SDK 3's com.facebook.widget.LoginButton: a click opens the active session (a new one if needed), or closes it when open.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

public class LoginButton extends Button {
	private List<String> m_ReadPermissions;

	public LoginButton(Context p_Context, AttributeSet p_Attrs) {
		super(p_Context, p_Attrs);
	}

	public void setReadPermissions(List<String> p_Permissions) {
		m_ReadPermissions = p_Permissions;
	}

	@Override
	public boolean performClick() {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			session.closeAndClearTokenInformation();
		} else {
			if (session == null || session.getState().isClosed()) {
				session = new Session(getContext());
				Session.setActiveSession(session);
			}
			session.openForRead(new Session.OpenRequest((Activity) getContext()).setPermissions(m_ReadPermissions));
		}
		return super.performClick();
	}
}
