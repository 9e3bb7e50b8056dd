package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's API (not the SDK): keeps the app id it registers and the requests it sends.
 */
public class IWXAPI {
	public String registeredAppId;
	public final java.util.List<SendMessageToWX.Req> sent = new java.util.ArrayList<SendMessageToWX.Req>();

	public boolean registerApp(String appId) {
		registeredAppId = appId;
		return true;
	}

	/**
	 * Only records the request; the WeChat SDK passes it to the WeChat app and can return false.
	 */
	public boolean sendReq(SendMessageToWX.Req req) {
		return sent.add(req);
	}
}
