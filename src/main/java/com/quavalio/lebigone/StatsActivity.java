/*
 * Shows the player's stats with the custom font: the pseudo from shared preferences, plus credits,
 * best period score and lives read from the game and player data cached in WebServiceManager. The
 * back button and the hardware back key both open OptionsActivity and finish this screen.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalio.lebigone.manager.WebServiceManager;

import org.json.JSONException;

public class StatsActivity extends Activity {

	private Typeface tboFont;
	private SharedPreferences sPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);

		tboFont= Typeface.createFromAsset(getBaseContext().getAssets(), "font/font.ttf");
		sPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		Button buttonBack = (Button)findViewById(R.id.statsBackBtn);
		
		buttonBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(StatsActivity.this, OptionsActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		buttonBack.setTypeface(tboFont);
		
		TextView statsLbl = (TextView) findViewById(R.id.statsLbl);
		statsLbl.setTypeface(tboFont);	
		
		//User's Information
		
		TextView nameTxt = (TextView)findViewById(R.id.username);
		// Falls back to an empty name when no "pseudo" is stored.
		nameTxt.setText(sPrefs.getString("pseudo", ""));	

		TextView numberOfLife = (TextView)findViewById(R.id.nbOfLife);
		numberOfLife.setTypeface(tboFont);
		
		TextView coinsTxt = (TextView)findViewById(R.id.usercoins);
		
		TextView scoreTxt = (TextView)findViewById(R.id.userscore);
		
		
		try {
			// The fields are set in order inside one try block, so a missing JSON key leaves that
			// field and every later one unchanged.
			coinsTxt.setText("Cr\u00e9dits : "+WebServiceManager.getInstance().getPlayerData().getInt("coins"));
			// The score is padded to six digits and lives to two, so a score of 42 shows as
			// "000042 pts" and 5 lives as "05".
			scoreTxt.setText(String.format("%06d",WebServiceManager.getInstance().getGameData().getJSONObject("data").getJSONObject("player").getInt("top_period_score")) + " pts"); 

			numberOfLife.setText(String.format("%02d",WebServiceManager.getInstance().getPlayerData().getInt("lives")));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
    
    @Override
    public void onBackPressed() {
		
    	Intent i = new Intent(StatsActivity.this, OptionsActivity.class);
		startActivity(i);
		finish();

    }
    

}
