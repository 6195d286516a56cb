// Stand-in for AndEngine's ScreenOrientation: the orientation the game activity asks for.
package org.andengine.engine.options;

import android.content.pm.ActivityInfo;

public enum ScreenOrientation {
	PORTRAIT_FIXED(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	private final int mActivityInfoScreenOrientation;

	ScreenOrientation(final int pActivityInfoScreenOrientation) {
		this.mActivityInfoScreenOrientation = pActivityInfoScreenOrientation;
	}

	public int getActivityInfoScreenOrientation() {
		return this.mActivityInfoScreenOrientation;
	}
}
