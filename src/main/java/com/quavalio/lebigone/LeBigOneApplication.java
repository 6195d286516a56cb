/*
 * At process start, initializes Parse, creates the WebServiceManager singleton with the
 * application, and sets up analytics and button sounds before any activity runs.
 */
package com.quavalio.lebigone;

import android.app.Application;

import com.parse.Parse;
import com.quavalio.lebigone.classes.GoogleAnalyticsWrapper;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.manager.WebServiceManager;

public class LeBigOneApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY"); 
		WebServiceManager.getInstance(this);
		GoogleAnalyticsWrapper.getInstance().init(this);
		SoundManager.initSoundButton(this);
	}
}
