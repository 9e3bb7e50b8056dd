/*
 * Connects one game to the client and its ranking, rival, PvP, reward, activity and
 * event-leaderboard requests. Each public method sends one request through the shared static
 * client, adding CHANNEL_ID where the request takes it. Replies never come back as return values.
 * They reach the handlers that initAction gives the client, and those handlers mostly print them.
 * getInstance runs initAction on first use, so a caller only has to log in and then send requests.
 */
package com.nortetra;

import android.content.Context;

import com.nortetra.doAction.activity.GameActivityHolidayDo;
import com.nortetra.doAction.cs.ICsFriedNianDo;
import com.nortetra.doAction.cs.ICsPvpDo;
import com.nortetra.doAction.cs.ICsRewardDo;
import com.nortetra.doAction.cs.ICsRivalListDo;
import com.nortetra.doAction.ranking.IShowRankingDo;
import com.nortetra.doAction.ranking.ISubmitFJPointDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.ICompleteInfoDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.doAction.user.ILoginMacDo;
import com.nortetra.pojo.User;
import com.nortetra.pojo.UserGamePoint;
import com.nortetra.pojo.activity.GameActivity;
import com.nortetra.pojo.cs.CsPlayInfo;
import com.nortetra.pojo.cs.FriedNian;

import java.util.Date;
import java.util.List;

public class CsRankingManager {
	private static final int GAME_ID = 301;
	private static final String URL = "http://203.0.113.20:1286/client/index.jsp";
	
	/**
	 * Channel id added as the last argument of the rival-list, PvP and reward requests.
	 */
	private static int CHANNEL_ID = 7585;

	private static GameClient client;

	private static CsRankingManager instance = null;

	/**
	 * The first call creates the manager, initializes the client with the endpoint and the given
	 * context, and installs the handlers. Later calls return that same instance and ignore their
	 * context argument.
	 */
	public static CsRankingManager getInstance(Context context) {
		if (instance == null) {
			instance = new CsRankingManager();
			client = GameClient.getInstance().init(URL, context);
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

	public void submitPoint(int headShot, int hitRate, int combat,int sceneId) {
		// The values go to the client unchanged. The reply is handled by the handler given through
		// callBack_SubmitFJPoint.
		client.sumitCsPoint(headShot, hitRate, combat,sceneId);
	}
	
	public void showRanking(int sceneId)
	{
		// The sceneId argument is not sent; the request takes no arguments.
		client.showRanking();
	}

	public void changeNickName(String nickName) {
		// Only the nickname varies; the other four arguments are fixed. When the reply's
		// returnCode is 1, the complete-info handler prints the new nickname.
		client.completeInfo(nickName, 0, 18, "", "");
	}
	
	/**
	 * 请求对手列表
	 * @param level
	 * @param experience
	 * @param beatStar
	 * @param sceneId
	 */
	public void getRivalList(int level,int experience,int beatStar,int sceneId)
	{
		client.getRivalList(level, experience,  beatStar, sceneId,CHANNEL_ID);
	}
	
	/**
	 * pk提交
	 */
	public void submitPvp(int level,int experience,int beatStar,int sceneId,int rivalLevel,int rivalAreaRanking,int rivalCountryRanking,int result)
	{
		client.submitCsPvp(level, experience, beatStar, sceneId, rivalLevel, rivalAreaRanking, rivalCountryRanking,result,CHANNEL_ID);
	}
	
	/**
	 * 领取奖励
	 * @param type
	 */
	public void getReward(int type)
	{
		client.csReward(type,CHANNEL_ID);
	}

	/**
	 * 注销
	 */
	public void loginOut() {
		User user = client.getUser();
		// With no logged-in user on the client, nothing is sent.
		if (user != null) {
			System.out.println("退出---");
			client.loginOut();
		}
	}

	/**
	 * 进行排行处理与显示
	 * 
	 * @param matchPlace
	 * @param matchData
	 * @param matchList
	 */
	public void doRanking(String matchPlace, UserGamePoint matchData,
			List<UserGamePoint> matchList) {
	}
	
	public void getAllActivityList()
	{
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
	
	
//	獲取排行
	public void getFriedTop()
	{
		// Same request as submitFried but with a damage of 0. Both replies reach the doFriedNian
		// handler, which prints the submitted damage and the top list.
		client.getCsFriedNianTop(1, 0);
	}
	
//	提交自己紀錄
	public void submitFried(int damage)
	{
		client.getCsFriedNianTop(1, damage);
	}
	

	/**
	 * 初始化回调方法
	 */
	public void initAction() {
		client.callBack_LoginMac(new ILoginMacDo() {
			@Override
			public void doLoginMac(long period) {
				// A period of -1 means the login failed and nothing happens. Any other value is
				// read as milliseconds since the epoch for the server time. The game id is set on
				// the user before the user is printed.
				if (period != -1) {
					client.getUser().setGameId(GAME_ID);
					User user = client.getUser();
					Date serverTime = new Date(period);
					System.out.println(serverTime + "登陆成功");
					System.out.println(user.toString());

				}
			}
		});
		client.callBack_SubmitFJPoint(new ISubmitFJPointDo() {

			@Override
			public void doFJPoint(String msg) {
				try {
					// msg 格式为 "名次:名次:名次#结果"
					String[] split = msg.split("#");
					// Index 1 is what follows '#', and index 0 holds the three colon-separated
					// places. For example, "3:12:45#ok" gives match place 3, area place 12 and
					// country place 45. A message with no '#', fewer than three fields or a
					// non-numeric field throws here, and the empty catch drops it without
					// printing.
					String result = split[1];
					String ranking = split[0];
					int matchPlace = Integer.parseInt(ranking.split(":")[0]);
					int areaPlace = Integer.parseInt(ranking.split(":")[1]);
					int countryPlace = Integer.parseInt(ranking.split(":")[2]);
					
					
					System.out.println(msg);
				} catch (Exception e) {
				}
			}
		});
		client.callBack_ShowRanking(new IShowRankingDo() {

			@Override
			public void doShowRanking(String msg,
					List<UserGamePoint> rankingList) {
				try {
					// A null list throws here, and the catch swallows it, so doRanking is then not
					// called.
					for (UserGamePoint userGamePoint : rankingList) {
						System.out.println("争霸赛排行:"+userGamePoint.toString());
					}
					// No own-score entry is available here, so matchData is passed as null.
					doRanking(msg, null, rankingList);
					return;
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
		
		client.callBack_RivalList(new ICsRivalListDo() {
			
			@Override
			public void doRivalList(int state, CsPlayInfo myInfo,
					List<CsPlayInfo> regionRivalList,
					List<CsPlayInfo> countryRivalList, String regionReward,
					String regionChampion, String countryReward,
					String countryChampion) {
				// Lists are read only when state is 1. Any other state is ignored.
				if(state == 1)
				{
					System.out.println("我的信息:"+myInfo.toString());
					System.out.println(myInfo.getRegionName()+"的对手");
					for (CsPlayInfo csPlayInfo : regionRivalList) {
						System.out.println(csPlayInfo.toString());
					}
					System.out.println("国家的对手");
					for (CsPlayInfo csPlayInfo : countryRivalList) {
						System.out.println(csPlayInfo.toString());
					}
					
					System.out.println("省份排名奖励:"+regionReward);
					System.out.println("省份昨日冠军:"+regionChampion);
					System.out.println("国家排名奖励:"+countryReward);
					System.out.println("国家昨日冠军:"+countryChampion);
				}
			}
		});
		
		client.doCsPvpSubmit(new ICsPvpDo() {
			
			@Override
			public void doCsPvp(int state) {
				System.out.println("提交结果："+state);
			}
		});
		
		client.doCsReward(new ICsRewardDo() {
			
			@Override
			public void doCsReward(String msg, int reward) {
				System.out.println(msg+" "+reward);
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
		
		
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
			
			@Override
			public void doGameActities(List<GameActivity> gameActivities) {
				for (GameActivity gameActivity : gameActivities) {
					System.out.println(gameActivity.toString());
				}
			}
		});
		
		
		
		
		client.doFriedNian(new ICsFriedNianDo() {
			
			@Override
			public void doRanking(int damage, List<FriedNian> top) {
				
				System.out.println("my::"+damage);
				for (FriedNian friedNian : top) {
					System.out.println(friedNian.toString());
				}
			}
		});
		
		
		
	}

	public static void main(String[] args) throws InterruptedException {
		CsRankingManager m = CsRankingManager.getInstance(null);
		m.initAction();
		// initAction has already run inside getInstance, so this call gives the client the same
		// handlers again. setInfo comes before loginGame.
		client.setInfo("12",GAME_ID, 1);
		m.loginGame();
		// The ten-second pause separates login from the rival request. Results come only through
		// the handlers, never from the calls.
		Thread.sleep(10000);
		
		m.getRivalList(381, 381, 15822, 9);
	}
}
