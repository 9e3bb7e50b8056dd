package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's web-page object (not the SDK).
 */
public class WXWebpageObject {
	public String webpageUrl;
}
