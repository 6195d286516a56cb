package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.quavalio.lebigone.manager.WebServiceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameServer;

/**
 * The menu logged in through the Facebook button, against a fresh server stand-in per test (Camille, 5 lives, 100 coins).
 * System.currentTimeMillis() follows the main looper's clock only in classes Robolectric instruments, so MenuActivity is
 * instrumented here; Robolectric then skips its System.loadLibrary, so the test loads tboLib for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.quavalio.lebigone.MenuActivity")
public class MenuActivityTest {

	private GameServer m_Server;
	private final List<ActivityController<MenuActivity>> m_Menus = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		System.loadLibrary("tboLib");
		m_Server = serve(ServerHost.DATA);
	}

	/** Menus left resumed would still hear the next test's session. */
	@After
	public void closeMenus() {
		for (ActivityController<MenuActivity> menu : m_Menus) menu.pause().stop().destroy();
		m_Server.stop();
	}

	private ActivityController<MenuActivity> menu() {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		m_Menus.add(menu);
		return menu;
	}

	/** Starts a server, and the app's web service on it as the splash screen leaves it (registered, no session). */
	private static GameServer serve(java.nio.file.Path data) throws Exception {
		GameServer server = ServerHost.start(data);
		Session.setActiveSession(null);
		assertEquals(0, ServerHost.resetWebService(RuntimeEnvironment.getApplication()).WS_register());
		return server;
	}

	private MenuActivity login() {
		MenuActivity menu = menu().get();
		menu.findViewById(R.id.loginButton).performClick();
		return menu;
	}

	private static String token() {
		return prefs().getString("token", null);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static String text(MenuActivity menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	/** Logs in, sets the player's coins and lives on the server, polls as the app does and taps play. */
	private MenuActivity playWith(int coins, int lives) {
		MenuActivity menu = login();
		m_Server.setCoins(token(), coins);
		m_Server.setLives(token(), lives);
		WebServiceManager.getInstance().WS_poll();
		ServerHost.idle();
		menu.findViewById(R.id.play).performClick();
		return menu;
	}

	/** The buy-a-life dialog: checks it names the cost and answers Yes. */
	private static void buyLife(MenuActivity menu) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.getlife) + " (20 " + menu.getString(R.string.credit) + " )",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ServerHost.idle();
	}

	@Test
	public void loginSubscribesAndShowsThePlayerAndClosingTheSessionRemovesTheToken() throws Exception {
		MenuActivity menu = login();
		String token = Session.getActiveSession().getAccessToken();
		assertEquals(token, token());
		assertEquals("Camille", prefs().getString("pseudo", null));
		// subscribe sent the Graph user's id, first name, mail and the locale's country; init and poll followed
		JSONObject player = WebServiceManager.getInstance().getPlayerData();
		assertEquals("10001 Camille camille@mail.example " + menu.getResources().getConfiguration().locale.getCountry(),
				player.getString("uname") + " " + player.getString("name") + " " + player.getString("email") + " " + player.getString("country"));
		assertTrue(WebServiceManager.getInstance().isLogged());

		assertEquals(View.INVISIBLE, menu.findViewById(R.id.loginButton).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.username).getVisibility());
		assertEquals("Camille", text(menu, R.id.username));
		assertEquals("100 Ones", text(menu, R.id.usercoins));
		assertEquals("25000 pts", text(menu, R.id.userscore));
		assertEquals("5", text(menu, R.id.nbOfLife));
		for (int id : new int[] { R.id.defi, R.id.shop, R.id.ranking })
			assertTrue(menu.findViewById(id).isEnabled());

		menu.findViewById(R.id.loginButton).performClick();
		assertNull(token());
		assertEquals("Camille", prefs().getString("pseudo", null));
	}

	@Test
	public void aScheduledPollBringsTheRegainedLivesToTheMenu() throws Exception {
		// a life every 3 s, so the server's next_live_update is 3 and the app polls 13 s later
		GameServer fast = serve(ServerHost.dataWith("\"life_seconds\": 900", "\"life_seconds\": 3"));
		try {
			login();
			fast.setLives(token(), 4);
			// back on the menu: it polls, shows 4 lives and schedules the next poll
			MenuActivity menu = menu().get();
			assertEquals("4", text(menu, R.id.nbOfLife));
			for (long end = System.nanoTime() + 20_000_000_000L; !"5".equals(text(menu, R.id.nbOfLife)) && System.nanoTime() < end;) {
				Thread.sleep(100);
				ServerHost.idle();
			}
			assertEquals("5", text(menu, R.id.nbOfLife));
			assertEquals(5, MenuActivity.s_NumberLife);
		} finally {
			fast.stop();
		}
	}

	@Test
	public void playWithLivesOpensTheGame() {
		MenuActivity menu = playWith(100, 2);
		Intent game = ServerHost.next(menu);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(0, game.getIntExtra("activityFrom", -1));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void playAtNoLifeBuysOneWithCoins() {
		MenuActivity menu = playWith(100, 0);
		assertNull(ServerHost.next(menu));
		buyLife(menu);
		assertEquals("1", text(menu, R.id.nbOfLife));
		assertEquals("80 Ones", text(menu, R.id.usercoins));
		assertEquals(80, m_Server.coins(token()));
		assertEquals(1, m_Server.lives(token()));
	}

	@Test
	public void aLifeCostingMoreThanTheCoinsIsRefused() {
		MenuActivity menu = playWith(10, 0);
		buyLife(menu);
		assertEquals(menu.getString(R.string.runoutcredit), ShadowToast.getTextOfLatestToast());
		assertEquals("0", text(menu, R.id.nbOfLife));
		assertEquals(10, m_Server.coins(token()));
		assertEquals(0, m_Server.lives(token()));
	}

	@Test
	public void backOnTheMenuTheCoinsLeftShowEvenAtNone() {
		ActivityController<MenuActivity> controller = menu();
		controller.get().findViewById(R.id.loginButton).performClick();
		controller.pause();
		// the friend-list screen buys a life with the player's last 20 coins
		m_Server.setCoins(token(), 20);
		WebServiceManager.getInstance().WS_buy_item("life");
		controller.resume();
		assertEquals("0 Ones", text(controller.get(), R.id.usercoins));
	}

	@Test
	public void rankingOpensTheRankingPageAndKeepsTheMenu() {
		MenuActivity menu = login();
		menu.findViewById(R.id.ranking).performClick();
		Intent view = ServerHost.next(menu);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(menu.getString(R.string.ranking_url), view.getDataString());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void backOnTheMenuAfterFiveMinutesAwayOpensTheSplashScreen() {
		ActivityController<MenuActivity> controller = menu();
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		controller.resume();
		assertNull(ServerHost.next(controller.get()));
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		controller.resume();
		assertEquals(SplashScreenActivity.class.getName(), ServerHost.next(controller.get()).getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
	}
}
