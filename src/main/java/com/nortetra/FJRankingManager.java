/*
 * Connects one game to the client's login, score, ranking, sign-up, nickname and logging requests.
 * Unlike the other managers, getInstance does not install handlers, so initAction must be called
 * before any reply arrives, as main does. Both showRanking overloads give the client their own
 * ranking handler just before sending the request, so the overload called decides how the reply is
 * read. The no-argument form splits the reply into country and area boards and passes them to
 * doRanking.
 */
package com.nortetra;

import com.nortetra.doAction.ranking.IShowRankingDo;
import com.nortetra.doAction.ranking.ISubmitFJPointDo;
import com.nortetra.doAction.ranking.ISumitGamePointDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.ICompleteInfoDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.doAction.user.ILoginMacDo;
import com.nortetra.doAction.user.ISignUpDo;
import com.nortetra.pojo.SignUpInfo;
import com.nortetra.pojo.User;
import com.nortetra.pojo.UserGamePoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FJRankingManager {
	
	private static final int GAME_ID = 100;
	private static final String URL = "http://203.0.113.10:8080/client/index.jsp";
	private static final String login_version = "fj_english_0";
	private static final String version = "1.0";
	
	private static GameClient client;

	private static FJRankingManager instance = null;

	public static FJRankingManager getInstance() {
		if (instance == null) {
			instance = new FJRankingManager();
			// Only creates the manager and initializes the client; handlers are installed by a
			// separate initAction call.
			client = GameClient.getInstance().init(URL, null);
		}
		return instance;
	}

	/**
	 * 通过mac地址登陆
	 * @param Mac
	 * @param phoneType
	 */
	public void loginGame(String Mac, String phoneType){
		// Mac and phoneType are not sent; the login request takes no arguments.
		client.loginMac();
	}


	public void submitPoint(int point) {
		client.sumitGamePoint(point);
	}

	/**
	 * 注销
	 */
	public void loginOut()
	{
		User user = client.getUser();
		if(user != null)
		{
			System.out.println("退出---");
			client.loginOut();
			// Clearing the instance makes the next getInstance create a new manager and initialize
			// the client again. It does this only when a user was logged in.
			instance = null;
		}
	}

	
	/**
	 * 显示排行
	 */
	public void showRanking(){
		client.callBack_ShowRanking(new IShowRankingDo() {
			@Override
			public void doShowRanking(String msg,
					List<UserGamePoint> rankingList) {
				String regionName  = "";
				String countryPlace = "";
				String areaPlace = "";
				UserGamePoint areaData  = null;
				UserGamePoint countryData = null;
				
				// msg holds the country place, the area place and the region name, in that order,
				// separated by colons. For example, "8:2:North" gives country place 8, area place
				// 2 and region North. Fewer than three fields throws here.
				countryPlace = msg.split(":")[0];
				areaPlace = msg.split(":")[1];
				regionName = msg.split(":")[2];
				List<UserGamePoint> countryList = new ArrayList<UserGamePoint>();
				List<UserGamePoint> areaList = new ArrayList<UserGamePoint>();
				if(!rankingList.isEmpty())
				{
					// Rows 0 and 1 are the player's own country row and own area row. A non-empty
					// list with only one row throws on get(1). An empty list prints nothing and
					// skips doRanking.
					countryData = rankingList.get(0);
					areaData = rankingList.get(1);
					// From row 2 on, rows go to the country board until a row with userId -1
					// appears (it is dropped) or the board holds 10 rows. Every row after that
					// goes to the area board. For example, rows [me, me, A, B, -1, C] give country
					// A, B and area C.
					boolean isEnd = false;
					// userId 为 -1 的条目分隔国家榜与地区榜
					for (int i = 2; i < rankingList.size(); i++) {
						UserGamePoint ugp = rankingList.get(i);
						if(!isEnd && ugp.getUserId() == -1)
						{
							isEnd = true;
							continue;
						}
						// The cap also ends the country board without any marker. With 12 rows
						// after the first two and no marker, rows 1 to 10 go to the country board
						// and rows 11 and 12 to the area board. A -1 row that comes after the cap
						// is then kept as an area row.
						if(!isEnd && countryList.size() >= 10)
						{
							isEnd = true;
						}
						
						if(isEnd)
						{
							areaList.add(ugp);
						}else
						{
							countryList.add(ugp);
						}
					}
					
					System.out.println("所在地："+regionName);
					System.out.println("国家");
					for (UserGamePoint userGamePoint : countryList) {
						System.out.println(userGamePoint.toString());
					}
					System.out.println("我的国家排名" +countryPlace+ countryData.toString());
					System.out.println("地区");
					for (UserGamePoint userGamePoint : areaList) {
						System.out.println(userGamePoint.toString());
					}
					System.out.println("我的地区排名" +areaPlace + areaData.toString());
					doRanking(regionName, areaList, areaPlace, areaData,countryList,countryPlace, countryData);
				}
			}
		});
		client.showRanking();
	}

	/**
	 * 提交分数
	 */
	public void submitPoint(int appId,int point){
		// appId is not sent; this sends the same request as submitPoint(int).
		client.sumitGamePoint(point);
	}
	
	/**
	 * 显示排行
	 */
	public void showRanking(int appId){
		// Replaces the board-splitting handler with one that only prints each row in order.
		client.callBack_ShowRanking(new IShowRankingDo() {
			@Override
			public void doShowRanking(String msg,
					List<UserGamePoint> rankingList) {
				System.out.println("争霸赛----------");
				for (int i = 0; i < rankingList.size(); i++) {
					System.out.println(rankingList.get(i).toString());
					
				}
			}
		});
		client.showRanking();
	}
	
	public void changeNickName(String nickName)
	{
		client.completeInfo(nickName, 0, 18, "", "");
		new Thread(){
			public void run()
			{
			};
		}.start();
	}

	/**
	 * 进行排行处理与显示
	 * @param regionName
	 * @param areaList 
	 * @param areaPlace
	 * @param areaData
	 * @param countryList
	 * @param countryPlace
	 * @param countryData
	 */
	public void doRanking(String regionName, List<UserGamePoint> areaList,
			String areaPlace, UserGamePoint areaData,
			List<UserGamePoint> countryList, String countryPlace,
			UserGamePoint countryData) {
	}
	
	
	public void signUp()
	{
		client.signUp();
	}


	/**
	 * 初始化回调方法
	 */
	public void initAction() {
		client.callBack_LoginMac(new ILoginMacDo() {
			@Override
			public void doLoginMac(long period) {
				if(period != -1)
				{
					User user = client.getUser();
					Date serverTime = new Date(period);
					System.out.println(serverTime+"登陆成功");
					System.out.println(user.toString());
				}
			}
		});
		
		client.callBack_SubmitFJPoint(new ISubmitFJPointDo() {
			
			@Override
			public void doFJPoint(String msg) {
				System.out.println("普通--：-"+msg);
			}
		});
		
		client.callBack_SumitGamePoint(new ISumitGamePointDo() {
			
			@Override
			public void doSumitGamePoint(int place) {
				System.out.println("争霸赛---："+place);
			}
		});
		
		client.callBack_CompleteInfo(new ICompleteInfoDo() {
			@Override
			public void doCompleteInfo(int returnCode) {
				if(returnCode == 1)
				{
					System.out.println("改变成---");
					System.out.println(client.getUser().getNickname());
				}
			}
		});
		
		
		client.doNetWorkError(new INetworkErrorDo() {

			@Override
			public void doNetworkError(int messageId) {
				// Message id 3 is not reported; every other id prints a network warning.
				if (messageId != 3) {
					System.out.println("网络异常！！");
				}
			}
		});
		
		client.callBack_Dropped(new IDroppedDo() {
			
			@Override
			public void doDropped() {
			}
		});
		
		client.callBack_SignUp(new ISignUpDo() {
			
			@Override
			public void doSignUp(SignUpInfo info) {
				System.out.println(info.getGameId()+"  "+info.getContinueNum()+"  "+info.getTotalNum()+"  "+info.isGetGift());
			}
		});
	}
	
	public void logAction(String action,String title,String content)
	{
		client.logAction(action, title, content);
	}

	public static void main(String[] args) throws InterruptedException {
		FJRankingManager m = FJRankingManager.getInstance();
		// Must come before loginGame, since getInstance installs no handlers here.
		m.initAction();
		m.loginGame("000000000000000n0", "i9100");
		Thread.sleep(10000);
		
		m.submitPoint(3861, 44);
	}
}
