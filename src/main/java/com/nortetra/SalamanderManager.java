/*
 * Fetches the activity list for one game and keeps it by activity type. getInstance initializes
 * the client with no context and installs the handlers. The activity-list handler refills
 * activityMap with each reply and prints every entry. getGameActivity then reads from that map, so
 * it returns null until a reply has arrived.
 */
package com.nortetra;

import android.content.Context;

import com.nortetra.doAction.activity.GameActivityHolidayDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.pojo.activity.GameActivity;

import java.util.HashMap;
import java.util.List;

public class SalamanderManager {
	private static final int GAME_ID = 1026;
	private static final String URL = "http://203.0.113.10:8080/client/index.jsp";
	
	private static final int ACTIVITY_1 = 13;
	private static final int ACTIVITY_2 = 17;
	
	private static GameClient client;

	private static SalamanderManager instance = null;
	
	private static String MAC = "";
	
	/**
	 * Activity type to activity, rebuilt from each list reply. Only getGameActivity reads it.
	 */
	private HashMap<Integer, GameActivity> activityMap = new HashMap<Integer, GameActivity>();

	public static SalamanderManager getInstance(Context context) {
		if (instance == null) {
			instance = new SalamanderManager();
			client = GameClient.getInstance().init(URL, null);
			instance.initAction();
		}
		return instance;
	}

	/**
	 * channel and gameVersion are not sent; the request takes no arguments.
	 */
	public void getAllActivityList(String channel,String gameVersion) {
		client.getAllActivityList();
	}

	
	public void doActivity(GameActivity gameActivity)
	{
		String title = gameActivity.getTitle();
		String content = gameActivity.getContent();
		String rewardList = gameActivity.getG1();
		
		System.out.println(title);
		System.out.println(content);
		System.out.println(rewardList);
	}
	
	public GameActivity getGameActivity(int i)
	{
		// Returns null for a type that is not in the last reply, or before any reply.
		return activityMap.get(i);
	}

	/**
	 * 初始化回调方法
	 */
	public void initAction() {
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
			@Override
			public void doGameActities(List<GameActivity> gameActivities) {
				// Clearing first drops types missing from the new list. If two entries share a
				// type, the later one overwrites the earlier.
				activityMap.clear();
				for (GameActivity gameActivity : gameActivities) {
					activityMap.put(gameActivity.getType(), gameActivity);
					System.out.println(gameActivity.toString());
					System.out.println(gameActivity.getG1());
					System.out.println(gameActivity.getRewardInfoList());
					System.out.println(gameActivity.getCount());
					gameActivity.getEndDate();
				}
			}
		});
		client.doNetWorkError(new INetworkErrorDo() {

			@Override
			public void doNetworkError(int messageId) {

			}
		});

		client.callBack_Dropped(new IDroppedDo() {
			@Override
			public void doDropped() {

			}

			
		});
	}

	public static void main(String[] args) {
		SalamanderManager m = getInstance(null);
		// The request returns at once; the list is printed only if its reply arrives.
		m.getAllActivityList("1233","123");
		
	}
}
