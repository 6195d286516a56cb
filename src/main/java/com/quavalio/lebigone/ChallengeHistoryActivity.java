/*
 * Shows the player's history summary: the name from the default shared preferences, plus coins,
 * top period score and lives read from WebServiceManager's JSON data, with the asset font on the
 * labels. Both the back button and the back key start ChallengeActivity and finish this one.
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

public class ChallengeHistoryActivity extends Activity {
	
	private SharedPreferences sPrefs;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_history);
        
        Typeface tboFont = Typeface.createFromAsset(getBaseContext().getAssets(), "font/font.ttf");
        sPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        
        Button buttonBack = (Button)findViewById(R.id.challengeHistoryBackBtn);
        buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ChallengeHistoryActivity.this,  ChallengeActivity.class);
				startActivity(i);
				ChallengeHistoryActivity.this.finish();
			}
		});
        buttonBack.setTypeface(tboFont);
        
        TextView historyLbl = (TextView)findViewById(R.id.historyLbl);
        historyLbl.setTypeface(tboFont);
        
        TextView nameTxt = (TextView)findViewById(R.id.username);
        nameTxt.setText(sPrefs.getString("pseudo", ""));
        
        TextView numberOfLife = (TextView)findViewById(R.id.nbOfLife);
        numberOfLife.setTypeface(tboFont);      
        
        TextView coinsTxt = (TextView)findViewById(R.id.usercoins);
        TextView scoreTxt = (TextView)findViewById(R.id.userscore);    
        
        // All three values share one try block, so a JSONException on coins leaves score and lives
        // unset too. The exception is only printed.
        try {
			coinsTxt.setText("Credits : " + WebServiceManager
											.getInstance().getPlayerData().getInt("coins"));
			
			// The score is read from data.player.top_period_score of the game data. %06d pads it
			// to six digits, so 1234 shows as 001234 pts.
			scoreTxt.setText(String.format("%06d", WebServiceManager.getInstance().getGameData().getJSONObject("data").getJSONObject("player").getInt("top_period_score")) + " pts");
			
			// %02d shows 3 lives as 03.
			numberOfLife.setText(String.format("%02d", WebServiceManager
					.getInstance().getPlayerData().getInt("lives")));
        
        } catch (JSONException e) {
			e.printStackTrace(); 
		}
    }

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this,  ChallengeActivity.class);
		startActivity(i);
		this.finish();
	}

}
