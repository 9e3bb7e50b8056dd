/*
 * Mission message dialog. OK records the mission as taken in the given model and closes.
 * Subclasses choose the model and whether the input field shows.
 */
package com.jallatro.ui;

import android.content.Context;

import com.jallatro.utils.GiveFreeActivityModel;

/**
 * Shows a mission's message; OK takes it, marking the mission in its model.
 */
public class GiveFreeFlowMessageDialog extends MessageDialog {
	protected final String messionId;
	private final GiveFreeActivityModel model;

	public GiveFreeFlowMessageDialog(Context context, String messionId, String messageword) {
		this(context, messionId, messageword, GiveFreeActivityModel.getInstance(), false);
	}

	protected GiveFreeFlowMessageDialog(Context context, String messionId, String messageword,
			GiveFreeActivityModel model, boolean withInput) {
		super(context, fullscreen(context), "活动", messageword, withInput);
		this.messionId = messionId;
		this.model = model;
	}

	@Override
	protected void onOk() {
		// The model is null when the matching init was never run, or when a subclass passes null;
		// the dialog then closes without marking anything.
		if (model != null)
			model.setGetFreeAcitivty(messionId);
		dismiss();
	}
}
