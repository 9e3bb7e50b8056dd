package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu's analytics (not the SDK): keeps what it is given.
 */
public class StatService {
	public static String appKey, appChannel;
	public static int sessionTimeOut;
	public static Context resumed;

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void setAppChannel(String channel) {
		appChannel = channel;
	}

	public static void setSessionTimeOut(int seconds) {
		sessionTimeOut = seconds;
	}

	public static void onResume(Context context) {
		resumed = context;
	}

	public static void onPause(Context context) {
		resumed = null;
	}
}
