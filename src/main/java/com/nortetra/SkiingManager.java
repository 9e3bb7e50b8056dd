/*
 * Fetches the activity list for one game and keeps the latest entry for each activity type.
 * getInstance initializes the client with no context and installs the handlers. The list handler
 * clears and refills activityMap, printing each entry. getGameActivity reads only that map, so
 * lookups reflect the most recent reply.
 */
package com.nortetra;

import android.content.Context;

import com.nortetra.doAction.activity.GameActivityHolidayDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.pojo.activity.GameActivity;

import java.util.HashMap;
import java.util.List;

public class SkiingManager {
	
	public static final int AC_TYPE_1 = 28;
	
	private static final String URL = "http://203.0.113.30:86/client/index.jsp";

	private static GameClient client;

	private static SkiingManager instance = null;

	private static String MAC = "";
	private static int GAME_ID = 1039;
	
	private static int APP_ID = 0 ;

	/**
	 * Filled only by the activity-list handler and read by getGameActivity.
	 */
	private HashMap<Integer, GameActivity> activityMap = new HashMap<Integer, GameActivity>();
	public static SkiingManager getInstance(Context context) {
		if (instance == null) {
			instance = new SkiingManager();
			client = GameClient.getInstance().init(URL, null);
			instance.initAction();
		}
		return instance;
	}

	/**
	 * version is not sent; the request takes no arguments.
	 */
	public void getAllActivityList(String version) {
		client.getAllActivityList();
	}

	
	public GameActivity getGameActivity(int i)
	{
		return activityMap.get(i);
	}

	/**
	 * 初始化回调方法
	 */
	public void initAction() {
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
			@Override
			public void doGameActities(List<GameActivity> gameActivities) {
				// Types absent from the new list are dropped. A repeated type keeps its last
				// entry.
				activityMap.clear();
				for (GameActivity gameActivity : gameActivities) {
					activityMap.put(gameActivity.getType(), gameActivity);
					System.out.println(gameActivity.toString());
					System.out.println(gameActivity.getG1());
					System.out.println(gameActivity.getRewardInfoList());
					System.out.println(gameActivity.getCount());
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

	public static void main(String[] args) throws InterruptedException {
		SkiingManager m = getInstance(null);
		m.getAllActivityList("");
		Thread.sleep(10000);
		
		// Looks up type 28 after waiting ten seconds. It prints null if no reply has arrived or
		// the list has no entry of that type.
		GameActivity activity = m.getGameActivity(AC_TYPE_1);
		System.out.println(activity);
		
	}
}
