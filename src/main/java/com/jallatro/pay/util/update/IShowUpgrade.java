package com.jallatro.pay.util.update;

/**
 * Receives the update offer parsed from the pay server's newest-version reply.
 */
public interface IShowUpgrade {
	void showUpgrade(boolean show, String url, String updateType, String title, String content, String apkName);
}
