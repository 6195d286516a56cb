package com.quavalio.lebigone;

import com.quavalio.lebigone.manager.SoundManager;

import java.lang.reflect.Method;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's application for tests (Robolectric picks it by its name): it gives the host's media
 * player a duration, runs AsyncTasks in line and lets each test start from fresh singletons, as a new process would.
 */
public class TestLeBigOneApplication extends LeBigOneApplication {

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SoundManager.s_Instance = null;
		try {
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
