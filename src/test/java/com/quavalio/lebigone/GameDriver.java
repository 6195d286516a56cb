package com.quavalio.lebigone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.BasketSprite;
import com.quavalio.lebigone.classes.SpriteUserData;
import com.quavalio.lebigone.manager.DishManager;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.manager.WebServiceManager;
import com.quavalio.lebigone.scene.GameScene;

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

	/** Where tests park the basket between catches: past the screen's left edge, out of every dish's way. */
	public static final float PARKED = -60;

	private GameDriver() {}

	/**
	 * A game configuration (format: tboLib.c) of seven plain dishes of 10 points where every plain drop of an
	 * order step is the order's next dish, with the given joker record and levels.
	 */
	public static String conf(String joker, String levels) {
		return "time 60 15 20\nscore 5 10 1\ndrop 100\nseed 3\njoker " + joker + "\ndish baba 10 1 0\ndish bleue 10 1 0\n"
				+ "dish cafe 10 1 0\ndish club 10 1 0\ndish coco 10 1 0\ndish eau 10 1 0\ndish kiwi 10 1 0\n" + levels;
	}

	/** Starts the server stand-in serving the given game configuration and points the application at it. */
	public static GameServer serve(String conf) throws IOException {
		return serve(ServerHost.dataWithConf(conf));
	}

	/** Starts the server stand-in on the given data file and gives the app a fresh WebServiceManager. */
	private static GameServer serve(Path data) throws IOException {
		GameServer server = ServerHost.start(data);
		ServerHost.resetWebService(RuntimeEnvironment.getApplication());
		return server;
	}

	/**
	 * Starts the server stand-in on a copy of the example data (each pair of replacements applied
	 * to data.json) whose game configuration keeps the example's figures and dishes, then "seed 1"
	 * and the given records (a time line, levels, steps), and gives the app a fresh WebServiceManager.
	 */
	public static GameServer serveLevels(String records, String... replacements) throws IOException {
		Path data = ServerHost.dataWith(replacements.length > 0 ? replacements[0] : "", replacements.length > 0 ? replacements[1] : "");
		Path conf = data.resolveSibling("game.conf");
		StringBuilder text = new StringBuilder();
		for (String line : Files.readAllLines(conf)) {
			if (line.startsWith("level")) break;
			text.append(line).append('\n');
		}
		Files.writeString(conf, text.append("seed 1\n").append(records).append('\n'));
		return serve(data);
	}

	/** Registers as the splash screen does and opens the menu, logged out. */
	public static MenuActivity menu() {
		WebServiceManager.getInstance().WS_register();
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** Opens the game from the menu's play button and lets it load. */
	public static GameActivity openFromMenu(MenuActivity menu) {
		menu.findViewById(R.id.play).performClick();
		return open(ServerHost.next(menu));
	}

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

	/** Taps the game's popup at a fraction of its size (0,0 its bottom left, 1,1 its top right). */
	public static void tapPopUp(GameActivity game, float fx, float fy) {
		float w = ResourcesManager.getInstance().gamepopup_back_region.getWidth();
		float h = ResourcesManager.getInstance().gamepopup_back_region.getHeight();
		tap(game, GameActivity.SCREENWIDTH / 2 + (fx - 0.5f) * w, GameActivity.SCREENHEIGHT / 2 + (fy - 0.5f) * h);
	}

	/** The texts shown under the entity: visible with all their parents, and not transparent. */
	public static List<String> shown(IEntity entity) {
		List<String> texts = new ArrayList<>();
		if (entity.isVisible()) {
			if (entity instanceof Text && entity.getAlpha() > 0) texts.add(((Text) entity).getText().toString());
			for (int i = 0; i < entity.getChildCount(); i++) texts.addAll(shown(entity.getChildByIndex(i)));
		}
		return texts;
	}

	/** The texts shown on the game screen: the scene's, then the HUD's. */
	public static List<String> shown() {
		List<String> texts = shown(GameScene.getInstance());
		texts.addAll(shown(HudManager.getInstance().getHUD()));
		return texts;
	}

	/** Taps the shown text of the scene (a button's label lies at the button's centre). */
	public static void tapText(GameActivity game, String text) {
		IEntity label = find(GameScene.getInstance(), text);
		float[] centre = label.convertLocalCoordinatesToSceneCoordinates(label.getWidth() / 2, label.getHeight() / 2);
		tap(game, centre[0], centre[1]);
	}

	/** The visible text of the given words under the entity, or null. */
	public static IEntity find(IEntity entity, String text) {
		if (!entity.isVisible()) return null;
		if (entity instanceof Text && text.equals(((Text) entity).getText().toString())) return entity;
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity found = find(entity.getChildByIndex(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Taps the rules popup's start button, then parks the basket. */
	public static void start(GameActivity game) {
		tapText(game, game.getString(R.string.start_label));
		dragBasket(game, PARKED);
	}

	/** Drags the basket from where it stands to x. */
	public static void dragBasket(GameActivity game, float x) {
		BasketSprite basket = GameScene.getInstance().getBasket();
		touch(game, basket.getX(), basket.getY(), MotionEvent.ACTION_DOWN);
		touch(game, x, basket.getY(), MotionEvent.ACTION_MOVE);
		touch(game, x, basket.getY(), MotionEvent.ACTION_UP);
	}

	/** The lowest dish still falling above the basket, waiting for one if none. */
	public static DishSprite nextDish() {
		for (int frames = 0; frames < 200; frames++) {
			DishSprite lowest = null;
			for (int id = 0; id < DishManager.getInstance().getDishCount(); id++) {
				DishSprite dish = DishManager.getInstance().getDropDish(id);
				if (dish.isVisible() && !caught(dish) && dish.getY() > 100 && (lowest == null || dish.getY() < lowest.getY())) lowest = dish;
			}
			if (lowest != null) return lowest;
			play(0.02);
		}
		throw new AssertionError("no dish falls");
	}

	/** Drags the basket under the dish, plays until the basket catches it, then parks the basket. */
	public static DishSprite catchDish(GameActivity game, DishSprite dish) {
		dragBasket(game, dish.getX());
		for (int frames = 0; frames < 300 && !caught(dish); frames++) play(0.02);
		if (!caught(dish)) throw new AssertionError("not caught: " + dish.getName());
		dragBasket(game, PARKED);
		return dish;
	}

	/** Whether the basket caught the dish. */
	public static boolean caught(DishSprite dish) {
		return ((SpriteUserData) dish.getBody().getUserData()).hasCollision();
	}
}
