// Stand-in for the engine's Lua bridge: keeps the game's activity.
package com.pip;

import android.app.Activity;

public class AndroidUtils {
	private static Activity activity;

	public static void setActivity(Activity activity) {
		AndroidUtils.activity = activity;
	}
}
