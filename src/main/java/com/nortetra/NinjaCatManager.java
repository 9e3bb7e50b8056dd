/*
 * Connects one game to the client's login, score, ranking and nickname requests. getInstance
 * initializes the client with no context and installs all handlers, so callers can send requests
 * right away. The reply to each request arrives in its handler and is printed: the place after a
 * score submission, and the player's place plus each ranking row after a ranking request. main
 * shows the order: log in, submit, then ask for the ranking.
 */
package com.nortetra;

import android.content.Context;

import com.nortetra.doAction.ranking.IShowRankingDo;
import com.nortetra.doAction.ranking.ISumitGamePointDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.ICompleteInfoDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.doAction.user.ILoginMacDo;
import com.nortetra.pojo.User;
import com.nortetra.pojo.UserGamePoint;

import java.util.Date;
import java.util.List;

public class NinjaCatManager {
	/**
	 * This id is written onto the user when a login succeeds.
	 */
	private static int GAME_ID = 0;
	private static int APP_ID = 0 ;
	
	private static final String URL = "http://203.0.113.30:86/client/index.jsp";

	private static GameClient client;

	private static NinjaCatManager instance = null;

	/**
	 * The context argument is not used; the client is always initialized with null.
	 */
	public static NinjaCatManager getInstance(Context context) {
		if (instance == null) {
			instance = new NinjaCatManager();
			client = GameClient.getInstance().init(URL, null);
			instance.initAction();
		}
		return instance;
	}

	/**
	 * 通过mac地址登陆
	 */
	public void loginGame() {
		client.loginMac();
	}
	
	public User getUser()
	{
		return client.getUser();
	}

	public void submitPoint(int point) {
		client.sumitGamePoint(point);
	}
	
	public void showRanking()
	{
		client.showRanking();
	}

	public void changeNickName(String nickName) {
		client.completeInfo(nickName, 0, 18, "", "");
	}

	/**
	 * 注销
	 */
	public void loginOut() {
		User user = client.getUser();
		if (user != null) {
			System.out.println("退出---");
			client.loginOut();
		}
	}

	/**
	 * 初始化回调方法
	 */
	public void initAction() {
		client.callBack_LoginMac(new ILoginMacDo() {
			@Override
			public void doLoginMac(long period) {
				if (period != -1) {
					client.getUser().setGameId(GAME_ID);
					
					User user = client.getUser();
					Date serverTime = new Date(period);
					System.out.println(serverTime + "登陆成功");
					System.out.println(user.toString());

				}
			}
		});
		client.callBack_SumitGamePoint(new ISumitGamePointDo() {
			@Override
			public void doSumitGamePoint(int place) {
				// place is the player's position reported for the submitted score.
				System.out.println("我的排名:"+place);
			}
		});
		client.callBack_ShowRanking(new IShowRankingDo() {

			@Override
			public void doShowRanking(String msg,
					List<UserGamePoint> rankingList) {
				try {
					System.out.println("我的名次:"+msg);
					for (UserGamePoint userGamePoint : rankingList) {
						System.out.println("争霸赛排行:"+userGamePoint.toString());
					}
					
				} catch (Exception e) {

				}
			}
		});
		client.callBack_CompleteInfo(new ICompleteInfoDo() {
			@Override
			public void doCompleteInfo(int returnCode) {
				if (returnCode == 1) {
					System.out.println("改变成---");
					System.out.println(client.getUser().getNickname());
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
		// The pauses separate login, score submission and ranking request. Each result is only
		// printed by its handler.
		NinjaCatManager m = NinjaCatManager.getInstance(null);
		m.loginGame();
		Thread.sleep(10000);
		m.submitPoint(1000);
		Thread.sleep(10000);
		m.showRanking();

	}
}
