/*
 * Tests GameActivity through GameDriver, with a server serving seven plain 10-point dishes and a
 * single order step at speed 150. Each test registers, opens the game from the menu's play button
 * and stops its own server afterwards. Time passes only through GameDriver.play, which idles the
 * main looper, so drops and frames come at fixed times. Positions are scene coordinates with y
 * pointing upwards.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.BasketSprite;
import com.quavalio.lebigone.manager.DishManager;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.scene.GameScene;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

/** The game screen from the menu's play button, on one order step at 150 % speed. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private GameServer m_Server;
	private GameActivity m_Game;

	@Before
	public void openGame() throws Exception {
		// The step's 150 is the speed percentage that scales gravity in the first test; the first
		// argument fills the configuration's joker record.
		m_Server = GameDriver.serve(GameDriver.conf("50 10 20 70 50", "level afrique\nstep tboLevelTypeNormal tboLevelModeNormal 150 0 0 0\n"));
		m_Game = GameDriver.openFromMenu(GameDriver.menu());
	}

	@After
	public void stopServer() {
		m_Server.stop();
	}

	@Test
	public void theRulesPopupWaitsThenStartRunsTheClockAndDropsDishesUnderTheLevelsGravity() {
		String[] rules = m_Game.getResources().getStringArray(R.array.contain);
		assertTrue(GameDriver.shown().containsAll(Arrays.asList("Niveau 1", "Étape 1 : La Commande", rules[0], "Commencer", "01:00", "0")));
		assertFalse(GameDriver.shown().contains(rules[1]));
		// While the rules popup waits, three seconds drop nothing and the clock stays at 01:00.
		GameDriver.play(3);
		assertEquals(0, DishManager.getInstance().getDishCount());
		assertTrue(GameDriver.shown().contains("01:00"));

		GameDriver.start(m_Game);
		assertFalse(GameDriver.shown().contains("Commencer"));
		// 0.95 s after start one dish has dropped and the clock has not ticked yet; one more
		// second ticks it to 00:59 and brings a second dish.
		GameDriver.play(0.95);
		assertEquals(1, DishManager.getInstance().getDishCount());
		assertTrue(GameDriver.shown().contains("01:00"));
		DishSprite dish = DishManager.getInstance().getDropDish(0);
		float y = dish.getY();
		float speed = dish.getBody().getLinearVelocity().y;
		GameDriver.play(1);
		assertTrue(GameDriver.shown().contains("00:59"));
		assertEquals(2, DishManager.getInstance().getDishCount());
		// 60 steps of the world's gravity (4 m/s²) at the level's 150 %, the sprite following its body
		assertEquals(-6, dish.getBody().getLinearVelocity().y - speed, 0.01);
		// The sprite's y is the body's y times 32, the engine's pixel-to-metre ratio.
		assertEquals(dish.getBody().getPosition().y * 32, dish.getY(), 0.01);
		// Over that second, the dish falls more than 90 pixels.
		assertTrue(dish.getY() < y - 90);
	}

	@Test
	public void theBasketDraggedUnderTheOrdersDishCatchesItAndAdvancesTheOrderAWrongDishCosts() {
		GameDriver.start(m_Game);
		BasketSprite basket = GameScene.getInstance().getBasket();
		// The x of the order's current slot; each correct catch moves it one slot, 0.16 of the
		// screen width, to the right.
		float slot0 = OrderManager.getInstance().getCurrentItemPosX();
		DishSprite first = GameDriver.nextDish();
		GameDriver.play(0.9);
		DishSprite second = DishManager.getInstance().getDropDish(first.getDishId() + 1);
		// With "drop 100" each plain drop is the order's next dish, so both falling dishes share a
		// name; once the first advances the order, the second becomes a wrong dish.
		assertEquals(first.getName(), second.getName());

		GameDriver.dragBasket(m_Game, first.getX());
		assertEquals(first.getX(), basket.getX(), 0.01);
		assertEquals(first.getX(), basket.getBackSprite().getX(), 0.01);
		GameDriver.catchDish(m_Game, first);
		GameDriver.play(0.1);
		// A right dish adds its 10 points.
		assertEquals(10, HudManager.getInstance().getScore());
		assertTrue(GameDriver.shown().containsAll(Arrays.asList("10", "+10 pts")));
		assertEquals(slot0 + 0.16f * GameActivity.SCREENWIDTH, OrderManager.getInstance().getCurrentItemPosX(), 0.01);
		// it flies up to the order's row (0.5 s), then goes
		GameDriver.play(0.3);
		assertTrue(first.getY() > 300);
		GameDriver.play(0.2);
		assertFalse(first.isVisible());

		GameDriver.catchDish(m_Game, second);
		GameDriver.play(0.1);
		// The second dish is no longer the order's dish: it costs 5, taking the score from 10 to
		// 5, and leaves the order slot where it was.
		assertEquals(5, HudManager.getInstance().getScore());
		assertTrue(GameDriver.shown().contains("-5 pts"));
		assertEquals(slot0 + 0.16f * GameActivity.SCREENWIDTH, OrderManager.getInstance().getCurrentItemPosX(), 0.01);
		assertFalse(second.isVisible());
		// after the good and the bad bounce the basket stands where it started
		GameDriver.play(1);
		// 0.12 of the screen height is the basket's resting y, for both the basket and its back
		// sprite.
		assertEquals(GameActivity.SCREENHEIGHT * 0.12f, basket.getY(), 0.001);
		assertEquals(GameActivity.SCREENHEIGHT * 0.12f, basket.getBackSprite().getY(), 0.001);
	}

	@Test
	public void aDishOnTheBasketsSideIsEjectedAndATouchBesideTheBasketDoesNotDragIt() {
		GameDriver.start(m_Game);
		BasketSprite basket = GameScene.getInstance().getBasket();
		// A touch 100 pixels right of the basket starts no drag, so the move leaves the basket
		// parked.
		GameDriver.touch(m_Game, basket.getX() + 100, basket.getY(), MotionEvent.ACTION_DOWN);
		GameDriver.touch(m_Game, 200, basket.getY(), MotionEvent.ACTION_MOVE);
		assertEquals(GameDriver.PARKED, basket.getX(), 0.01);

		DishSprite dish = GameDriver.nextDish();
		// the basket's right side right under the dish
		GameDriver.dragBasket(m_Game, dish.getX() - basket.getWidth() / 2);
		// Plays in 20 ms frames, up to 200 of them, until the contact with the side gives the dish
		// some horizontal speed.
		for (int frames = 0; frames < 200 && dish.getBody().getLinearVelocity().x == 0; frames++) GameDriver.play(0.02);
		assertTrue(dish.getBody().getLinearVelocity().x > 0);
		GameDriver.play(0.6);
		assertFalse(dish.isVisible());
		// An ejected dish neither scores nor costs: the score stays 0 and no "pts" text appears.
		assertEquals(0, HudManager.getInstance().getScore());
		assertFalse(GameDriver.shown().toString().contains("pts"));
	}
}
