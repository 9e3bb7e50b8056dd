/*
 * Callback handed a message together with a list of UserGamePoint ranking entries.
 */
package com.nortetra.doAction.ranking;

import com.nortetra.pojo.UserGamePoint;

import java.util.List;

public interface IShowRankingDo {
	void doShowRanking(String msg, List<UserGamePoint> rankingList);
}
