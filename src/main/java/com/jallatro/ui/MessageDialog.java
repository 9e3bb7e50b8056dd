/*
 * Base for every dialog here. It finds its views by resource name in the app's package, wires OK
 * to the overridable onOk and Cancel to dismiss, and exposes input to subclasses.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jallatro.utils.PubUtils;

/**
 * The dialogs' one layout, pay_dialog: a title, a message, an input shown only when asked for, and
 * OK and Cancel buttons. OK runs onOk; Cancel closes.
 */
public class MessageDialog extends Dialog {
	protected final EditText input;

	public MessageDialog(Context context, int theme, String title, String message, boolean withInput) {
		super(context, theme);
		// Resources are looked up by name, so the app must ship a pay_dialog layout with the ids
		// title, message, input, ok and cancel.
		setContentView(PubUtils.getIdentifier(context, "pay_dialog", "layout"));
		((TextView) view("title")).setText(title);
		((TextView) view("message")).setText(message);
		input = (EditText) view("input");
		input.setVisibility(withInput ? View.VISIBLE : View.GONE);
		view("ok").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onOk();
			}
		});
		view("cancel").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * A missing id resolves to 0, and findViewById then finds no view.
	 */
	protected View view(String id) {
		return findViewById(PubUtils.getIdentifier(getContext(), id, "id"));
	}

	/**
	 * By default OK only closes; subclasses replace this with their own action.
	 */
	protected void onOk() {
		dismiss();
	}

	protected static int fullscreen(Context context) {
		return PubUtils.getIdentifier(context, "Dialog_Fullscreen", "style");
	}
}
