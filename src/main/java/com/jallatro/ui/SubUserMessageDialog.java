/*
 * Sign-up reward dialog, identical to GetExchangeRewardDialog.
 */
package com.jallatro.ui;

import android.content.Context;

/**
 * The sign-up reward mission's dialog, taken as GetExchangeRewardDialog is.
 */
public class SubUserMessageDialog extends GetExchangeRewardDialog {
	public SubUserMessageDialog(Context context, String messionId, String messageword) {
		super(context, messionId, messageword);
	}
}
