/*
 * Ends a game by comparing the top score passed in the intent with the current HudManager score.
 * It shows a message in a WebView and offers back to MenuActivity or retry in GameActivity. Retry
 * is disabled when the player has no lives left. The web service is polled on each resume, and the
 * back key is ignored.
 */
package com.quavalio.lebigone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.WebServiceManager;

import org.json.JSONException;

public class FinalRankingActivity extends Activity {
	private int m_TopScore;
	private Typeface tboFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finalranking_v2);

		// A missing extra gives 0, so any positive current score takes the best score branch.
		m_TopScore = getIntent().getIntExtra("score", 0);

		tboFont = Typeface.createFromAsset(getBaseContext().getAssets(),
				"font/font.ttf");

		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		WebServiceManager.getInstance().WS_poll();
	}

	private void init() {
		initLabels();
		initWebViewMessage();
		initButtons();
	}

	private void initLabels() {
		TextView rankingLabel = (TextView) findViewById(R.id.ranking_id);
		rankingLabel.setTypeface(tboFont);

		TextView wellDoneLabel = (TextView) findViewById(R.id.well_done_id);
		wellDoneLabel.setTypeface(tboFont);

		TextView pointLabel = (TextView) findViewById(R.id.point_id);
		pointLabel.setText(HudManager.getInstance().getScore() + " pts");
		pointLabel.setTypeface(tboFont);

		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setTypeface(tboFont);

		Button retryButton = (Button) findViewById(R.id.retryButton);

		retryButton.setTypeface(tboFont);

		try {
			// If lives cannot be read, the exception is printed and retry stays enabled.
			if (WebServiceManager.getInstance().getPlayerData().getInt("lives") <= 0) {
				retryButton.setEnabled(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initWebViewMessage() {
		WebView webView = (WebView) findViewById(R.id.message_id);

		// Points still needed to reach the top score. Top 1500 and current 1200 give 300 and the
		// 300 pts message. Current 1600 gives -100 and the best score message. Equal scores give 0
		// pts in the first branch.
		int difScore = m_TopScore - HudManager.getInstance().getScore();

		if (difScore >= 0) {
			String htmlMessage = "<html><head><style type =\"text/css\">@font-face{font-family:font; src:url(\"font/font.ttf\")}</style><body style=\"color:#D0176E\">"
					+ getString(R.string.first_message)
					+ " <span style=\"font-family:font;\">"
					+ difScore
					+ " pts</span><br>"
					+ getString(R.string.seconde_message) + "</body></html>";
			// The asset base URL lets the relative font/font.ttf in the CSS resolve to the app's
			// bundled font.
			webView.loadDataWithBaseURL("file:///android_asset/", htmlMessage,
					"text/html", "utf-8", null);
		} else {
			webView.loadDataWithBaseURL("file:///android_asset/",
					"<html><head>"
						+"<style type =\"text/css\">"
							+"@font-face{font-family:font; src:url(\"font/font.ttf\")}"
						+"</style>"
					+"<body style=\"color:#D0176E\">"
						+ getString(R.string.best_score_final_ranking) 
					+"</body>"
				+"</html>",
				"text/html", "utf-8", null);
		}

		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	private void initButtons() {
		Button backButton = (Button) findViewById(R.id.backButton);
		Button retryButton = (Button) findViewById(R.id.retryButton);

		backButton.setOnClickListener(m_OnClickButtonListener);
		retryButton.setOnClickListener(m_OnClickButtonListener);
	}

	@Override
	public void onBackPressed() {

	}

	private View.OnClickListener m_OnClickButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i;
			// Any view other than the back button starts a new game. Only back and retry use this
			// listener.
			if (v.getId() == R.id.backButton) {
				i = new Intent(FinalRankingActivity.this, MenuActivity.class);
			} else {
				i = new Intent(FinalRankingActivity.this, GameActivity.class);
			}

			startActivity(i);
			FinalRankingActivity.this.finish();
		}
	};
}
