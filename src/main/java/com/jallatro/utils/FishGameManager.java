/*
 * Keeps the game server's activities by type. getInstance sets up the shared GameClient once and
 * registers the reply handler. getAllActivityList sends the request, and the reply then replaces
 * the map that getGameActivity reads.
 */
package com.jallatro.utils;

import android.content.Context;

import com.jallatro.mpay.Const;
import com.jallatro.mpay.PaySdk;
import com.nortetra.GameClient;
import com.nortetra.doAction.activity.GameActivityHolidayDo;
import com.nortetra.pojo.activity.GameActivity;

import java.util.HashMap;
import java.util.List;

/**
 * This game's activities from the game server, by type.
 */
public class FishGameManager {
	private static final String URL = "http://203.0.113.40:86/client/index.jsp";

	private static GameClient client;

	private static FishGameManager instance = null;

	private volatile HashMap<Integer, GameActivity> activityMap = new HashMap<Integer, GameActivity>();

	public static FishGameManager getInstance(Context context) {
		// The first call sets the server url and ids and registers the handler before returning,
		// so requests made after this find them in place.
		if (instance == null) {
			instance = new FishGameManager();
			client = GameClient.getInstance().init(URL, context);
			// The device's IMEI goes in the client's mac slot, replacing the client's own hardware
			// address. PaySdk's appid must be numeric.
			client.setInfo(PubUtils.getIMEI(context), Const.gameId, Integer.parseInt(PaySdk.getAppid()));
			instance.initAction();
		}
		return instance;
	}

	/**
	 * Only sends the request. activityMap is filled later by the reply handler.
	 */
	public void getAllActivityList() {
		client.getAllActivityList();
	}

	public GameActivity getGameActivity(int i) {
		// null until a list reply has arrived, or when no activity has that type.
		return activityMap.get(i);
	}

	public void initAction() {
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
			@Override
			public void doGameActities(List<GameActivity> gameActivities) {
				// The reply's thread fills a new map and swaps it in, so lookups never see it half filled.
				HashMap<Integer, GameActivity> map = new HashMap<Integer, GameActivity>();
				for (GameActivity gameActivity : gameActivities) {
					// Types are the keys, so when two activities share a type the later one wins.
					map.put(gameActivity.getType(), gameActivity);
				}
				activityMap = map;
			}
		});
	}
}
