package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push SDK (not the SDK): keeps the context that it was initialised with.
 */
public class PushManager {
	private static final PushManager instance = new PushManager();
	public Context context;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		this.context = context;
	}
}
