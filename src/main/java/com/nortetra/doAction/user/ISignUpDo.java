/*
 * Callback handed a SignUpInfo built from one parsed sign-in row.
 */
package com.nortetra.doAction.user;

import com.nortetra.pojo.SignUpInfo;

public interface ISignUpDo {
	void doSignUp(SignUpInfo info);
}
