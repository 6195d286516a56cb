package com.quavalio.lebigone;

import com.facebook.Session;
import com.quavalio.lebigone.manager.SoundManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's application for tests (Robolectric picks it by its name): it gives the host's media
 * player a duration, runs AsyncTasks in line and lets each test start from fresh singletons, as a new process would.
 */
public class TestLeBigOneApplication extends LeBigOneApplication {

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SoundManager.s_Instance = null;
		Session.setActiveSession(null);
		try {
			Field callbacks = Session.class.getDeclaredField("s_ActiveSessionCallbacks");
			callbacks.setAccessible(true);
			((List<?>) callbacks.get(null)).clear();
			Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
			reset.setAccessible(true);
			reset.invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		ServerHost.resetWebService(this);
		super.onCreate();
	}
}
