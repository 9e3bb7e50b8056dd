/*
 * Reward-mission message, looked up by mission id just as its parent is.
 */
package com.jallatro.utils;

import com.nortetra.pojo.activity.GameActivity;

/**
 * A reward mission's message, made as GiveFreeFlowActivityMessage is.
 */
public class GetRewardActivityMessage extends GiveFreeFlowActivityMessage {
	private GetRewardActivityMessage(String messionId, GameActivity activity) {
		super(messionId, activity);
	}

	/**
	 * This hides the parent's static factory, so callers of this class get a
	 * GetRewardActivityMessage.
	 */
	public static GetRewardActivityMessage getGiveFreeFlowActivityMessageByMessionId(String messionId) {
		GameActivity a = activity(messionId);
		return a == null ? null : new GetRewardActivityMessage(messionId, a);
	}
}
