/*
 * Shows a loading label while the device registers through WebServiceManager inside an
 * AsyncTaskLoader, then opens InformationActivity and finishes. The class is its own
 * IAsyncCallback: execute stores the register result and onComplete turns it into the "errorCode"
 * extra.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.quavalio.lebigone.classes.AsyncTaskLoader;
import com.quavalio.lebigone.interfaces.IAsyncCallback;
import com.quavalio.lebigone.manager.WebServiceManager;

/**
 * Launcher: registers the device off the UI thread, then opens InformationActivity with the
 * version error (0), the game rules (1) or the network error (3).
 */
public class SplashScreenActivity extends Activity implements IAsyncCallback {

	private static final int VERSION_ERROR = 0;
	private static final int GAME_RULES_SCREEN = 1;
	private static final int NETWORK_ERROR = 3;

	/**
	 * Written by execute and read by onComplete: 0 means registered, -2 leads to the version
	 * error, and any other value leads to the network error.
	 */
	private int m_RegisterResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Typeface tboFont = Typeface.createFromAsset(getBaseContext().getAssets(), "font/font.ttf");
		TextView loading = (TextView)findViewById(R.id.loading_id);
		loading.setTypeface(tboFont);
		new AsyncTaskLoader().execute(this);
	}

	public void execute() {
		m_RegisterResult = WebServiceManager.getInstance().WS_register();
	}

	public void onComplete() {
		Intent i = new Intent(this, InformationActivity.class);
		// For example, WS_register returning -1 matches neither test and opens the network error
		// screen (3).
		if (m_RegisterResult == 0) {
			i.putExtra("errorCode", GAME_RULES_SCREEN);
		} else if (m_RegisterResult == -2) {
			i.putExtra("errorCode", VERSION_ERROR);
		} else {
			i.putExtra("errorCode", NETWORK_ERROR);
		}
		startActivity(i);
		finish();
	}
}
