/*
 * Callback handed one long period value and nothing else.
 */
package com.nortetra.doAction.user;

public interface ILoginMacDo {
	void doLoginMac(long period);
}
