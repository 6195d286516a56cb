/*
 * Tests FinalRankingActivity as reached from a real game. Each test starts its own server with a
 * single 3-second level, logs in, sets the lives on the server, plays to the time-up and opens the
 * ranking screen from the intent the game fires. The lives set before the game decide whether
 * retry is available. The @After method stops the server that each test started.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavalio.lebigone.scene.GameScene;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.GameServer;

/** The ranking screen a logged-in game ends on: score, gap to the top score, retry and back. */
@RunWith(RobolectricTestRunner.class)
public class FinalRankingActivityTest {

	private GameServer m_Server;
	private String m_Token;

	@After
	public void stopServer() {
		m_Server.stop();
	}

	/** Logs in with the given lives, plays a 3-second game to its time up and presses finish. */
	private ActivityController<FinalRankingActivity> finishGame(int lives) throws IOException {
		// "time 3" gives the 3-second game; a single normal step keeps the level minimal.
		m_Server = GameDriver.serveLevels("time 3 15 20\nlevel afrique\nstep tboLevelTypeNormal tboLevelModeNormal 0 0 0 0");
		MenuActivity menu = ServerHost.logIn();
		m_Token = PreferenceManager.getDefaultSharedPreferences(menu).getString("token", null);
		m_Server.setLives(m_Token, lives);
		GameActivity game = GameDriver.openFromMenu(menu);
		// The first tap starts the game from the rules popup. After 3.5 s, past the 3-second
		// clock, the same spot on the end popup presses finish.
		GameDriver.tapPopUp(game, 0.5f, 0.2f);
		GameDriver.play(3.5);
		GameDriver.tapPopUp(game, 0.5f, 0.2f);
		return Robolectric.buildActivity(FinalRankingActivity.class, ServerHost.next(game)).setup();
	}

	private static Intent click(Activity screen, int button) {
		screen.findViewById(button).performClick();
		assertTrue(screen.isFinishing());
		return ServerHost.next(screen);
	}

	@Test
	public void theScoreAndItsGapToTheTopScoreShowAndRetryStartsAGame() throws IOException {
		FinalRankingActivity ranking = finishGame(5).get();
		assertEquals("0 pts", ((TextView) ranking.findViewById(R.id.point_id)).getText().toString());
		String message = shadowOf((WebView) ranking.findViewById(R.id.message_id)).getLastLoadDataWithBaseURL().data;
		// With a score of 0, the gap shown equals the top score itself.
		assertTrue(message, message.contains("Il vous manque <span style=\"font-family:font;\">25000 pts</span><br>pour battre"));
		assertTrue(ranking.findViewById(R.id.retryButton).isEnabled());

		Intent retry = click(ranking, R.id.retryButton);
		assertEquals(GameActivity.class.getName(), retry.getComponent().getClassName());
		GameDriver.open(retry);
		assertTrue(GameDriver.shown(GameScene.getInstance()).contains("Niveau 1"));
		// The game started with 5 lives: the finished game and the retried game each took one,
		// which leaves 3.
		assertEquals(3, m_Server.lives(m_Token));
	}

	@Test
	public void atZeroLivesRetryIsDisabledLivesComeBackByPollOnResumeAndBackOpensTheMenu() throws IOException {
		ActivityController<FinalRankingActivity> screen = finishGame(1);
		// Starting with 1 life, the finished game used it, so retry is disabled and the menu's
		// static count reads 0.
		assertFalse(screen.get().findViewById(R.id.retryButton).isEnabled());
		assertEquals(0, MenuActivity.s_NumberLife);

		m_Server.setLives(m_Token, 4);
		// Pausing and resuming makes the screen poll the server, which picks up the 4 lives set
		// directly on it.
		screen.pause().resume();
		assertEquals(4, MenuActivity.s_NumberLife);

		assertEquals(MenuActivity.class.getName(), click(screen.get(), R.id.backButton).getComponent().getClassName());
	}
}
