package com.chinaMobile;

import android.content.Context;

/**
 * Stand-in for China Mobile's analytics (not the SDK): keeps the context that is resumed.
 */
public class MobileAgent {
	public static Context resumed;

	public static void onResume(Context context) {
		resumed = context;
	}

	public static void onPause(Context context) {
		resumed = null;
	}
}
