/*
 * Plain dialog that shows an exchange's result lines under the given title.
 */
package com.jallatro.ui;

import android.content.Context;

/**
 * Shows what an exchange gave.
 */
public class ExchangeDialogShow extends MessageDialog {
	public ExchangeDialogShow(Context context, int theme, String text, String title) {
		super(context, theme, title, text, false);
	}
}
