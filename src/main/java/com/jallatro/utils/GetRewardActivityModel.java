/*
 * Reward-mission store: a GiveFreeActivityModel over its own preferences file, so its ids never
 * clash with the free-flow ones.
 */
package com.jallatro.utils;

import android.content.Context;

/**
 * The reward missions taken, kept in SharedPreferences.
 */
public class GetRewardActivityModel extends GiveFreeActivityModel {
	private static GetRewardActivityModel instance;

	private GetRewardActivityModel(Context context) {
		super(context, "get_reward_activity");
	}

	public static void init(Context context) {
		instance = new GetRewardActivityModel(context);
	}

	/**
	 * null until init has run.
	 */
	public static GetRewardActivityModel getInstance() {
		return instance;
	}
}
