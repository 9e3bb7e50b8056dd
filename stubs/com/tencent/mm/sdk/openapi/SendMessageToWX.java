package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's send-message request (not the SDK).
 */
public class SendMessageToWX {
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
