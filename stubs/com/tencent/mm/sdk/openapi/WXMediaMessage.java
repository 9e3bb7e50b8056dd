package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/**
 * Stand-in for WeChat's media message (not the SDK).
 */
public class WXMediaMessage {
	public Object mediaObject;
	public String title, description;
	public Bitmap thumb;

	public WXMediaMessage(Object mediaObject) {
		this.mediaObject = mediaObject;
	}

	/**
	 * Keeps the Bitmap itself, while the WeChat SDK compresses it into the thumbData bytes.
	 */
	public void setThumbImage(Bitmap thumb) {
		this.thumb = thumb;
	}
}
