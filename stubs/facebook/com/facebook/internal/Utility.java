// Stand-in for Facebook SDK 3's com.facebook.internal.Utility: reads the app id from the manifest.
package com.facebook.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class Utility {
	private static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

	private Utility() {
	}

	public static String getMetadataApplicationId(Context p_Context) {
		try {
			Bundle metaData = p_Context.getPackageManager()
					.getApplicationInfo(p_Context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString(APPLICATION_ID_PROPERTY);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
