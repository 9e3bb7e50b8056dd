package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for WeChat's API factory (not the SDK): the last API it made is kept.
 */
public class WXAPIFactory {
	public static IWXAPI created;

	/**
	 * Context and appId are ignored here, while the WeChat SDK's factory builds an API bound to
	 * that app id.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return created = new IWXAPI();
	}
}
