/*
 * Holds the fixed settings read by the pay code, the dialogs and the game-server manager: the pay
 * server's base address, the game id, share and key strings, the item-key prefixes, and the push
 * library's start call.
 */
package com.jallatro.mpay;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class Const {
	/** When set, this address replaces BASE_URL. */
	public static final String URL_PROPERTY = "paysdk.url";
	/** The pay server: exchange codes, server items, store config, newest version, activities page. */
	public static final String BASE_URL = System.getProperty(URL_PROPERTY, "http://203.0.113.40:8080/pay/");

	public static final int gameId = 1040;
	public static final String wxAppID = "wx0fishepic";
	public static final String wxWebPageUrl = BASE_URL + "share";
	public static final String BaiDuApiKey = "fishepic-baidu";
	/** Items saved under these prefixes are given to the player by the engine. */
	public static final String ExchangeItemPrefixS = "exchange_";
	public static final String ExchangeItemPrefixSForServer = "server_";
	public static final String ExchangeDialogShowTitle = "恭喜获得";

	/**
	 * Only the application context is handed on, never the context the caller passed.
	 */
	public static void initGeTui(Context context) {
		PushManager.getInstance().initialize(context.getApplicationContext());
	}
}
