/*
 * Phone-number dialog for activity 10, using that activity's content as its text.
 */
package com.jallatro.ui;

import android.content.Context;

import com.jallatro.mpay.PaySdk;
import com.jallatro.utils.FishGameManager;
import com.nortetra.pojo.activity.GameActivity;

/**
 * Takes the player's phone number for activity 10, with that activity's text.
 */
public class TakeAcitvityByPhoneNumberDialog extends TakeFreeFlowByPhoneNumberDialog {
	public TakeAcitvityByPhoneNumberDialog(Context context) {
		// The null model means that sending a number marks no mission.
		super(context, PaySdk.TAKEINMISSIONID, text(context), null);
	}

	private static String text(Context context) {
		GameActivity a = FishGameManager.getInstance(context).getGameActivity(10);
		// The activity is missing until the game server's activity list has arrived, and the text
		// is then "".
		return a == null ? "" : a.getContent();
	}
}
