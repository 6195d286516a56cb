package com.quavalio.lebigone;

import android.app.Application;

import com.parse.Parse;

public class LeBigOneApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY"); 
	}
}
