/*
 * Shares one layout among several message screens, chosen by the "errorCode" extra. The rules
 * screen needs a hasAcceptCGU flag in the default SharedPreferences, which its checkbox writes.
 * Once that flag is set, OK reopens this activity on the reward screen, and the reward screen
 * leads to the menu. The end-game screen's OK ends the library game, reports the result when
 * logged in and leaves through GameActivity to the ranking or the menu. After a pause, a
 * network-error screen restarts the splash screen on resume.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quavalio.lebigone.classes.TboGameResult;
import com.quavalio.lebigone.classes.TboLibWrapper;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

public class InformationActivity extends Activity {

	/**
	 * Values of the "errorCode" extra; the default -1 matches none of them and leaves the layout's
	 * texts as they are.
	 */
	private static final int VERSION_ERROR = 0;
	private static final int GAME_RULES_SCREEN = 1;
	private static final int REWARD_SCREEN = 2;
	private static final int NETWORK_ERROR = 3;
	private static final int END_GAME_SCREEN = 4;
	/**
	 * Set in onPause, so the first onResume after onCreate sees false.
	 */
	private boolean m_HasBeenPaused;
	private AlertDialog alertDialog;
	/**
	 * Kept so onResume can tell whether this is the network-error screen.
	 */
	private int code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_activity);
		m_HasBeenPaused = false;
		Typeface tboFont = Typeface.createFromAsset(getBaseContext().getAssets(),"font/font.ttf");		
		TextView title = (TextView)findViewById(R.id.title_id);
		title.setTypeface(tboFont);
		TextView content = (TextView)findViewById(R.id.information_content_id);
		code = getIntent().getIntExtra("errorCode", -1);
		switch(code){
		case NETWORK_ERROR:
			title.setText(R.string.network_error);
			content.setText(R.string.network_error_message);
			break;
		case VERSION_ERROR:
			title.setText(R.string.version_error_title);
			content.setText(R.string.version_error_content);
			break;
		case REWARD_SCREEN:
			// set the reward title
			title.setText(WebServiceManager.getInstance().getRewardTitle());
			// set the reward content
			content.setText(WebServiceManager.getInstance().getRewardDesc());
			ViewGroup gainlayout = (ViewGroup)findViewById(R.id.gain_screen_layout_id);
			gainlayout.setVisibility(View.VISIBLE);
			// With playerScore 80 and topScore 100, the message is the first string, then 20, then
			// the second string; a score equal to or above the top gives the best-score message.
			int playerScore = WebServiceManager.getInstance().getPlayerTopScore();
			int topScore = WebServiceManager.getInstance().getTopScore();
			String message;
			if (playerScore < topScore){
				String firstMsg = getResources().getString(R.string.first_score_message);
				String sndMsg = getResources().getString(R.string.second_score_message);
				message = firstMsg + " " + (topScore - playerScore) + " " + sndMsg;
			} else {
				message = getResources().getString(R.string.best_score_message);
			}
			TextView messageTextV = (TextView)findViewById(R.id.gain_message_id);
			messageTextV.setText(message);
			Button gainButton = (Button)findViewById(R.id.gain_screen_button_id);
			gainButton.setTypeface(tboFont);
			// One listener class serves every button and tells them apart by view id.
			gainButton.setOnClickListener(new OnClickViewListener());
			break;
		case END_GAME_SCREEN:
			title.setText(R.string.congrates);
			content.setText(R.string.congrates_message);
			Button ok_Button = (Button)findViewById(R.id.ok_button_id);
			ok_Button.setTypeface(tboFont);
			ok_Button.setOnClickListener(new OnClickViewListener());
			ok_Button.setVisibility(View.VISIBLE);
			break;
		case GAME_RULES_SCREEN:
			ViewGroup gameRulesLayout = (ViewGroup)findViewById(R.id.game_rules_layout);
			title.setText(R.string.game_rule);
			content.setText(R.string.game_rules_content);
			TextView acceptCGU = (TextView)findViewById(R.id.accept_cgu_id);
			// Wrapping the text in a u tag underlines it so it reads as a link.
			acceptCGU.setText(Html.fromHtml("<u>" + getResources().getString(R.string.acceptCGU) + "</u>"));
			acceptCGU.setOnClickListener(new OnClickViewListener());
			Button okButton = (Button)findViewById(R.id.game_rules_button_id);
			okButton.setTypeface(tboFont);
			okButton.setOnClickListener(new OnClickViewListener());
			CheckBox toggleButton = (CheckBox)findViewById(R.id.accept_cgu_toggle_button_id);
			// The checkbox writes the acceptance flag as soon as it changes, not when OK is
			// pressed.
			toggleButton.setOnCheckedChangeListener(new OnToggleButtonCheckChange());
			gameRulesLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private class OnClickViewListener implements View.OnClickListener{
		
		public void onClick(View v) {
            SoundManager.getInstance().playClick(); //!! ne supprime pas
			if (v.getId() == R.id.game_rules_button_id){
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(InformationActivity.this);
				// A missing preference counts as not accepted.
				boolean hasAcceptCGU = sharedPreferences.getBoolean("hasAcceptCGU", false);
				if (!hasAcceptCGU){
					showAlerDialog();
				} else {
					// Reopens this activity on the reward screen and finishes the rules one, so
					// back does not return to it.
					Intent i = new Intent(InformationActivity.this, InformationActivity.class);
					i.putExtra("errorCode", REWARD_SCREEN);
					startActivity(i);
					finish();
				}
			} else if (v.getId() == R.id.gain_screen_button_id){
				Intent i = new Intent(InformationActivity.this, MenuActivity.class);
				startActivity(i);
				finish();
			} else if (v.getId() == R.id.ok_button_id){
				// envoi de stat
				TboGameResult tboGameResult = TboLibWrapper.LIBendGame(HudManager.getInstance().getGlobalTime());
				if(WebServiceManager.getInstance().isLogged()){
					WebServiceManager.getInstance().WS_report(tboGameResult.getReport());
				}
				// The route uses the login flag GameActivity captured when it created its engine.
				// The call goes through the activity stored in ResourcesManager, whose navigation
				// methods finish the game screen, and then this screen finishes too.
				if(GameActivity.s_IsLoggon)
					ResourcesManager.getInstance().activity.goToRanking(WebServiceManager.getInstance().getTopScore());
				else
					ResourcesManager.getInstance().activity.goToMenu();
				finish();
			} else{
				// Only the accept-terms text reaches this branch; it opens the terms URL with an
				// ACTION_VIEW intent.
				Resources resources = getResources();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.cgu_url)));
				startActivity(i);
			}
		}
	}

	private class OnToggleButtonCheckChange implements CompoundButton.OnCheckedChangeListener{
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(InformationActivity.this);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("hasAcceptCGU", isChecked);
			// commit writes synchronously before the listener returns.
			editor.commit();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to a network-error screen from the background restarts the app at the splash
		// screen.
		if(m_HasBeenPaused && code == NETWORK_ERROR){
			Intent i = new Intent(this, SplashScreenActivity.class);
			startActivity(i);
			finish();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		m_HasBeenPaused = true;
	}
	
	private void showAlerDialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.cgu_upper);
        builder.setMessage(R.string.alert_dialog_message);
        builder.setPositiveButton(this.getResources().getString(R.string.okBtn), 
        					new DialogInterface.OnClickListener() {
					        	
        						public void onClick(DialogInterface dialog, int which) {
        							// alertDialog is assigned below before show, so it is set by
        							// the time this button can be pressed.
        							alertDialog.dismiss();
        						}
        					} );                        
        alertDialog=builder.create();
        alertDialog.show();
	}
}
