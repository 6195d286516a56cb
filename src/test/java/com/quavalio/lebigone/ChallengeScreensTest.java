/*
 * Tests StartChallengeActivity and ChallengeHistoryActivity against one server started for the
 * whole class, on example data with the top score replaced by 1234. The expected header text is
 * built from the server's own coin and life counts for the stored token, so the checks follow
 * whatever the server currently holds. Each test logs in through
 * ChallengeActivityTest.loginAndOpenChallenges before building its screen.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalio.lebigone.manager.WebServiceManager;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.GameServer;

/** The friend-list challenge screen, the challenge history, logged in as Camille with a top score of 1234. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeScreensTest {

	/**
	 * Shared by every test in the class; started once before them and stopped once after.
	 */
	private static GameServer s_Server;

	@BeforeClass
	public static void startServer() throws Exception {
		s_Server = ServerHost.start(ServerHost.dataWith("\"top_period_score\": 0", "\"top_period_score\": 1234"));
	}

	@AfterClass
	public static void stopServer() {
		s_Server.stop();
	}

	private static String token() {
		// The session token the app saved in WebServiceManager's preferences; the stub server keys
		// coins and lives by it.
		return WebServiceManager.sPrefs.getString("token", null);
	}

	/** Name, credits, top score and lives as the screen shows them. */
	private static String player(Activity screen) {
		StringBuilder text = new StringBuilder();
		// Each part is followed by "|", so the four parts give four separators.
		for (int id : new int[] {R.id.username, R.id.usercoins, R.id.userscore, R.id.nbOfLife})
			text.append(((TextView) screen.findViewById(id)).getText()).append('|');
		return text.toString();
	}

	/** What the screen should show for the server's player, credits under the given label. */
	private static String shown(String credits) {
		// For example, with the label "Credits : ", 50 coins and 3 lives, the text after the name
		// is "|Credits : 50|001234 pts|03|": the score is padded to six digits and the lives to
		// two.
		return "Camille|" + credits + s_Server.coins(token()) + "|001234 pts|" + String.format("%02d", s_Server.lives(token())) + "|";
	}

	/** Logs in, opens the friend-list screen and waits for its friends. */
	private static StartChallengeActivity startChallenge() throws InterruptedException {
		ChallengeActivityTest.loginAndOpenChallenges();
		StartChallengeActivity screen = Robolectric.buildActivity(StartChallengeActivity.class).setup().get();
		ListView friends = screen.findViewById(R.id.friendList);
		// The friend list gets its adapter only once the friends arrive, so await polls until it
		// is set.
		ChallengeActivityTest.await(() -> friends.getAdapter() != null);
		return screen;
	}

	@Test
	public void pickingAFacebookFriendStartsANewChallengeAgainstThem() throws Exception {
		StartChallengeActivity screen = startChallenge();
		assertEquals(shown("Crédits : "), player(screen));
		ListView friends = screen.findViewById(R.id.friendList);
		assertEquals(Arrays.asList("Lucas Bernard", "Léa Dubois", "Hugo Moreau"),
				Arrays.asList(friends.getAdapter().getItem(0), friends.getAdapter().getItem(1), friends.getAdapter().getItem(2)));

		int lives = s_Server.lives(token());
		// Picking a friend spends one life on the server before the game screen opens.
		friends.performItemClick(null, 1, 1);
		assertEquals(lives - 1, s_Server.lives(token()));
		// Challenge id -1 is the default of getIntExtra, so a new challenge carries no id of its
		// own.
		assertEquals("challenge friend 10003 Léa Dubois", ChallengeActivityTest.playNext(screen, 3, -1, "Léa Dubois", "10003"));

		screen.findViewById(R.id.startchallengeBackBtn).performClick();
		assertEquals(ChallengeActivity.class.getName(), ServerHost.next(screen).getComponent().getClassName());
	}

	@Test
	public void withoutALifeTheFriendPickOffersToBuyOne() throws Exception {
		StartChallengeActivity screen = startChallenge();
		// With no lives left, the pick opens no screen; it shows a dialog offering a life for 20
		// credits.
		s_Server.setLives(token(), 0);
		((ListView) screen.findViewById(R.id.friendList)).performItemClick(null, 0, 0);
		assertEquals(null, ServerHost.next(screen));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.getlife) + " (20 " + screen.getString(R.string.credit) + " )",
				shadowOf(dialog).getMessage().toString());

		// Accepting buys the life; idle lets that purchase finish before the server's lives and
		// the header are checked.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ServerHost.idle();
		assertEquals(1, s_Server.lives(token()));
		assertEquals(shown("Crédits : "), player(screen));

		// the random player button opens a random game and leaves the server to GameActivity
		screen.findViewById(R.id.randomchallenge).performClick();
		Intent game = ServerHost.next(screen);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(0, game.getIntExtra("isRandomChallenge", -1));
		assertTrue(screen.isFinishing());
		// The life count is unchanged, so the random button itself did not spend the bought life.
		assertEquals(1, s_Server.lives(token()));
	}

	@Test
	public void historyShowsTheNameCreditsLivesAndTopScore() {
		ChallengeActivityTest.loginAndOpenChallenges();
		Activity history = Robolectric.buildActivity(ChallengeHistoryActivity.class).setup().get();
		// The history screen's label is spelled without the accent.
		assertEquals(shown("Credits : "), player(history));
		history.findViewById(R.id.challengeHistoryBackBtn).performClick();
		assertEquals(ChallengeActivity.class.getName(), ServerHost.next(history).getComponent().getClassName());
	}
}
