/*
 * A mission's message, built from the game-server activity whose type equals the numeric mission
 * id.
 */
package com.jallatro.utils;

import com.jallatro.mpay.PaySdk;
import com.nortetra.pojo.activity.GameActivity;

/**
 * A mission's message: the activity of the mission's type, its content as the description.
 */
public class GiveFreeFlowActivityMessage {
	private final String messionId;
	private final String description;

	protected GiveFreeFlowActivityMessage(String messionId, GameActivity activity) {
		this.messionId = messionId;
		// The content is read once here, so later list replies don't change this message.
		this.description = activity.getContent();
	}

	protected static GameActivity activity(String messionId) {
		// The mission id must be an integer string, since "7" looks up type 7; this also sets up
		// FishGameManager on its first use.
		return FishGameManager.getInstance(PaySdk.getContext()).getGameActivity(Integer.parseInt(messionId));
	}

	/** null when the game server holds no activity of that type. */
	public static GiveFreeFlowActivityMessage getGiveFreeFlowActivityMessageByMessionId(String messionId) {
		GameActivity a = activity(messionId);
		return a == null ? null : new GiveFreeFlowActivityMessage(messionId, a);
	}

	public String get_messionId() {
		return messionId;
	}

	public String get_messionCompleteDescrptionString() {
		return description;
	}
}
