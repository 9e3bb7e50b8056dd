package com.jallatro.pay;

import android.app.Activity;

/**
 * Stand-in for the billing SDK (not the SDK): takes each payment and answers, through the
 * callback, that it is not paid.
 */
public class Payment {
	private static Payment instance;

	public static Payment getInstance(Activity activity, int mode) {
		if (instance == null)
			instance = new Payment();
		return instance;
	}

	/** The channel that this build of the game was made for. */
	public static String getAppid() {
		return "1003";
	}

	public void setPayTimeInterval30s(long interval) {
	}

	public void pay(int payNumber, int money, String obtainType, String appid, PayCallback callback) {
		callback.onPayResult(obtainType, false, "未支付");
	}

	public void payByAlipay(int payNumber, int money, String obtainType, String appid, PayCallback callback) {
		callback.onPayResult(obtainType, false, "未支付");
	}
}
