/*
 * Drives each step type of the game, and the chain of steps and levels up to the end, under
 * Robolectric against a stub game server. play() serves a joker line and levels built with step(),
 * opens the game from the menu and starts it. Checks then read shared singletons: the HUD for
 * score, time and which order slots show, OrderManager for the current slot, DishManager for the
 * drops, GameScene for its children. GameDriver advances time and catches the dishes it names
 * next. The end of a game is followed through the information screen to the activity it opens, and
 * the server's reports show whether a logged-in game was sent.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.BasketSprite;
import com.quavalio.lebigone.manager.DishManager;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.scene.GameScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.GameServer;

/** Each step type through its checker, and the steps' completion up to the end of the game. */
@RunWith(RobolectricTestRunner.class)
public class GameStepsTest {

	/**
	 * Joker settings used by every test except the joker test, which changes the fourth number.
	 */
	private static final String PLAIN_JOKER = "50 10 20 100 0";

	/**
	 * Assigned by play() and stopped after each test.
	 */
	private GameServer m_Server;
	/**
	 * The game opened by play(); endScreensOk reads the activities it starts.
	 */
	private GameActivity m_Game;

	@After
	public void stopServer() {
		m_Server.stop();
	}

	private static String step(String type, int reach, int damaged, int joker) {
		// Example: step("Score", 70, 0, 0) gives "step tboLevelTypeScore tboLevelModeNormal 100 70
		// 0 0".
		return "step tboLevelType" + type + " tboLevelModeNormal 100 " + reach + " " + damaged + " " + joker + "\n";
	}

	/** Opens a started game of the given levels from the menu. */
	private void play(String joker, String levels, boolean loggedIn) throws Exception {
		m_Server = GameDriver.serve(GameDriver.conf(joker, levels));
		// Logged in, the game reports to the server when it ends; logged out, it does not.
		m_Game = GameDriver.openFromMenu(loggedIn ? ServerHost.logIn() : GameDriver.menu());
		GameDriver.start(m_Game);
	}

	private static float slotX(int slot) {
		// The six order slots sit 16% of the width apart, from 10%: slot 2 is at 42% of the width,
		// slot 5 at 90%.
		return GameActivity.SCREENWIDTH * (10 + 16 * slot) / 100.0f;
	}

	/** Whether the order's slot shows something on the HUD. */
	private static boolean slotShown(int slot) {
		// Order slots sit at 85% of the screen height.
		return shownAt(HudManager.getInstance().getHUD(), slotX(slot), GameActivity.SCREENHEIGHT * 85 / 100.0f);
	}

	private static boolean shownAt(IEntity entity, float x, float y) {
		// A leaf counts when it is not fully transparent and sits at the point within 0.01.
		boolean shown = entity.getChildCount() == 0 && entity.getAlpha() > 0 && Math.abs(entity.getX() - x) < 0.01 && Math.abs(entity.getY() - y) < 0.01;
		// Searches the children depth first and stops at the first match.
		for (int i = 0; i < entity.getChildCount() && !shown; i++) shown = shownAt(entity.getChildByIndex(i), x, y);
		// Each level of the recursion also requires its own entity to be visible, so a match
		// counts only if every ancestor up to the HUD is visible.
		return shown && entity.isVisible();
	}

	private static boolean slotsShown(int from, boolean shown) {
		// True only if every slot from the given one to the last (5) is in the given state.
		for (int slot = from; slot < 6; slot++) if (slotShown(slot) != shown) return false;
		return true;
	}

	private static void assertCurrentSlot(int slot) {
		// OrderManager marks the slot awaiting the next dish by its x; it must match slotX within
		// 0.01.
		assertEquals(slotX(slot), OrderManager.getInstance().getCurrentItemPosX(), 0.01);
	}

	/** Taps OK on the end screen the game opened (errorCode 4); the screen that opens then. */
	private String endScreensOk() {
		Intent end = ServerHost.next(m_Game);
		// The end-of-game intent carries errorCode 4; -1 would mean the extra is missing.
		assertEquals(4, end.getIntExtra("errorCode", -1));
		// Pressing OK on the information screen starts the next screen, whose class is returned.
		Robolectric.buildActivity(InformationActivity.class, end).setup().get().findViewById(R.id.ok_button_id).performClick();
		return ServerHost.next(m_Game).getComponent().getClassName();
	}

	private static DishSprite lastDrop() {
		// The newest drop dish, at the highest index.
		return DishManager.getInstance().getDropDish(DishManager.getInstance().getDishCount() - 1);
	}

	@Test
	public void vanishFadesFallingDishesAndItsOrderIsChecked() throws Exception {
		play(PLAIN_JOKER, "level afrique\n" + step("Vanish", 0, 0, 0), false);
		DishSprite dish = GameDriver.nextDish();
		for (int i = 0; i < 2; i++) {
			// Alpha follows the dish's height: (y - H/4) / H, checked at two moments one second
			// apart.
			assertEquals((dish.getY() - GameActivity.SCREENHEIGHT / 4) / GameActivity.SCREENHEIGHT, dish.getAlpha(), 0.001);
			GameDriver.play(1);
		}
		assertTrue(dish.getAlpha() < 0.7f);
		// A faded dish can still be caught, and it fills the order's first slot.
		GameDriver.catchDish(m_Game, dish);
		assertCurrentSlot(1);
	}

	@Test
	public void memoryHidesTheOrderAfter5sAndShowsItAgainOnAWrongDish() throws Exception {
		play(PLAIN_JOKER, "level europe\n" + step("Memory", 0, 0, 0), false);
		// The whole order shows until 5 s and is hidden just after.
		GameDriver.play(4.9);
		assertTrue(slotsShown(0, true));
		GameDriver.play(0.2);
		assertTrue(slotsShown(0, false));

		DishSprite right = GameDriver.catchDish(m_Game, GameDriver.nextDish());
		// A good catch shows only the slot it filled; the rest stay hidden.
		GameDriver.play(0.05);
		assertTrue(slotShown(0));
		assertTrue(slotsShown(1, false));
		// The dish after the good one is taken as a wrong dish: it costs points and shows the
		// whole order again.
		GameDriver.catchDish(m_Game, DishManager.getInstance().getDropDish(right.getDishId() + 1));
		GameDriver.play(0.05);
		assertEquals(5, HudManager.getInstance().getScore());
		assertTrue(slotsShown(0, true));
		// a second wrong dish while the order shows restarts its 5 s
		GameDriver.catchDish(m_Game, DishManager.getInstance().getDropDish(right.getDishId() + 2));
		GameDriver.play(0.05);
		assertEquals(0, HudManager.getInstance().getScore());
		// The order shows 4.8 s after the second wrong dish and is hidden 0.3 s later, so the 5 s
		// counted from that dish, not from the first.
		GameDriver.play(4.8);
		assertTrue(slotsShown(1, true));
		GameDriver.play(0.3);
		assertTrue(slotsShown(1, false));
		assertTrue(slotShown(0));
	}

	@Test
	public void chaseBlinksAt4point5sThenStepsTheOrderBackAt9sWithoutAGoodCatch() throws Exception {
		play(PLAIN_JOKER, "level asie\n" + step("Chase", 0, 0, 0), false);
		String first = GameDriver.catchDish(m_Game, GameDriver.nextDish()).getName();
		assertCurrentSlot(1);
		// The slot awaiting a dish shows at 4.4 s after the good catch, is hidden at 4.85 s and
		// shows again at 5.1 s: one blink around 4.5 s.
		GameDriver.play(4.4);
		assertTrue(slotShown(1));
		GameDriver.play(0.45);
		assertFalse(slotShown(1));
		GameDriver.play(0.25);
		assertTrue(slotShown(1));
		// At 8.9 s the order is still on slot 1 and the drops are not the first dish; at 9.1 s it
		// has stepped back to slot 0.
		GameDriver.play(3.8);
		assertCurrentSlot(1);
		assertNotEquals(first, lastDrop().getName());
		GameDriver.play(0.2);
		assertCurrentSlot(0);
		// the core stepped back too: its drops are the order's first dish again
		GameDriver.play(0.9);
		assertEquals(first, lastDrop().getName());
	}

	@Test
	public void scoreCountsDownItsObjectiveErasesFullRowsAndEndsTheGameAtTheTarget() throws Exception {
		play(PLAIN_JOKER, "level europe\n" + step("Score", 70, 0, 0), false);
		assertTrue(GameDriver.shown().contains("Objectif : 70"));
		// Each good dish takes 10 from the objective (70, 60, ... 10); after the sixth the full
		// row is erased and slot 0 is current again (6 % 6).
		for (int i = 1; i <= 6; i++) {
			GameDriver.catchDish(m_Game, GameDriver.nextDish());
			assertTrue(GameDriver.shown().contains("Objectif : " + (70 - 10 * i)));
			assertCurrentSlot(i % 6);
		}
		// The seventh dish brings the objective to 0; two seconds later the game has ended and,
		// logged out, opens the menu without a report.
		GameDriver.catchDish(m_Game, GameDriver.nextDish());
		GameDriver.play(2);
		assertEquals(MenuActivity.class.getName(), endScreensOk());
		assertTrue(m_Server.reports().isEmpty());
	}

	@Test
	public void jackpotRedrawsTheOrderEvery9s() throws Exception {
		play(PLAIN_JOKER, "level ameriqnord\n" + step("Jackpot", 0, 0, 0), false);
		// The newest drop differs between 8.95 s and 9.95 s, so the order was redrawn near 9 s.
		GameDriver.play(8.95);
		String before = lastDrop().getName();
		GameDriver.play(1);
		assertNotEquals(before, lastDrop().getName());
	}

	@Test
	public void aDamagedDishStopsTheBasketFor3s() throws Exception {
		// The third step number is 100 here, so the caught dish is damaged.
		play(PLAIN_JOKER, "level afrique\n" + step("Normal", 0, 100, 0), false);
		DishSprite dish = GameDriver.catchDish(m_Game, GameDriver.nextDish());
		BasketSprite basket = GameScene.getInstance().getBasket();
		// the basket stayed where it caught the dish
		assertEquals(dish.getX(), basket.getX(), 0.01);
		float stopped = basket.getX();
		assertTrue(GameDriver.shown().contains("-10 pts"));
		// another damaged dish falling in starts the 3 s again (one caught on the tick the basket
		// is freed stops it only after that tick)
		int caught = caught(), tenths = 0, lastCatch = 0, priorCatch = 0;
		// Ticks of 0.1 s until the basket leaves the parked spot, capped at 10 s so a basket that
		// stays stopped fails the test instead of looping.
		while (basket.getX() == stopped && tenths < 100) {
			GameDriver.play(0.1);
			tenths++;
			if (caught() > caught) {
				priorCatch = lastCatch;
				lastCatch = tenths;
			}
			caught = caught();
			// Each tick tries to drag the basket to GameDriver.PARKED; it only moves once freed.
			GameDriver.dragBasket(m_Game, GameDriver.PARKED);
		}
		// When a catch fell on the tick the basket moved, the one before it started the stop; the
		// 3 s is checked as 30 ticks, give or take one.
		assertEquals(30, tenths - (lastCatch == tenths ? priorCatch : lastCatch), 1);
	}

	private static int caught() {
		int count = 0;
		// Counts every drop dish GameDriver reports as caught, by id.
		for (int id = 0; id < DishManager.getInstance().getDishCount(); id++) {
			if (GameDriver.caught(DishManager.getInstance().getDropDish(id))) count++;
		}
		return count;
	}

	/** The joker icon its order slot shows: 0 the slot, 1 bonus, 2 malus. */
	private static int jokerIcon(int slot) {
		List<Integer> alphas = new ArrayList<>();
		for (int i = 0; i < GameScene.getInstance().getChildCount(); i++) {
			IEntity child = GameScene.getInstance().getChildByIndex(i);
			// Joker icons sit at (78 + 15 × slot)% of the width and 94% of the height; dishes are
			// skipped since they pass through.
			if (!(child instanceof DishSprite) && child.getX() == GameActivity.SCREENWIDTH * (78 + 15 * slot) / 100.0f && child.getY() == GameActivity.SCREENHEIGHT * 0.94f) {
				// The cast truncates, so only a fully opaque icon gives 1.
				alphas.add((int) child.getAlpha());
			}
		}
		// Index of the opaque icon among those found in child order; -1 if none is opaque.
		return alphas.indexOf(1);
	}

	@Test
	public void jokersFlyToTheirSlotsAMalusCancelsTheStepABonusScoresAndTwoAreAll() throws Exception {
		// Two steps, each with 100 as its fourth step number, so the first dishes caught are
		// jokers.
		play("50 10 20 90 0", "level oceanie\n" + step("Normal", 0, 0, 100) + step("Normal", 0, 0, 100), false);
		DishSprite malus = GameDriver.catchDish(m_Game, GameDriver.nextDish());
		assertEquals("joker", malus.getName());
		GameDriver.play(0.45);
		// 0.45 s after the catch the joker is still flying and is below 80% of the height.
		assertTrue(malus.getY() > GameActivity.SCREENHEIGHT * 0.8f);
		GameDriver.play(0.1);
		// By 0.55 s it has landed: slot 0 shows the malus icon (2) and slot 1 the empty slot (0).
		assertEquals(Arrays.asList(2, 0), Arrays.asList(jokerIcon(0), jokerIcon(1)));
		assertTrue(GameDriver.shown().containsAll(Arrays.asList("-20 pts", "Malus !", m_Game.getString(R.string.cancel_step_label))));
		// The malus cancels the step, and two seconds later the second step is announced.
		GameDriver.play(2);
		assertTrue(GameDriver.shown().contains("Étape 2 : La Commande"));

		GameDriver.start(m_Game);
		DishSprite bonus = GameDriver.catchDish(m_Game, GameDriver.nextDish());
		assertEquals("joker", bonus.getName());
		GameDriver.play(0.55);
		assertEquals(Arrays.asList(2, 1), Arrays.asList(jokerIcon(0), jokerIcon(1)));
		// The bonus lands in slot 1 and brings the score to 50.
		assertEquals(50, HudManager.getInstance().getScore());
		GameDriver.play(3);
		// With both joker slots filled, no drop after the bonus is a joker.
		for (int id = bonus.getDishId() + 1; id < DishManager.getInstance().getDishCount(); id++) {
			assertNotEquals("joker", DishManager.getInstance().getDropDish(id).getName());
		}
	}

	/** On a French device outside France, so the step's banner agrees in French. */
	@Test
	@Config(qualifiers = "fr-rCA")
	public void completedStepsSlideTheBannerInAddTimeAndTheLastEndsTheGameWithAReport() throws Exception {
		String score = step("Score", 10, 0, 0);
		// Two Score steps in the first level and one in the second, each with an objective of 10,
		// so one good dish ends each step.
		play(PLAIN_JOKER, "level afrique\n" + score + score + "level europe\n" + score, true);
		String[][] banners = { { "Étape ", "terminée" }, { "Niveau ", "terminé" } };
		String[] next = { "Étape 2 : Le Score", "Niveau 2" };
		int[] gain = { 15, 35 };
		for (int i = 0; i < 2; i++) {
			GameDriver.catchDish(m_Game, GameDriver.nextDish());
			int time = HudManager.getInstance().getTime();
			// Half a second after the catch the banner is shown, its parent centred at half the
			// screen height.
			GameDriver.play(0.5);
			assertTrue(GameDriver.shown(HudManager.getInstance().getHUD()).containsAll(Arrays.asList(banners[i])));
			assertEquals(GameActivity.SCREENHEIGHT / 2, GameDriver.find(HudManager.getInstance().getHUD(), banners[i][1]).getParent().getY(), 0.01);
			// 1.9 s after the catch the next step or level is announced and the countdown has
			// gained 15 s (step) or 35 s (level).
			GameDriver.play(1.4);
			assertTrue(GameDriver.shown().contains(next[i]));
			assertEquals(time + gain[i], HudManager.getInstance().getTime());
			// Starts the next step, whose start pop-up must be dismissed as at the beginning.
			GameDriver.start(m_Game);
			// only the live countdown shows, not the finished step's
			assertEquals(1, GameDriver.shown(HudManager.getInstance().getHUD()).stream().filter(t -> t.matches("\\d\\d:\\d\\d")).count());
		}
		GameDriver.catchDish(m_Game, GameDriver.nextDish());
		GameDriver.play(2);
		// The last step ends the game; logged in, the end screen leads to the ranking and one
		// report is sent.
		assertEquals(FinalRankingActivity.class.getName(), endScreensOk());
		// the game's time: 60 s, 15 s for the second step, 20 + 15 s for the second level, 1 s a good dish
		assertEquals(1, m_Server.reports().size());
		// 60 + 15 + 35 + 3 good dishes = 113.
		assertEquals("score 30\ntime 113\nlevel 2\nstep 1\nchallenge none\n", m_Server.reports().get(0).text());
	}
}
