/*
 * Asks for the player's phone number. A valid number is logged to the game server, confirmed with
 * a toast, and the mission is marked before the dialog closes.
 */
package com.jallatro.ui;

import android.content.Context;

import com.jallatro.utils.GiveFreeActivityModel;
import com.jallatro.utils.PubUtils;
import com.nortetra.GameClient;

/**
 * Takes the player's phone number for a mission: eleven digits go to the game server and mark
 * the mission; anything else is refused.
 */
public class TakeFreeFlowByPhoneNumberDialog extends GiveFreeFlowMessageDialog {
	public TakeFreeFlowByPhoneNumberDialog(Context context, String messionId, String messageword) {
		this(context, messionId, messageword, GiveFreeActivityModel.getInstance());
	}

	protected TakeFreeFlowByPhoneNumberDialog(Context context, String messionId, String messageword,
			GiveFreeActivityModel model) {
		super(context, messionId, messageword, model, true);
	}

	@Override
	protected void onOk() {
		String number = input.getText().toString().trim();
		// Exactly eleven digits after trimming: "13800000000" passes, while "138 0000 0000" fails
		// on its inner spaces.
		if (!number.matches("\\d{11}")) {
			PubUtils.showTextToast(getContext(), "请输入正确的手机号码");
			return;
		}
		// logAction only queues the request, so "提交成功" shows before the server has answered.
		GameClient.getInstance().logAction("phone", messionId, number);
		PubUtils.showTextToast(getContext(), "提交成功");
		super.onOk();
	}
}
