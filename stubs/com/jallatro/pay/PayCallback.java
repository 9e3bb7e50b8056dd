package com.jallatro.pay;

/**
 * Stand-in for the billing SDK's pay callback (not the SDK): billing's answer to one payment.
 */
public interface PayCallback {
	void onPayResult(String obtainType, boolean paid, String message);
}
