/*
 * Robolectric tests of ChallengeActivity against the shared example server that WithExampleServer
 * provides. loginAndOpenChallenges walks the whole route from registration through the menu's
 * login and challenge buttons and returns the intent the menu fired; each test opens a fresh
 * screen from that intent. Other test classes reuse it, along with playNext and await. List rows
 * are read by building each adapter view and joining its four text parts, so contents and
 * visibility are checked in one string. Intents started by a screen are read back through
 * ServerHost.next, and ServerHost.idle lets pending work run.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.quavalio.lebigone.classes.TboLibWrapper;
import com.quavalio.lebigone.manager.WebServiceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameServer;

/** The challenge screen of a player logged in through the menu (Camille; challenges and friends from data.json). */
@RunWith(RobolectricTestRunner.class)
public class ChallengeActivityTest extends WithExampleServer {

	/** Registers as the splash screen does, logs in with the menu's Facebook button, then opens the menu's challenge button's screen. */
	static Intent loginAndOpenChallenges() {
		// Each route starts with no active Facebook session, so a session from an earlier test
		// does not carry over.
		Session.setActiveSession(null);
		// 0 is the register result that SplashScreenActivity treats as success.
		assertEquals(0, WebServiceManager.getInstance().WS_register());
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		menu.get().findViewById(R.id.loginButton).performClick();
		menu.get().findViewById(R.id.defi).performClick();
		Intent next = ServerHost.next(menu.get());
		// The menu is torn down once its intent is taken, so only the challenge screen built by
		// the caller stays live.
		menu.pause().stop().destroy();
		assertEquals(ChallengeActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	private static ChallengeActivity open(Intent intent) {
		return Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
	}

	/** Each row of a list as "header|name|result|button", hidden parts empty. */
	private static List<String> rows(ChallengeActivity screen, int listId) {
		ListView list = screen.findViewById(listId);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder text = new StringBuilder();
			for (int id : new int[] {R.id.friend_item_header, R.id.friend_name_id, R.id.result_message_id, R.id.friend_item_button_id}) {
				TextView part = row.findViewById(id);
				// The header part gets no leading separator. A part that is not VISIBLE adds an
				// empty string, so a row with no header and no result reads "|name||button".
				text.append(id == R.id.friend_item_header ? "" : "|").append(part.getVisibility() == View.VISIBLE ? part.getText() : "");
			}
			rows.add(text.toString());
		}
		return rows;
	}

	private static Button rowButton(ChallengeActivity screen, int listId, int position) {
		ListView list = screen.findViewById(listId);
		// Builds a fresh view for the position, so clicking its button runs the adapter's handler
		// for that row.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.friend_item_button_id);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms for up to 5 seconds and lets ServerHost run pending work between
		// checks; fails with "timed out" if done is still false after the deadline.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ServerHost.idle();
		}
	}

	@Test
	public void listsShowChallengesByGroupResultsFromThePlayersSideAndFriends() {
		ChallengeActivity screen = open(loginAndOpenChallenges());
		// In the received list, only the first row of each group carries the group header. The
		// finished list shows each result from the logged-in player's side.
		assertEquals(Arrays.asList("Défis reçus|Lucas||Jouer", "|Léa||Jouer", "Défis en attente|Hugo||"),
				rows(screen, R.id.received_list_id));
		assertEquals(Arrays.asList("|Léa|Gagné|Rejouer", "|Hugo|Perdu|Rejouer", "|Lucas|Gagné|Rejouer", "|Hugo|Égalité|Rejouer"),
				rows(screen, R.id.finished_challenge_list_id));
		assertEquals(Arrays.asList("|Lucas||Jouer", "|Léa||Jouer", "|Hugo||Jouer"), rows(screen, R.id.facebook_friends_list_id));
		assertEquals(Arrays.asList("|Chloé Petit||Inviter", "|Nathan Roux||Inviter", "|Manon Girard||Inviter"),
				rows(screen, R.id.friends_list_id));
	}

	@Test
	public void aChallengeWhoseOpponentComesWithoutANameStaysWaiting() throws Exception {
		// The opponent entry is swapped for one holding only a uname, so that challenge arrives
		// without a name.
		GameServer server = ServerHost.start(ServerHost.dataWith("\"player2\": {\"name\": \"Hugo\", \"uname\": \"10004\"}}", "\"player2\": {\"uname\": \"10004\"}}"));
		try {
			// A fresh WebServiceManager is needed so the app talks to this server rather than the
			// shared one.
			ServerHost.resetWebService(RuntimeEnvironment.getApplication());
			ChallengeActivity screen = open(loginAndOpenChallenges());
			// The nameless challenge still lands in the waiting group, and the finished list keeps
			// its four rows.
			assertTrue(rows(screen, R.id.received_list_id).get(2).startsWith("Défis en attente|"));
			assertEquals(4, rows(screen, R.id.finished_challenge_list_id).size());
		} finally {
			server.stop();
			// Points the app back at the shared server so later tests see the usual data.
			ServerHost.pointAt(s_Server);
		}
	}

	private static void assertShown(ChallengeActivity screen, int shown, int... hidden) {
		assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
		for (int id : hidden) assertEquals(View.GONE, screen.findViewById(id).getVisibility());
	}

	private static void clickTab(ChallengeActivity screen, int tab, int list, int background) {
		screen.findViewById(tab).performClick();
		int[] lists = {R.id.challenge_list, R.id.bookmark_list, R.id.friends_list};
		for (int id : lists) assertEquals(id == list ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
		// Each tab also swaps the challenge layout's background, which is identified by the
		// drawable resource it was created from.
		assertEquals(background, shadowOf(screen.findViewById(R.id.challenge_layout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void tabsSwitchListsAndHeaderTheChallengeButtonTogglesItsPanelsAndBackOpensTheMenu() {
		ChallengeActivity screen = open(loginAndOpenChallenges());
		clickTab(screen, R.id.bookmark_tab_id, R.id.bookmark_list, R.drawable.challenge_tab_histo);
		clickTab(screen, R.id.friend_tab_id, R.id.friends_list, R.drawable.challenge_tab_invit);
		clickTab(screen, R.id.challenge_tab_id, R.id.challenge_list, R.drawable.challenge_tab_list);

		Button toggle = screen.findViewById(R.id.challenge_list_button_id);
		toggle.performClick();
		assertEquals(screen.getString(R.string.challenge_list_button_text), toggle.getText().toString());
		assertShown(screen, R.id.facebook_friends_list_content, R.id.challenge_list_content);
		toggle.performClick();
		assertEquals(screen.getString(R.string.facebook_friend_list_button_text), toggle.getText().toString());
		assertShown(screen, R.id.challenge_list_content, R.id.facebook_friends_list_content);

		screen.onBackPressed();
		// The system back key starts nothing, while the screen's back button opens the menu and
		// finishes the screen.
		assertEquals(null, ServerHost.next(screen));
		screen.findViewById(R.id.back_button).performClick();
		assertEquals(MenuActivity.class.getName(), ServerHost.next(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	/** Clicks the button, then plays the screen it opens (see playNext). */
	private static String play(ChallengeActivity screen, View button, int mode, int challengeId, String name, String uname) {
		button.performClick();
		return playNext(screen, mode, challengeId, name, uname);
	}

	/** Checks the game screen's extras, runs that screen and returns the challenge line of the core's report. */
	static String playNext(Activity screen, int mode, int challengeId, String name, String uname) {
		Intent game = ServerHost.next(screen);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The four extras are compared as one list. A missing int reads as -1 and a missing string
		// as null, so a random game expects 0, 0, null, null.
		assertEquals(Arrays.asList(mode, challengeId, name, uname), Arrays.asList(game.getIntExtra("isRandomChallenge", -1),
				game.getIntExtra("challengeId", -1), game.getStringExtra("playerName"), game.getStringExtra("playerUname")));
		assertTrue(screen.isFinishing());
		Robolectric.buildActivity(GameActivity.class, game).setup();
		ServerHost.idle();
		// The report from LIBendGame(0) is decoded as UTF-8; the returned text runs from
		// "challenge " up to, but not including, the report's last character.
		String report = new String(TboLibWrapper.LIBendGame(0).getReport(), StandardCharsets.UTF_8);
		return report.substring(report.indexOf("challenge "), report.length() - 1);
	}

	@Test
	public void everyButtonStartsTheGameInItsMode() {
		// Each case reopens the screen from the same intent, because playing finishes the screen.
		// The modes are 0 for random, 1 for a finished challenge's replay, 2 for answering a
		// received challenge with its id, and 3 for a friend.
		Intent challenges = loginAndOpenChallenges();
		ChallengeActivity screen = open(challenges);
		assertEquals("challenge random", play(screen, screen.findViewById(R.id.random_gamer_button_id), 0, 0, null, null));
		screen = open(challenges);
		assertEquals("challenge friend 10003 Léa",
				play(screen, rowButton(screen, R.id.finished_challenge_list_id, 0), 1, 0, "Léa", "10003"));
		screen = open(challenges);
		assertEquals("challenge response 1", play(screen, rowButton(screen, R.id.received_list_id, 0), 2, 1, null, null));
		screen = open(challenges);
		assertEquals("challenge friend 10002 Lucas",
				play(screen, rowButton(screen, R.id.facebook_friends_list_id, 0), 3, 0, "Lucas", "10002"));
	}

	private static String invite(ChallengeActivity screen) throws InterruptedException {
		// Toasts are counted before the click so await can wait for a new one; an invite reports
		// its outcome only through a toast and starts no screen.
		int toasts = ShadowToast.shownToastCount();
		rowButton(screen, R.id.friends_list_id, 1).performClick();
		await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(null, ServerHost.next(screen));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void anInvitableFriendsButtonSendsTheFacebookRequest() throws Exception {
		ChallengeActivity screen = open(loginAndOpenChallenges());
		assertEquals(screen.getString(R.string.invite_facebook_request_sent), invite(screen));
		// The stub server records each app request; the recipient is the row's invite id.
		assertEquals(Arrays.asList("inv-30002"), s_Server.appRequests().get(0).get("to"));
		assertEquals(screen.getString(R.string.invite_facebook), s_Server.appRequests().get(0).get("message"));

		ServerHost.start(ServerHost.DATA).stop(); // the Graph setting now names a port nobody listens on
		try {
			assertEquals(screen.getString(R.string.invite_facebook_network_error), invite(screen));
		} finally {
			ServerHost.pointAt(s_Server);
		}
		// With the session closed, the invite is cancelled before any request is sent, so the
		// server still holds only the first one.
		Session.getActiveSession().closeAndClearTokenInformation();
		assertEquals(screen.getString(R.string.invite_facebook_request_canceled), invite(screen));
		assertEquals(1, s_Server.appRequests().size());
	}
}
