/*
 * Records which mission ids have been taken, one boolean per id in a SharedPreferences file. The
 * free-flow instance is made by init; subclasses supply another file name.
 */
package com.jallatro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The free-flow missions taken, kept in SharedPreferences.
 */
public class GiveFreeActivityModel {
	/**
	 * Only this class's init sets this field; subclasses keep their own instance.
	 */
	private static GiveFreeActivityModel instance;
	private final SharedPreferences prefs;

	protected GiveFreeActivityModel(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		instance = new GiveFreeActivityModel(context, "give_free_activity");
	}

	public static GiveFreeActivityModel getInstance() {
		return instance;
	}

	public boolean isGetFreeAcitivty(String messionId) {
		// An id never taken reads false.
		return prefs.getBoolean(messionId, false);
	}

	public void setGetFreeAcitivty(String messionId) {
		// commit writes before returning, and marking an id twice changes nothing.
		prefs.edit().putBoolean(messionId, true).commit();
	}
}
