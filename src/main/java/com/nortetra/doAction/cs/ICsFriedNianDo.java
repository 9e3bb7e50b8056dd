/*
 * Callback handed one damage value together with a list of FriedNian top entries.
 */
package com.nortetra.doAction.cs;

import com.nortetra.pojo.cs.FriedNian;

import java.util.List;

public interface ICsFriedNianDo {
	void doRanking(int damage, List<FriedNian> top);
}
