/*
 * Single-method callback that receives just one message string.
 */
package com.nortetra.doAction.ranking;

public interface ISubmitFJPointDo {
	void doFJPoint(String msg);
}
