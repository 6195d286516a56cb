// Stand-in for Facebook SDK 3's com.facebook.widget.WebDialog: an app request is posted to the Graph's apprequests (no dialog is shown).
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike the SDK's WebDialog, which is an android.app.Dialog, this class extends nothing, so
 * Dialog methods such as dismiss are not available on it.
 */
public class WebDialog {
	private final Session m_Session;
	private final Bundle m_Parameters;
	private final OnCompleteListener m_Listener;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private WebDialog(Session p_Session, Bundle p_Parameters, OnCompleteListener p_Listener) {
		m_Session = p_Session;
		m_Parameters = p_Parameters;
		m_Listener = p_Listener;
	}

	/**
	 * Without an open session the user cannot confirm: FacebookOperationCanceledException. Otherwise the request
	 * is posted off the main thread; the listener gets "request" and "to[i]", or a FacebookException on failure.
	 * The listener runs on the main looper.
	 */
	public void show() {
		final Handler main = new Handler(Looper.getMainLooper());
		if (m_Session == null || !m_Session.isOpened()) {
			complete(main, null, new FacebookOperationCanceledException("no open session to send the request"));
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Response response = new Request(m_Session, "apprequests", m_Parameters, HttpMethod.POST, null).executeAndWait();
				GraphObject reply = response.getGraphObjectAs(GraphObject.class);
				if (reply == null) {
					complete(main, null, new FacebookException("request failed: " + response.getRawResponse()));
					return;
				}
				JSONObject json = reply.getInnerJSONObject();
				Bundle values = new Bundle();
				values.putString("request", json.optString("request", null));
				JSONArray to = json.optJSONArray("to");
				for (int i = 0; to != null && i < to.length(); i++) values.putString("to[" + i + "]", to.optString(i));
				complete(main, values, null);
			}
		}, "WebDialog").start();
	}

	private void complete(Handler p_Main, final Bundle p_Values, final FacebookException p_Error) {
		if (m_Listener != null) p_Main.post(new Runnable() {
			@Override
			public void run() {
				m_Listener.onComplete(p_Values, p_Error);
			}
		});
	}

	public static class RequestsDialogBuilder {
		private final Session m_Session;
		private final Bundle m_Parameters;
		private OnCompleteListener m_Listener;

		/**
		 * The context is ignored here, while the SDK builder uses it to create the dialog window.
		 */
		public RequestsDialogBuilder(Context p_Context, Session p_Session, Bundle p_Parameters) {
			m_Session = p_Session;
			m_Parameters = p_Parameters;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener p_Listener) {
			m_Listener = p_Listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(m_Session, m_Parameters, m_Listener);
		}
	}
}
