package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's image object (not the SDK).
 */
public class WXImageObject {
	public String imageUrl;
	public byte[] imageData;
}
