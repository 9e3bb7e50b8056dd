/*
 * Dialog whose only view is a WebView showing the pay server's activities page.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.jallatro.mpay.Const;

/**
 * The pay server's activities page for this device, app id and version.
 */
public class WebViewDialog extends Dialog {
	public WebViewDialog(Context context, String imei, String appid, int versionCode, int theme) {
		super(context, theme);
		WebView web = new WebView(context);
		setContentView(web);
		// The query is joined as given, with no encoding of imei or appid.
		web.loadUrl(Const.BASE_URL + "activities?imei=" + imei + "&appid=" + appid + "&vc=" + versionCode);
	}
}
