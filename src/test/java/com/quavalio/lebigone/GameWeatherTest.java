/*
 * Plays a one-step game in each weather mode under Robolectric and follows the effects in the game
 * scene as time passes. start() serves a level whose mode is the one given and whose dishes hang
 * still, opens it from the menu, checks the screen is 320 × 470 and taps start. The weather's
 * layers are found by z-index 4, by type, or by matching sprite sizes against the texture regions
 * in ResourcesManager; their alpha, position and parent are read after GameDriver.play moves time
 * forward. Calling start() again in one test first destroys the previous game and stops its
 * server.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.BasketSprite;
import com.quavalio.lebigone.manager.DishManager;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.scene.GameScene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.GameServer;

/** Each weather mode of a step (WeatherFactory), seen in the game's scene as time passes. */
@RunWith(RobolectricTestRunner.class)
public class GameWeatherTest {

	/**
	 * The screen size start() requires, in scene units; the size checks below rely on it.
	 */
	private static final float W = 320, H = 470;

	private GameServer m_Server;
	/**
	 * Kept between calls to start() so the previous game can be torn down when a test starts
	 * another.
	 */
	private ActivityController<GameActivity> m_Game;

	@After
	public void stopServer() {
		m_Server.stop();
	}

	/** Opens, from the menu, a game of one step in the mode whose dishes hang still (speed 0), and starts it. */
	private GameActivity start(String mode) throws IOException {
		if (m_Game != null) {
			// Pauses, stops and destroys the previous activity before its server is stopped and a
			// new one served.
			m_Game.pause().stop().destroy();
			m_Server.stop();
		}
		m_Server = GameDriver.serveLevels("time 100 15 20\nlevel afrique\nstep tboLevelTypeNormal tboLevelMode" + mode + " 0 0 0 0");
		MenuActivity menu = GameDriver.menu();
		menu.findViewById(R.id.play).performClick();
		m_Game = Robolectric.buildActivity(GameActivity.class, ServerHost.next(menu)).setup();
		ServerHost.idle();
		assertEquals(W, GameActivity.SCREENWIDTH, 0);
		assertEquals(H, GameActivity.SCREENHEIGHT, 0);
		GameDriver.tapPopUp(m_Game.get(), 0.5f, 0.2f);
		return m_Game.get();
	}

	private static IEntity scene() {
		return GameScene.getInstance();
	}

	/** The scene's first child at the z-index. */
	private static IEntity child(int zIndex) {
		// Null when no child has that z-index.
		for (int i = 0; i < scene().getChildCount(); i++)
			if (scene().getChildByIndex(i).getZIndex() == zIndex) return scene().getChildByIndex(i);
		return null;
	}

	/** The scene's sprites whose size is one of the sizes (w, h, ...), as sprites keep their region's size. */
	private static List<IEntity> sprites(float... sizes) {
		List<IEntity> found = new ArrayList<>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			// Sizes are read in pairs (width, height); only Sprite children are compared.
			for (int s = 0; s < sizes.length && child instanceof Sprite; s += 2)
				if (child.getWidth() == sizes[s] && child.getHeight() == sizes[s + 1]) found.add(child);
		}
		return found;
	}

	private static float[] sizes(ITextureRegion... regions) {
		// Lays the regions' sizes out as the pairs sprites() expects.
		float[] sizes = new float[regions.length * 2];
		for (int i = 0; i < regions.length; i++) {
			sizes[2 * i] = regions[i].getWidth();
			sizes[2 * i + 1] = regions[i].getHeight();
		}
		return sizes;
	}

	private static BasketSprite basket() {
		return GameScene.getInstance().getBasket();
	}

	private static void drag(GameActivity game, float toX) {
		// Presses on the basket, moves to the given x at the same height and releases.
		GameDriver.touch(game, basket().getX(), basket().getY(), MotionEvent.ACTION_DOWN);
		GameDriver.touch(game, toX, basket().getY(), MotionEvent.ACTION_MOVE);
		GameDriver.touch(game, toX, basket().getY(), MotionEvent.ACTION_UP);
	}

	@Test
	public void rainAndSnowShowDropsThatFadeOverAFallingCurtain() throws IOException {
		for (String mode : List.of("Rain", "Snow")) {
			start(mode);
			ResourcesManager r = ResourcesManager.getInstance();
			float[] drops = mode.equals("Rain") ? sizes(r.rain_drop1_region, r.rain_drop2_region, r.rain_drop3_region) : sizes(r.snow_flake1_region);
			IEntity curtain = child(4);
			float y = curtain.getY();
			GameDriver.play(0.5);
			// Half a second in, the curtain has risen by 30% of the height (141 of 470), within
			// one unit.
			assertEquals(y - 30 * H / 100, curtain.getY(), 1);
			assertEquals(0, sprites(drops).size());
			// At 2.1 s one drop shows, fully opaque.
			GameDriver.play(1.6);
			List<IEntity> shown = sprites(drops);
			assertEquals(1, shown.size());
			assertEquals(1, shown.get(0).getAlpha(), 0);
			GameDriver.play(4.1);
			// drops at 2, 4 and 6 s; the first faded out at 6 s and left the scene
			assertEquals(2, sprites(drops).size());
			assertEquals(0, shown.get(0).getAlpha(), 0);
			// A faded drop is removed from the scene, not just hidden.
			assertNull(shown.get(0).getParent());
		}
	}

	@Test
	public void nightFadesInOverFifteenSeconds() throws IOException {
		start("Night");
		IEntity night = null;
		// The last Rectangle among the scene's children is taken as the night layer.
		for (int i = 0; i < scene().getChildCount(); i++)
			if (scene().getChildByIndex(i) instanceof Rectangle) night = scene().getChildByIndex(i);
		assertEquals(0, night.getAlpha(), 0);
		GameDriver.play(7.5);
		// The alpha rises linearly to 0.75 over 15 s: 0.05 a second, so 7.5 s give 0.375.
		assertEquals(0.375f, night.getAlpha(), 0.01f);
		GameDriver.play(8);
		// At 15.5 s it is held at 0.75, with a bluish tint.
		assertEquals(0.75f, night.getAlpha(), 0);
		assertEquals(0.1f, night.getColor().getRed(), 0.001f);
		assertEquals(0.3f, night.getColor().getBlue(), 0.001f);
	}

	@Test
	public void thunderFlashesTheSkyAndStrikesALightning() throws IOException {
		start("Thunder");
		ResourcesManager r = ResourcesManager.getInstance();
		float[] bolts = sizes(r.storm_lightning1_region, r.storm_lightning2_region);
		IEntity flash = child(4);
		assertEquals(0, flash.getAlpha(), 0);
		// the flash spans the sky's size on the screen
		Sprite sky = GameScene.getInstance().getTheme().getSky();
		// Converting both corners to scene coordinates counts any scale or offset of the flash.
		float[] from = flash.convertLocalCoordinatesToSceneCoordinates(0, 0);
		float[] to = flash.convertLocalCoordinatesToSceneCoordinates(flash.getWidth(), flash.getHeight());
		assertEquals(sky.getWidth(), to[0] - from[0], 0.01);
		assertEquals(sky.getHeight(), to[1] - from[1], 0.01);
		double waited = 0;
		// Polls every 0.05 s, for up to 7 s, until a bolt sprite appears; it must take at least 3
		// s.
		for (; waited < 7 && sprites(bolts).isEmpty(); waited += 0.05)
			GameDriver.play(0.05);
		assertTrue(waited >= 3);
		IEntity bolt = sprites(bolts).get(0);
		// The flash is at full strength when the bolt appears and is hidden 1.1 s later.
		assertTrue(flash.isVisible() && flash.getAlpha() > 0.9f);
		GameDriver.play(1.1);
		assertFalse(flash.isVisible());
		assertEquals(1, bolt.getAlpha(), 0);
		// The bolt stays opaque for over a second, then fades and leaves the scene within 3 more
		// seconds.
		GameDriver.play(3);
		assertEquals(0, bolt.getAlpha(), 0);
		assertNull(bolt.getParent());
	}

	@Test
	public void anEarthquakeEveryTenSecondsVibratesShakesAndCracks() throws IOException {
		GameActivity game = start("EarthQuake");
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		// Nothing happens before 10 s; at 10.2 s the device vibrates for 1000 ms and the camera is
		// shifted by 2.
		GameDriver.play(9.9);
		assertFalse(shadowOf(vibrator).isVibrating());
		assertEquals(0, game.getEngine().getCamera().getXMin(), 0);
		GameDriver.play(0.3);
		assertEquals(1000, shadowOf(vibrator).getMilliseconds());
		assertEquals(2, Math.abs(game.getEngine().getCamera().getXMin()), 0);
		// Cracks are sprites of half the screen size; one appears with the first quake.
		assertEquals(1, sprites(W / 2, H / 2).size());
		GameDriver.play(3.5);
		// Three and a half seconds later the camera is back at 0.
		assertEquals(0, game.getEngine().getCamera().getXMin(), 0);
		// At 23.7 s there is still one crack; at 33.7 s there are two.
		GameDriver.play(10);
		assertEquals(1, sprites(W / 2, H / 2).size());
		GameDriver.play(10);
		assertEquals(2, sprites(W / 2, H / 2).size());
	}

	@Test
	public void aMeteoriteHittingTheBasketStopsItAndMakesItBlink() throws IOException {
		GameActivity game = start("Meteorites");
		IEntity meteors = child(4);
		GameDriver.play(4.05);
		// The first meteor is the first child of the z-index-4 layer, 4.05 s in.
		IEntity meteor = meteors.getChildByIndex(0);
		float by = basket().getY();
		// Example: with the basket at 0.8 H, a meteor on the left half sends the basket to 0.2 W,
		// one on the right to 0.8 W.
		drag(game, meteor.getX() < W / 2 ? W * (1 - by / H) : W * by / H);
		float x = basket().getX();
		// Waits up to 3 s, in 0.05 s steps, for the meteor to fade out.
		for (int i = 0; i < 60 && meteor.getAlpha() > 0; i++)
			GameDriver.play(0.05);
		assertEquals(0, meteor.getAlpha(), 0);
		// The hit basket ignores the drag and stays where it was.
		drag(game, W / 2);
		assertEquals(x, basket().getX(), 0);
		Set<Float> alphas = new HashSet<>();
		// Over the next second the basket's alpha takes only the values 0 and 1.
		for (int i = 0; i < 10; i++) {
			GameDriver.play(0.1);
			alphas.add(basket().getAlpha());
		}
		assertEquals(Set.of(0f, 1f), alphas);
		// Two seconds later it is opaque again and follows the drag to the centre.
		GameDriver.play(2);
		assertEquals(1, basket().getAlpha(), 0);
		drag(game, W / 2);
		assertEquals(W / 2, basket().getX(), 0);
	}

	@Test
	public void smallModeHalvesTheBasketAndTheDishes() throws IOException {
		start("Small");
		BasketSprite basket = basket();
		// The basket and its back sprite are half the size of their textures.
		assertEquals(GameScene.getInstance().getTheme().getBasketTexture().getWidth() / 2, basket.getWidth(), 0);
		assertEquals(GameScene.getInstance().getTheme().getBackBasketTexture().getHeight() / 2, basket.getBackSprite().getHeight(), 0);
		GameDriver.play(1);
		DishSprite dish = null;
		for (int i = 0; i < scene().getChildCount(); i++)
			if (scene().getChildByIndex(i) instanceof DishSprite) dish = (DishSprite) scene().getChildByIndex(i);
		// The dish's ITEM region gives its full size; the drawn dish is half of it.
		ITextureRegion region = DishManager.getInstance().getDishTexture(dish.getName(), DishManager.ITEM);
		assertEquals(region.getWidth() / 2, dish.getWidth(), 0);
		assertEquals(region.getHeight() / 2, dish.getHeight(), 0);
	}
}
