/*
 * Builds the options screen: loads the bundled font once, applies it to the title, two checkboxes
 * and five buttons, and wires one listener for the checkboxes and one for the buttons. The
 * checkboxes take their starting state from SoundManager and write each change back to it,
 * followed by a click sound. Every button click and the system back key start another activity and
 * then finish this one, so this screen is not left beneath the new one. The stats button is
 * enabled only when WebServiceManager reports a logged-in player.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

/**
 * Music and sound switches, the rules / terms / credits screens, the player's stats and back to
 * the menu.
 */
public class OptionsActivity extends Activity {

	/**
	 * Set in onCreate before initSwitches and initButton run; both read it, so the font must be
	 * loaded first.
	 */
	private Typeface tboFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);
		tboFont = Typeface.createFromAsset(getBaseContext().getAssets(), "font/font.ttf");
		TextView title = (TextView)findViewById(R.id.title_id);
		title.setTypeface(tboFont);
		initSwitches();
		initButton(R.id.rules_button_id);
		initButton(R.id.cgu_button_id);
		initButton(R.id.credits_button_id);
		// initButton returns the button so its enabled state can be set here; the login check runs
		// once at creation and is not repeated while the screen stays open.
		initButton(R.id.stats_button_id).setEnabled(WebServiceManager.getInstance().isLogged());
		initButton(R.id.back_button_id);
	}

	private void initSwitches() {
		CheckBox music = (CheckBox)findViewById(R.id.music_toggle_id);
		music.setTypeface(tboFont);
		music.setChecked(SoundManager.getInstance().isMusicEnable());
		// The listener is attached only after setChecked, so setting the starting state plays no
		// click and writes nothing back.
		music.setOnCheckedChangeListener(new OnSwitchCheckChange());
		CheckBox sound = (CheckBox)findViewById(R.id.sound_toggle_id);
		sound.setTypeface(tboFont);
		sound.setChecked(SoundManager.getInstance().isSoundEnable());
		sound.setOnCheckedChangeListener(new OnSwitchCheckChange());
	}

	private Button initButton(int p_ButtonId) {
		Button button = (Button)findViewById(p_ButtonId);
		button.setTypeface(tboFont);
		button.setOnClickListener(new OnClickViewListener());
		return button;
	}

	/**
	 * Shared by both checkboxes; any id other than the music checkbox is treated as the sound
	 * checkbox.
	 */
	private class OnSwitchCheckChange implements CompoundButton.OnCheckedChangeListener {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (buttonView.getId() == R.id.music_toggle_id) {
				SoundManager.getInstance().setMusicEnable(isChecked);
			} else {
				SoundManager.getInstance().setSoundEnable(isChecked);
			}
			SoundManager.getInstance().playClick();
		}
	}

	/**
	 * One listener for all five buttons, which picks the target screen by view id.
	 */
	private class OnClickViewListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent i;
			int id = v.getId();
			if (id == R.id.back_button_id) {
				SoundManager.getInstance().playBackClick();
				i = new Intent(OptionsActivity.this, MenuActivity.class);
			} else if (id == R.id.stats_button_id) {
				SoundManager.getInstance().playClick();
				i = new Intent(OptionsActivity.this, StatsActivity.class);
			} else {
				// Every remaining id (rules, terms, credits) opens GlobalOptionActivity, and the
				// "screen" extra picks its page; an id matching neither rules nor terms falls
				// through to the credits page.
				SoundManager.getInstance().playClick();
				i = new Intent(OptionsActivity.this, GlobalOptionActivity.class);
				if (id == R.id.rules_button_id) {
					i.putExtra("screen", GlobalOptionActivity.RULES_SCREEN);
				} else if (id == R.id.cgu_button_id) {
					i.putExtra("screen", GlobalOptionActivity.CGU_SCREEN);
				} else {
					i.putExtra("screen", GlobalOptionActivity.CREDIT_SCREEN);
				}
			}
			startActivity(i);
			finish();
		}
	}

	/**
	 * Overridden so the system back key behaves like the back button: it plays the back sound,
	 * starts a fresh MenuActivity and finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		SoundManager.getInstance().playBackClick();
		startActivity(new Intent(this, MenuActivity.class));
		finish();
	}
}
