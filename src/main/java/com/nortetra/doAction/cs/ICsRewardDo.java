/*
 * Callback handed a message text together with an int reward value.
 */
package com.nortetra.doAction.cs;

public interface ICsRewardDo {
	void doCsReward(String msg, int reward);
}
