package com.quavalio.lebigone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.robolectric.Robolectric;

/** Drives the game screen as a player does: by time and by touches on its view. */
public final class GameDriver {

	private GameDriver() {}

	/** Opens the game screen with the given intent and lets it load. */
	public static GameActivity open(Intent intent) {
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		ServerHost.idle();
		return game;
	}

	/** Lets the given seconds of game time pass (the engine updates 60 times a second). */
	public static void play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** Touches the game's view where the scene point (x, y) lies (y upwards). */
	public static void touch(GameActivity game, float x, float y, int action) {
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		Camera camera = game.getEngine().getCamera();
		float px = (x - camera.getXMin()) * view.getWidth() / camera.getWidth();
		float py = (camera.getYMax() - y) * view.getHeight() / camera.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap: down then up at the scene point. */
	public static void tap(GameActivity game, float x, float y) {
		touch(game, x, y, MotionEvent.ACTION_DOWN);
		touch(game, x, y, MotionEvent.ACTION_UP);
	}
}
