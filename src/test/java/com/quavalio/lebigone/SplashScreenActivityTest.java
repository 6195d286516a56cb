/*
 * Launches the splash screen and checks which information screen it opens, first by the errorCode
 * extra and then by the title once that screen is built. A test that needs a different server
 * starts its own and rebuilds the WebServiceManager so it reads the new settings. In finally it
 * points the settings back at the shared server, so later tests in the class still reach it. The
 * last test follows accepted terms through the reward screen to a menu with no login.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavalio.lebigone.classes.TboLibWrapper;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends WithExampleServer {

	/** Launches the splash screen, lets register run, and returns the screen it opened. */
	private Intent startUp() {
		// setup resumes the splash screen, and the idle then runs its register work and the
		// navigation it posts; only after that must the splash be finishing.
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		ServerHost.idle();
		assertTrue(splash.isFinishing());
		Intent next = ServerHost.next(splash);
		assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	private InformationActivity open(Intent intent) {
		return Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
	}

	/** Starts up and checks the screen it opens: its error code, then its title once opened. */
	private void startUpShows(int errorCode, int title) {
		Intent next = startUp();
		assertEquals(errorCode, next.getIntExtra("errorCode", -1));
		InformationActivity screen = open(next);
		assertEquals(screen.getString(title), ((TextView) screen.findViewById(R.id.title_id)).getText().toString());
	}

	@Test
	public void startUpReachesTheRulesScreen() {
		startUpShows(1, R.string.game_rule);
	}

	@Test
	public void aVersionBelowTheServersMinimumShowsTheVersionError() throws Exception {
		// dataWith throws if the text is not found, so a change to the example data fails here.
		// Raising the server's minimum version is expected to give error code 0.
		Path data = ServerHost.dataWith("\"min_version\": 1.0", "\"min_version\": 2.5");
		GameServer strict = ServerHost.start(data);
		try {
			// The manager reads the settings when it is created, so without this reset it would
			// keep calling the shared server.
			ServerHost.resetWebService(RuntimeEnvironment.getApplication());
			startUpShows(0, R.string.version_error_title);
		} finally {
			strict.stop();
			ServerHost.pointAt(s_Server);
		}
	}

	@Test
	public void noServerListeningShowsTheNetworkError() throws Exception {
		// Starting and stopping at once leaves the settings pointing at a port where nothing
		// listens, which must give error code 3.
		ServerHost.start(ServerHost.DATA).stop();
		try {
			ServerHost.resetWebService(RuntimeEnvironment.getApplication());
			startUpShows(3, R.string.network_error);
		} finally {
			// Only the settings need restoring, because the shared server was never stopped.
			ServerHost.pointAt(s_Server);
		}
	}

	@Test
	public void acceptingTheTermsLeadsThroughTheRewardToTheMenuLoggedOut() {
		InformationActivity rules = open(startUp());
		((CheckBox) rules.findViewById(R.id.accept_cgu_toggle_button_id)).setChecked(true);
		rules.findViewById(R.id.game_rules_button_id).performClick();
		InformationActivity reward = open(ServerHost.next(rules));
		assertEquals("Le panier du mois", ((TextView) reward.findViewById(R.id.title_id)).getText().toString());

		reward.findViewById(R.id.gain_screen_button_id).performClick();
		Intent menuIntent = ServerHost.next(reward);
		assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
		// With no login only play is enabled, while defi, shop and ranking stay disabled and the
		// login button stays visible.
		assertTrue(menu.findViewById(R.id.play).isEnabled());
		assertFalse(menu.findViewById(R.id.defi).isEnabled());
		assertFalse(menu.findViewById(R.id.shop).isEnabled());
		assertFalse(menu.findViewById(R.id.ranking).isEnabled());
		assertEquals(android.view.View.VISIBLE, menu.findViewById(R.id.loginButton).getVisibility());
		// The menu loaded the native core with the served configuration (game.conf: time 60 15 20).
		assertEquals(60, TboLibWrapper.LIBstartGame(false).getGameDuration());
	}
}
