/*
 * Payment confirmation: shows the product's message and price, then on OK starts Alipay or the
 * billing SDK for that product and toasts whatever message comes back.
 */
package com.jallatro.ui;

import android.content.Context;

import com.jallatro.mpay.PaySdk;
import com.jallatro.pay.PayCallback;
import com.jallatro.utils.PubUtils;

/**
 * Shows the product and its price; OK pays by Alipay or by billing, as PaySdk decides, and tells
 * billing's answer.
 */
public class PayConfirmDialog extends MessageDialog {
	private final String prodId;

	public PayConfirmDialog(Context context, String prodId) {
		super(context, fullscreen(context), PaySdk.getPayNumberMessage(prodId),
				String.format("%.2f元", PaySdk.getPayCodeRmb(prodId) / 100.0), false);
		this.prodId = prodId;
	}

	@Override
	protected void onOk() {
		PayCallback answer = new PayCallback() {
			public void onPayResult(String obtainType, boolean paid, String message) {
				PubUtils.showTextToast(getContext(), message);
			}
		};
		int rmb = PaySdk.getPayCodeRmb(prodId);
		if (PaySdk.isPayCodeAlipay(prodId))
			PaySdk.showAlipaySdk(rmb, prodId, answer);
		else
			PaySdk.showPaySDK(rmb, prodId, answer);
		// Closes right after starting the payment; the toast comes later, from the callback.
		dismiss();
	}
}
