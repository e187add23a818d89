// Stand-in for the Beldelin platform SDK's debug log helper.
package com.beldelin.platform.android;

import android.util.Log;

public class BeldelinUtil {

	public static void logd(String tag, String message) {
		Log.d(tag, message);
	}
}
