package com.quavalio.lebigone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavalio.lebigone.manager.ResourcesManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.GameServer;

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

	/**
	 * Starts the server stand-in on a copy of the example data (each pair of replacements applied
	 * to data.json) whose game configuration keeps the example's figures and dishes, then "seed 1"
	 * and the given records (a time line, levels, steps), and gives the app a fresh WebServiceManager.
	 */
	public static GameServer serve(String records, String... replacements) throws IOException {
		Path data = ServerHost.dataWith(replacements.length > 0 ? replacements[0] : "", replacements.length > 0 ? replacements[1] : "");
		Path conf = data.resolveSibling("game.conf");
		StringBuilder text = new StringBuilder();
		for (String line : Files.readAllLines(conf)) {
			if (line.startsWith("level")) break;
			text.append(line).append('\n');
		}
		Files.writeString(conf, text.append("seed 1\n").append(records).append('\n'));
		GameServer server = ServerHost.start(data);
		ServerHost.resetWebService(RuntimeEnvironment.getApplication());
		return server;
	}

	/** Presses the menu's play button and opens the game it starts; the rules popup waits. */
	public static GameActivity openFrom(MenuActivity menu) {
		menu.findViewById(R.id.play).performClick();
		return open(ServerHost.next(menu));
	}

	/** Taps the game's popup at a fraction of its size (0,0 its bottom left, 1,1 its top right). */
	public static void tapPopUp(GameActivity game, float fx, float fy) {
		float w = ResourcesManager.getInstance().gamepopup_back_region.getWidth();
		float h = ResourcesManager.getInstance().gamepopup_back_region.getHeight();
		tap(game, GameActivity.SCREENWIDTH / 2 + (fx - 0.5f) * w, GameActivity.SCREENHEIGHT / 2 + (fy - 0.5f) * h);
	}

	/** The texts a player sees under the entity: shown, as every entity above them, in tree order. */
	public static List<String> texts(IEntity entity) {
		List<String> texts = new ArrayList<>();
		if (!entity.isVisible()) return texts;
		if (entity instanceof Text && entity.getAlpha() > 0) texts.add(((Text) entity).getText().toString());
		for (int i = 0; i < entity.getChildCount(); i++) texts.addAll(texts(entity.getChildByIndex(i)));
		return texts;
	}
}
