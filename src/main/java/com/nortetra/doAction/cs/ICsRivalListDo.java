/*
 * Callback receiving one state, the caller's own CsPlayInfo, the region and country rival lists,
 * and a reward and champion text for each.
 */
package com.nortetra.doAction.cs;

import com.nortetra.pojo.cs.CsPlayInfo;

import java.util.List;

public interface ICsRivalListDo {
	void doRivalList(int state, CsPlayInfo myInfo, List<CsPlayInfo> regionRivalList,
			List<CsPlayInfo> countryRivalList, String regionReward, String regionChampion,
			String countryReward, String countryChampion);
}
