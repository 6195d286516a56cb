/*
 * Walks the app forward from the launcher's splash screen against a GameServer that is started
 * once for the class on the example data. Each screen is built from the intent its predecessor
 * started, the main looper is drained, and the visible texts are printed. The loop ends when a
 * screen starts nothing. The server is stopped in finally, so a screen that throws does not leave
 * it listening.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

/**
 * The README's start command (not run as a test by default): the server stand-in with the example
 * data, then the app from its launcher, screen after screen, until one waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHarness {

	private static GameServer s_Server;

	@BeforeClass
	public static void startServer() throws Exception {
		s_Server = ServerHost.start(ServerHost.DATA);
		System.out.println("Server stand-in on " + s_Server.wsUrl());
	}

	@Test
	public void launch() throws Exception {
		try {
			Intent intent = new Intent().setClassName("com.quavalio.lebigone", SplashScreenActivity.class.getName());
			while (intent != null) {
				// The intent names its target only by class name, so the class is loaded
				// reflectively; asSubclass throws ClassCastException if that class is not an
				// Activity.
				Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
				// Idling runs work the screen posted to the main looper, such as server calls and
				// the navigation that follows them, before its texts are read and its next intent
				// is taken.
				ServerHost.idle();
				System.out.println("== " + screen.getSimpleName());
				print(activity.getWindow().getDecorView());
				intent = ServerHost.next(activity);
			}
			System.out.println("== waiting for the user");
		} finally {
			s_Server.stop();
		}
	}

	private static void print(View view) {
		// A view that is not VISIBLE hides its whole subtree, so the recursion stops here and none
		// of its children are printed.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
		}
	}
}
