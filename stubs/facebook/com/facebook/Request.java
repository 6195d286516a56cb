// Stand-in for Facebook SDK 3's com.facebook.Request: a Graph API request, sent over HTTP to the Graph at the system property facebook.graph.url.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphUser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK, which reports failures through a FacebookRequestError and returns a
 * RequestAsyncTask from its async calls, this class handles failures differently. A closed
 * session, a network failure or an error status only leaves the response without a graph object.
 * The async calls return nothing, and each one starts its own thread. A POST sends every parameter
 * form-encoded as its String.valueOf text. Connect and read time out after 10 seconds.
 */
public class Request {
	private static final String GRAPH_URL = "https://graph.facebook.com/";

	private final Session m_Session;
	private final String m_GraphPath;
	private final HttpMethod m_HttpMethod;
	private Bundle m_Parameters;
	private Callback m_Callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	public Request(Session p_Session, String p_GraphPath, Bundle p_Parameters, HttpMethod p_HttpMethod, Callback p_Callback) {
		m_Session = p_Session;
		m_GraphPath = p_GraphPath;
		m_Parameters = p_Parameters != null ? new Bundle(p_Parameters) : new Bundle();
		m_HttpMethod = p_HttpMethod != null ? p_HttpMethod : HttpMethod.GET;
		m_Callback = p_Callback;
	}

	public static Request newMeRequest(Session p_Session, final GraphUserCallback p_Callback) {
		return new Request(p_Session, "me", null, null, new Callback() {
			@Override
			public void onCompleted(Response response) {
				if (p_Callback != null) p_Callback.onCompleted(response.getGraphObjectAs(GraphUser.class), response);
			}
		});
	}

	public static Request newGraphPathRequest(Session p_Session, String p_GraphPath, Callback p_Callback) {
		return new Request(p_Session, p_GraphPath, null, null, p_Callback);
	}

	public static void executeMyFriendsRequestAsync(Session p_Session, final GraphUserListCallback p_Callback) {
		new Request(p_Session, "me/friends", null, null, new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphMultiResult result = response.getGraphObjectAs(GraphMultiResult.class);
				List<GraphUser> users = result == null || result.getData() == null ? null : result.getData().castToListOf(GraphUser.class);
				if (p_Callback != null) p_Callback.onCompleted(users, response);
			}
		}).executeAsync();
	}

	public Bundle getParameters() {
		return m_Parameters;
	}

	public void setParameters(Bundle p_Parameters) {
		m_Parameters = p_Parameters != null ? p_Parameters : new Bundle();
	}

	public void setCallback(Callback p_Callback) {
		m_Callback = p_Callback;
	}

	/** Sends the request on the calling thread and hands the response to the callback there. */
	public Response executeAndWait() {
		Response response = send();
		if (m_Callback != null) m_Callback.onCompleted(response);
		return response;
	}

	/** Sends the request on a background thread; the callback runs on the main looper. */
	public void executeAsync() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Response response = send();
				if (m_Callback != null) main.post(new Runnable() {
					@Override
					public void run() {
						m_Callback.onCompleted(response);
					}
				});
			}
		}, "GraphRequest").start();
	}

	/** Without an open session, on a network failure or an error reply, the response has no graph object. */
	@SuppressWarnings("deprecation")
	private Response send() {
		if (m_Session == null || !m_Session.isOpened()) return new Response(null, null);
		HttpURLConnection connection = null;
		try {
			StringBuilder query = new StringBuilder("access_token=").append(encode(m_Session.getAccessToken()));
			for (String key : m_Parameters.keySet())
				query.append('&').append(encode(key)).append('=').append(encode(String.valueOf(m_Parameters.get(key))));
			String url = System.getProperty("facebook.graph.url", GRAPH_URL) + m_GraphPath;
			connection = (HttpURLConnection) new URL(m_HttpMethod == HttpMethod.GET ? url + "?" + query : url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (m_HttpMethod == HttpMethod.POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String raw = in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return new Response(raw, status < 400 ? new JSONObject(raw) : null);
		} catch (IOException | JSONException e) {
			return new Response(null, null);
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	private static String encode(String p_Value) {
		return URLEncoder.encode(p_Value, StandardCharsets.UTF_8);
	}
}
