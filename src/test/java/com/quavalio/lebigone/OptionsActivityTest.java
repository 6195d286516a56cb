/*
 * Exercises the options screen, and the screens it leads to, against the shared example server.
 * open builds and resumes an activity from an intent. follow clicks a button, checks that the
 * started intent names the expected class and that the source screen is finishing, then opens the
 * target with that same intent. Chaining these two helpers moves the tests from screen to screen
 * as the app would. The tests cover saved music and sound switches, the three content pages and a
 * logged-in player's stats.
 */
package com.quavalio.lebigone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest extends WithExampleServer {

	/**
	 * A null intent is passed straight to Robolectric, which then starts the activity with its own
	 * default intent.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * ServerHost.next removes the intent from the shadow's queue, so call follow once per click; a
	 * second read on the same activity sees only later starts.
	 */
	private static <T extends Activity> T follow(Activity from, int buttonId, Class<T> screen) {
		from.findViewById(buttonId).performClick();
		Intent next = ServerHost.next(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertTrue(from.isFinishing());
		return open(screen, next);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void musicAndSoundSwitchesAreSavedAndReadBack() {
		OptionsActivity options = open(OptionsActivity.class, null);
		CheckBox music = options.findViewById(R.id.music_toggle_id);
		CheckBox sound = options.findViewById(R.id.sound_toggle_id);
		assertTrue(music.isChecked() && sound.isChecked());
		music.performClick();
		sound.performClick();

		// Clearing the singleton makes getInstance build a new SoundManager, so the assertions
		// read the saved switches rather than flags left in memory by the clicks.
		SoundManager.s_Instance = null;
		assertFalse(SoundManager.getInstance().isMusicEnable());
		assertFalse(SoundManager.getInstance().isSoundEnable());
		// A fresh screen must show music still unticked. Clicking sound here turns it back on,
		// which sets up the music-off, sound-on state for the next reload.
		options = open(OptionsActivity.class, null);
		assertFalse(((CheckBox) options.findViewById(R.id.music_toggle_id)).isChecked());
		((CheckBox) options.findViewById(R.id.sound_toggle_id)).performClick();

		SoundManager.s_Instance = null;
		assertTrue(SoundManager.getInstance().isSoundEnable());
		assertFalse(SoundManager.getInstance().isMusicEnable());
		options.findViewById(R.id.back_button_id).performClick();
		assertEquals(MenuActivity.class.getName(), ServerHost.next(options).getComponent().getClassName());
	}

	@Test
	public void rulesTermsAndCreditsShowTheirContentAndReturnToOptions() {
		// The web service is registered but no player logs in, so on every pass the stats button
		// is expected to be disabled.
		WebServiceManager.getInstance().WS_register();
		int[] buttons = {R.id.rules_button_id, R.id.cgu_button_id, R.id.credits_button_id};
		// The array runs parallel to buttons. A 0 marks the credits entry, which shows a text view
		// and hides the web view instead of loading a URL.
		int[] urls = {R.string.rules_url, R.string.cgu_url, 0};
		for (int i = 0; i < buttons.length; i++) {
			OptionsActivity options = open(OptionsActivity.class, null);
			assertFalse(options.findViewById(R.id.stats_button_id).isEnabled());
			GlobalOptionActivity screen = follow(options, buttons[i], GlobalOptionActivity.class);
			WebView web = screen.findViewById(R.id.option_webview_id);
			TextView credits = screen.findViewById(R.id.option_credit_textview_id);
			if (urls[i] != 0) {
				assertEquals(screen.getString(urls[i]), shadowOf(web).getLastLoadedUrl());
				assertEquals(View.GONE, credits.getVisibility());
			} else {
				assertEquals(View.GONE, web.getVisibility());
				assertTrue(credits.getText().toString().startsWith("Conception et développement"));
			}
			// The back button must finish the page and start OptionsActivity, so each pass of the
			// loop begins on a newly built options screen.
			follow(screen, R.id.back_button_id, OptionsActivity.class);
		}
	}

	@Test
	public void statsShowTheLoggedInPlayersFigures() {
		// logIn registers, opens the menu and taps its login button, which gives the stats screen
		// a player to show.
		ServerHost.logIn();
		StatsActivity stats = follow(open(OptionsActivity.class, null), R.id.stats_button_id, StatsActivity.class);
		assertEquals("Camille", text(stats, R.id.username));
		assertEquals("Crédits : 100", text(stats, R.id.usercoins));
		// The stats screen pads the score to six digits and the lives to two, unlike the plain
		// numbers shown on the menu.
		assertEquals("000000 pts", text(stats, R.id.userscore));
		assertEquals("05", text(stats, R.id.nbOfLife));
		follow(stats, R.id.statsBackBtn, OptionsActivity.class);
	}
}
