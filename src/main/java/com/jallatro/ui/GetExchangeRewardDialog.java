/*
 * Reward-mission dialog: the same as its parent, but taking a mission marks it in the reward
 * model's own store.
 */
package com.jallatro.ui;

import android.content.Context;

import com.jallatro.utils.GetRewardActivityModel;

/**
 * Shows a reward mission's message; OK takes it, marking it in GetRewardActivityModel.
 */
public class GetExchangeRewardDialog extends GiveFreeFlowMessageDialog {
	public GetExchangeRewardDialog(Context context, String messionId, String messageword) {
		// GetRewardActivityModel extends GiveFreeActivityModel, so the parent's onOk writes into
		// the reward store. That store is null until GetRewardActivityModel.init runs.
		super(context, messionId, messageword, GetRewardActivityModel.getInstance(), false);
	}
}
