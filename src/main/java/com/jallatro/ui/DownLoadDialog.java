/*
 * Update offer dialog: OK queues the download through UpdateGame.download and closes. A forced
 * offer hides Cancel and can't be dismissed with back.
 */
package com.jallatro.ui;

import android.content.Context;
import android.view.View;

import com.jallatro.pay.util.update.UpdateGame;

/**
 * Offers an update; OK downloads it. A forced update can't be cancelled.
 */
public class DownLoadDialog extends MessageDialog {
	private final String url;
	private final String title;
	private final String apkName;

	public DownLoadDialog(Context context, String url, Boolean force, String title, String content,
			String apkName) {
		super(context, fullscreen(context), title, content, false);
		this.url = url;
		this.title = title;
		this.apkName = apkName;
		// force is unboxed here, so it must not be null.
		if (force) {
			view("cancel").setVisibility(View.GONE);
			setCancelable(false);
		}
	}

	@Override
	protected void onOk() {
		UpdateGame.download(getContext(), url, title, apkName);
		dismiss();
	}
}
