/*
 * Callback interface that is handed a whole list of parsed GameActivity entries in one call.
 */
package com.nortetra.doAction.activity;

import com.nortetra.pojo.activity.GameActivity;

import java.util.List;

public interface GameActivityHolidayDo {
	void doGameActities(List<GameActivity> gameActivities);
}
