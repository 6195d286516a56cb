package com.quavalio.lebigone;

import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's application for tests (Robolectric picks it by its name): it gives the host's media
 * player a duration and lets each test start from fresh singletons, as a new process would.
 */
public class TestLeBigOneApplication extends LeBigOneApplication {

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
		try {
			Field instance = WebServiceManager.class.getDeclaredField("s_Instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		SoundManager.s_Instance = null;
		super.onCreate();
	}
}
