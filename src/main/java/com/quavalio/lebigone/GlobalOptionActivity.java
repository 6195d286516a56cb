/*
 * Shows one of three info screens, chosen by the "screen" extra. Rules and terms load a URL from
 * string resources into the WebView; any other value shows credits text from WebServiceManager in
 * a TextView. initView runs before initButton because it creates the font the back button uses.
 * Back plays a sound, opens OptionsActivity and finishes this screen.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

public class GlobalOptionActivity extends Activity {
	
	/**
	 * Values of the "screen" extra; anything other than 0 or 1 falls through to credits.
	 */
	public static final int RULES_SCREEN = 0;
	public static final int CGU_SCREEN = 1;
	public static final int CREDIT_SCREEN = 2;
	
	
	private Typeface tboFont;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);
		initView();
		initButton();
	}

	private void initButton() {
		Button back = (Button)findViewById(R.id.back_button_id);
		back.setTypeface(tboFont);
		back.setOnClickListener(new OnBackButtonClickListener());
	}
	
	/**
	 * Goes back by starting OptionsActivity and finishing, not by popping the back stack.
	 */
	private class OnBackButtonClickListener implements View.OnClickListener{

		public void onClick(View v) {
			SoundManager.getInstance().playBackClick();
			Intent i = new Intent(GlobalOptionActivity.this, OptionsActivity.class);
			startActivity(i);
			finish();
		}
	}

	private void initView() {
		tboFont = Typeface.createFromAsset(getBaseContext().getAssets(),"font/font.ttf");		
		// The intent must carry extras, since getExtras() is used without a check; a bundle
		// without "screen" gives 0, the rules screen.
		int screen = getIntent().getExtras().getInt("screen");
		WebView webView = (WebView)findViewById(R.id.option_webview_id);
		// Alpha 1 of 255 makes the WebView background almost fully transparent.
		webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
		TextView title = (TextView)findViewById(R.id.title_id);
		title.setTypeface(tboFont);
		TextView creditTextView = (TextView)findViewById(R.id.option_credit_textview_id);
		Resources resources = getResources();
		switch(screen){	
		case RULES_SCREEN:
			title.setText(resources.getString(R.string.game_rule));
			creditTextView.setVisibility(View.GONE);
			webView.loadUrl(getResources().getString(R.string.rules_url));
			webView.setVisibility(View.VISIBLE);
			break;
		case CGU_SCREEN:
			title.setText(resources.getString(R.string.cgu));
			creditTextView.setVisibility(View.GONE);			
			webView.loadUrl(resources.getString(R.string.cgu_url));
			webView.setVisibility(View.VISIBLE);
			break;
		default:
			title.setText(resources.getString(R.string.credits));
			webView.setVisibility(View.GONE);
			creditTextView.setText(WebServiceManager.getInstance().getCredits());
			creditTextView.setVisibility(View.VISIBLE);
			break;	
		}
	}
	
}
