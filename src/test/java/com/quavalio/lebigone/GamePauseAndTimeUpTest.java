/*
 * Drives the game screen under Robolectric against a stub game server to check pausing, quitting
 * and the time-up pop-up. Each test has GameDriver serve a one-step level whose dishes hang still,
 * opens the game from the menu (logged in through ServerHost or not), and taps the start pop-up.
 * Time moves only through GameDriver.play, so the HUD countdown can be read at exact moments.
 * Pop-up buttons are pressed by tapping fractions of the screen, and the pop-up's texts are
 * compared as an ordered list. Coins and reports are checked on the server's side, keyed by the
 * token stored in the default shared preferences.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.scene.GameScene;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameServer;

/** Pause, quitting from it, and time up with its purchases, the free video and the finish button. */
@RunWith(RobolectricTestRunner.class)
public class GamePauseAndTimeUpTest {

	/** One step whose dishes hang still (speed 0), so nothing is caught. */
	private static final String STEP = "\nlevel afrique\nstep tboLevelTypeNormal tboLevelModeNormal 0 0 0 0";
	/**
	 * First text of the time-up pop-up; tests look for it to tell whether the pop-up is still open
	 * after a tap.
	 */
	private static final String TIME_UP = "Temps écoulé !";

	/**
	 * Assigned by each test through serveLevels and stopped after it, so no server outlives its
	 * test.
	 */
	private GameServer m_Server;

	@After
	public void stopServer() {
		m_Server.stop();
	}

	/** Logs in, opens the game of the given duration from the menu and presses start. */
	private GameActivity start(int seconds, String... replacements) throws IOException {
		// The config line is built from the duration plus STEP; the replacements are passed on to
		// serveLevels to edit the served data.
		m_Server = GameDriver.serveLevels("time " + seconds + " 15 20" + STEP, replacements);
		return started(GameDriver.openFromMenu(ServerHost.logIn()));
	}

	/**
	 * Taps the start button of the opening pop-up; the same spot is the "Terminer" button on the
	 * time-up pop-up.
	 */
	private static GameActivity started(GameActivity game) {
		GameDriver.tapPopUp(game, 0.5f, 0.2f);
		return game;
	}

	/**
	 * Texts of the pop-up shown on the game scene, in order; empty once the pop-up is closed.
	 */
	private static List<String> popUp() {
		return GameDriver.shown(GameScene.getInstance());
	}

	/**
	 * Remaining seconds on the HUD countdown.
	 */
	private static int time() {
		return HudManager.getInstance().getTime();
	}

	/**
	 * Taps near the bottom-left corner of the screen, where the pause button sits.
	 */
	private static void pause(GameActivity game) {
		GameDriver.tap(game, GameActivity.SCREENWIDTH * 0.08f, GameActivity.SCREENHEIGHT * 0.94f);
	}

	/**
	 * The session token the server uses to look up the player's coins and reports; null when
	 * logged out.
	 */
	private String token(GameActivity game) {
		return PreferenceManager.getDefaultSharedPreferences(game).getString("token", null);
	}

	/**
	 * Class name of the activity the game started, or null when it started none.
	 */
	private static String next(GameActivity game) {
		Intent next = ServerHost.next(game);
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void thePauseButtonAndLeavingTheScreenFreezeTheGameUntilResumed() throws IOException {
		// Builds the activity through an ActivityController rather than start(), so the test can
		// call the activity's own pause and resume.
		m_Server = GameDriver.serveLevels("time 60 15 20" + STEP);
		MenuActivity menu = ServerHost.logIn();
		menu.findViewById(R.id.play).performClick();
		ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class, ServerHost.next(menu)).setup();
		ServerHost.idle();
		GameActivity game = started(screen.get());
		// From 60 s, 2.5 s of play leaves 58 on the HUD.
		GameDriver.play(2.5);
		assertEquals(58, time());

		pause(game);
		assertEquals(List.of("PAUSE", "", "reprendre", "quitter \n la partie"), popUp());
		// Five seconds pass while paused, yet the countdown stays at 58.
		GameDriver.play(5);
		assertEquals(58, time());
		// The lower button, "reprendre", closes the pop-up and restarts the countdown: 2 more
		// seconds take it to 56.
		GameDriver.tapPopUp(game, 0.5f, 0.6f);
		assertEquals(List.of(), popUp());
		GameDriver.play(2);
		assertEquals(56, time());

		// Pausing the activity itself opens the same pause pop-up; resuming the activity does not
		// restart the clock until "reprendre" is tapped.
		screen.pause();
		assertTrue(popUp().contains("PAUSE"));
		screen.resume();
		GameDriver.play(5);
		assertEquals(56, time());
		GameDriver.tapPopUp(game, 0.5f, 0.6f);
		GameDriver.play(1);
		assertEquals(55, time());
	}

	@Test
	public void quitFromPauseReturnsToTheMenuExceptInAChallenge() throws IOException {
		GameActivity game = start(60);
		pause(game);
		// The second button, "quitter la partie", finishes the game activity and starts the menu.
		GameDriver.tapPopUp(game, 0.5f, 0.3f);
		Intent menu = ServerHost.next(game);
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(game.isFinishing());

		MenuActivity back = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
		back.findViewById(R.id.defi).performClick();
		ChallengeActivity challenges = Robolectric.buildActivity(ChallengeActivity.class, ServerHost.next(back)).setup().get();
		challenges.findViewById(R.id.random_gamer_button_id).performClick();
		// A game opened from a random challenge: quitting there starts nothing and leaves the
		// pause pop-up open.
		game = started(GameDriver.open(ServerHost.next(challenges)));
		pause(game);
		GameDriver.tapPopUp(game, 0.5f, 0.3f);
		assertNull(next(game));
		assertTrue(popUp().contains("PAUSE"));
	}

	@Test
	public void timeUpShowsTheGapToTheTopScoreAndSellsTimeThreeTimes() throws IOException {
		GameActivity game = start(3);
		// 3.5 s run a 3 s game down to the time-up pop-up; with 0 points and a top score of 25000
		// the gap is 25000.
		GameDriver.play(3.5);
		assertEquals(List.of(TIME_UP, "", "Avec 0 pts\nil vous manque\n25000 pts pour battre le meilleur score.",
				"Achetez du temps pour continuer !", "30 sec gratuites\n(video)", "30 sec suppl.\n(10 ones)", "Terminer"), popUp());
		// Each purchase doubles the price: 10, then 20, then 40 coins, after which no more time is
		// sold.
		int[] costs = {10, 20, 40};
		int coins = m_Server.coins(token(game));
		for (int cost : costs) {
			// The button shows the price of the next purchase.
			assertTrue(popUp().contains("30 sec suppl.\n(" + cost + " ones)"));
			GameDriver.tapPopUp(game, 0.7f, 0.35f);
			// The expected balance is lowered before the server is read, so each round checks the
			// running total.
			assertEquals(coins -= cost, m_Server.coins(token(game)));
			assertEquals(List.of("Bravo !", "", "Vous avez debloqué 30 secondes\nsupplémentaires !!", "continuer"), popUp());
			assertEquals(30, time());
			// Closing the "Bravo" pop-up resumes with 30 s: 10 s of play leave 20, and 20 more
			// bring time up again.
			GameDriver.tapPopUp(game, 0.5f, 0.35f);
			GameDriver.play(10);
			assertEquals(20, time());
			GameDriver.play(20);
			assertTrue(popUp().contains(TIME_UP));
		}
		// A fourth tap on the buy button charges nothing and the time-up pop-up stays.
		GameDriver.tapPopUp(game, 0.7f, 0.35f);
		assertEquals(coins, m_Server.coins(token(game)));
		assertTrue(popUp().contains(TIME_UP));
	}

	@Test
	public void coinsShortAreRefusedAndTheFreeVideoGivesTimeOnce() throws IOException {
		GameActivity game = start(3);
		// 5 coins are fewer than the first price of 10, so the purchase below is refused with a
		// toast.
		m_Server.setCoins(token(game), 5);
		GameDriver.play(3.5);
		GameDriver.tapPopUp(game, 0.7f, 0.35f);
		ServerHost.idle();
		assertEquals("Pas assez de ones", ShadowToast.getTextOfLatestToast());
		assertEquals(5, m_Server.coins(token(game)));
		assertEquals(0, time());
		assertTrue(popUp().contains(TIME_UP));

		// The left button plays the free video and grants 30 s; after those run out, a second tap
		// on it leaves time at 0.
		GameDriver.tapPopUp(game, 0.3f, 0.35f);
		ServerHost.idle();
		assertTrue(popUp().contains("Bravo !"));
		GameDriver.tapPopUp(game, 0.5f, 0.35f);
		GameDriver.play(30.5);
		assertTrue(popUp().contains(TIME_UP));
		GameDriver.tapPopUp(game, 0.3f, 0.35f);
		ServerHost.idle();
		assertTrue(popUp().contains(TIME_UP));
		assertEquals(0, time());
	}

	@Test
	public void finishReportsTheGameAndOpensTheRanking() throws IOException {
		GameActivity game = start(3);
		GameDriver.play(3.5);
		// "Terminer" shares the start button's spot; logged in, it opens the ranking with the top
		// score and sends one report.
		GameDriver.tapPopUp(game, 0.5f, 0.2f);
		Intent ranking = ServerHost.next(game);
		assertEquals(FinalRankingActivity.class.getName(), ranking.getComponent().getClassName());
		assertEquals(25000, ranking.getIntExtra("score", 0));
		assertEquals(1, m_Server.reports().size());
		assertEquals(token(game), m_Server.reports().get(0).token());
		// Only the start of the report is fixed: 0 points, 3 s of game, level 1, step 1.
		assertTrue(m_Server.reports().get(0).text().startsWith("score 0\ntime 3\nlevel 1\nstep 1\n"));
	}

	@Test
	public void loggedOutTheTimeUpOffersNoPurchaseAndFinishesToTheMenu() throws IOException {
		// The replacements set the served top score from 25000 to 0, so the player's 0 points
		// equal the best score.
		m_Server = GameDriver.serveLevels("time 3 15 20" + STEP, "\"top_score\": 25000", "\"top_score\": 0");
		GameActivity game = started(GameDriver.openFromMenu(GameDriver.menu()));
		GameDriver.play(3.5);
		assertEquals(List.of(TIME_UP, "", "Bravo, vous avez le meilleur score !", "Connectez-vous pour acheter du temps.", "Terminer"), popUp());
		// Tapping where the buy button would be does nothing when logged out; "Terminer" then goes
		// back to the menu without a report.
		GameDriver.tapPopUp(game, 0.7f, 0.35f);
		assertTrue(popUp().contains(TIME_UP));
		GameDriver.tapPopUp(game, 0.5f, 0.2f);
		assertEquals(MenuActivity.class.getName(), next(game));
		assertEquals(0, m_Server.reports().size());
	}
}
