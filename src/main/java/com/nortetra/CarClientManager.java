/*
 * Handles daily sign-up for one game. The first getInstance call creates the manager and
 * initializes the client with this endpoint and no context. initAction then gives the client a
 * network-error handler that does nothing and a sign-up handler that prints the returned info.
 * signUp sends the request. main shows the order needed: initAction before signUp.
 */
package com.nortetra;

import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.ISignUpDo;
import com.nortetra.pojo.SignUpInfo;

public class CarClientManager {
	private static final int GAME_ID = 10081;
	private static final String URL = "http://203.0.113.10:85/client/index.jsp";
	
	private static final String login_version = "english_v";
	private static GameClient client;

	private static CarClientManager instance = null;

	public static CarClientManager getInstance() {
		if (instance == null) {
			instance = new CarClientManager();
			client = GameClient.getInstance().init(URL, null);
		}
		return instance;
	}

	/**
	 * 签到
	 * 
	 * @param mac
	 */
	public void signUp(String mac) {
		// The mac argument is not sent; the sign-up request takes no arguments.
		client.signUp();
	}

	/**
	 * 初始化回调方法
	 */
	public void initAction() {
		client.doNetWorkError(new INetworkErrorDo() {
			@Override
			public void doNetworkError(int messageId) {
			}
		});
		client.callBack_SignUp(new ISignUpDo() {
			
			@Override
			public void doSignUp(SignUpInfo info) {
				info.getContinueNum();
				info.isGetGift();
				System.out.println(info.toString());
			}
		});
		
	}

	public static void main(String[] args) throws InterruptedException {
		CarClientManager m = CarClientManager.getInstance();
		m.initAction();
		m.signUp("12345");
	}
}
