/*
 * Talks to the game server for every manager through one eager singleton. Each call builds a form
 * body that always carries mac, gameId, appId and userId, posts it on a new thread, and splits the
 * text reply into rows of tab fields for that call's parser, which then calls the registered
 * handler. Handlers are set by the callBack_*, do* setters, one per kind of reply, and they run on
 * the request's thread. A failure goes to the network-error handler, and a "DROPPED" reply goes to
 * the dropped handler.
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
import com.nortetra.doAction.ranking.ISumitGamePointDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.ICompleteInfoDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.doAction.user.ILoginMacDo;
import com.nortetra.doAction.user.ISignUpDo;
import com.nortetra.pojo.SignUpInfo;
import com.nortetra.pojo.User;
import com.nortetra.pojo.UserGamePoint;
import com.nortetra.pojo.activity.GameActivity;
import com.nortetra.pojo.cs.CsPlayInfo;
import com.nortetra.pojo.cs.FriedNian;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The one client of the game server that every manager shares. Each request is a form-encoded POST
 * with action=...; the reply is text, one row a line, its fields split by tabs. Each request goes
 * out on a thread of its own and its reply goes to the handler that its callBack_* or do* method
 * registered.
 */
public class GameClient {
	/** When set, this address replaces every url given to init. */
	public static final String URL_PROPERTY = "gameclient.url";

	/**
	 * Created when the class loads, so the mac found at that moment is the default until setInfo
	 * replaces it.
	 */
	private static final GameClient instance = new GameClient();

	/**
	 * null until init; a request sent before then fails to build its URL and is reported as a
	 * network error.
	 */
	private String url;
	private String mac = localMac();
	private int gameId;
	private int appId;
	/**
	 * Set by loginMac and cleared by loginOut; while it is null, requests send userId -1.
	 */
	private User user;

	private INetworkErrorDo networkErrorDo;
	private IDroppedDo droppedDo;
	private ILoginMacDo loginMacDo;
	private ISignUpDo signUpDo;
	private ISumitGamePointDo sumitGamePointDo;
	private ISubmitFJPointDo submitFJPointDo;
	private IShowRankingDo showRankingDo;
	private ICompleteInfoDo completeInfoDo;
	private ICsRivalListDo rivalListDo;
	private ICsPvpDo csPvpDo;
	private ICsRewardDo csRewardDo;
	private GameActivityHolidayDo allActivityListDo;
	private ICsFriedNianDo friedNianDo;

	private interface Reply {
		void on(String[][] rows);
	}

	public static GameClient getInstance() {
		return instance;
	}

	public GameClient init(String url, Context context) {
		// A set gameclient.url property overrides every url passed in; context is not used.
		this.url = System.getProperty(URL_PROPERTY, url);
		return this;
	}

	public void setInfo(String mac, int gameId, int appId) {
		this.mac = mac;
		this.gameId = gameId;
		this.appId = appId;
	}

	public User getUser() {
		return user;
	}

	public void loginMac() {
		send(1, "loginMac", rows -> {
			// The first field is the period; -1 means no user, otherwise the whole first row
			// builds the User. The handler gets the period either way.
			long period = Long.parseLong(rows[0][0]);
			user = period == -1 ? null : new User(rows[0]);
			if (loginMacDo != null)
				loginMacDo.doLoginMac(period);
		});
	}

	public void loginOut() {
		// user is cleared only after the reply arrives, so requests sent in the meantime still
		// carry the old userId.
		send(2, "loginOut", rows -> user = null);
	}

	public void logAction(String action, String title, String content) {
		// The reply is ignored, but a failure still reaches the network-error handler with id 3.
		send(3, "logAction", rows -> {
		}, "logType", action, "title", title, "content", content);
	}

	public void signUp() {
		send(4, "signUp", rows -> {
			if (signUpDo != null)
				signUpDo.doSignUp(new SignUpInfo(rows[0]));
		});
	}

	public void sumitGamePoint(int point) {
		send(5, "sumitGamePoint", rows -> {
			if (sumitGamePointDo != null)
				sumitGamePointDo.doSumitGamePoint(Integer.parseInt(rows[0][0]));
		}, "point", point);
	}

	public void sumitCsPoint(int headShot, int hitRate, int combat, int sceneId) {
		send(6, "sumitCsPoint", rows -> {
			if (submitFJPointDo != null)
				submitFJPointDo.doFJPoint(rows[0][0]);
		}, "headShot", headShot, "hitRate", hitRate, "combat", combat, "sceneId", sceneId);
	}

	public void showRanking() {
		send(7, "showRanking", rows -> {
			List<UserGamePoint> list = new ArrayList<UserGamePoint>();
			// Row 0 is a header whose first field goes to the handler; each later row becomes one
			// ranking entry.
			for (int i = 1; i < rows.length; i++)
				list.add(new UserGamePoint(rows[i]));
			if (showRankingDo != null)
				showRankingDo.doShowRanking(rows[0][0], list);
		});
	}

	public void completeInfo(String nickName, int sex, int age, String email, String phone) {
		send(8, "completeInfo", rows -> {
			int returnCode = Integer.parseInt(rows[0][0]);
			// Only return code 1 copies the server's nickname from the second field into the
			// cached user; every code still reaches the handler.
			if (returnCode == 1 && user != null)
				user.setNickname(rows[0][1]);
			if (completeInfoDo != null)
				completeInfoDo.doCompleteInfo(returnCode);
		}, "nickname", nickName, "sex", sex, "age", age, "email", email, "phone", phone);
	}

	/** Rows after the header: own info, the region's rivals, a row "-1", the country's rivals. */
	public void getRivalList(int level, int experience, int beatStar, int sceneId, int channelId) {
		send(9, "getRivalList", rows -> {
			String[] h = rows[0];
			List<CsPlayInfo> region = new ArrayList<CsPlayInfo>();
			List<CsPlayInfo> country = new ArrayList<CsPlayInfo>();
			List<CsPlayInfo> into = region;
			// Row 1 is the player's own info, and rows from 2 fill the region list until a "-1"
			// row switches to the country list. So "3\ta\tb\tc\td / self / r1 / -1 / c1" gives
			// region [r1], country [c1], and the header's first field, 3, goes to the handler as
			// an int.
			for (int i = 2; i < rows.length; i++) {
				if (rows[i][0].equals("-1"))
					into = country;
				else
					into.add(new CsPlayInfo(rows[i]));
			}
			if (rivalListDo != null)
				rivalListDo.doRivalList(Integer.parseInt(h[0]), new CsPlayInfo(rows[1]), region, country,
						h[1], h[2], h[3], h[4]);
		}, "level", level, "experience", experience, "beatStar", beatStar, "sceneId", sceneId,
				"channelId", channelId);
	}

	public void submitCsPvp(int level, int experience, int beatStar, int sceneId, int rivalLevel,
			int rivalAreaRanking, int rivalCountryRanking, int result, int channelId) {
		send(10, "submitCsPvp", rows -> {
			if (csPvpDo != null)
				csPvpDo.doCsPvp(Integer.parseInt(rows[0][0]));
		}, "level", level, "experience", experience, "beatStar", beatStar, "sceneId", sceneId,
				"rivalLevel", rivalLevel, "rivalAreaRanking", rivalAreaRanking,
				"rivalCountryRanking", rivalCountryRanking, "result", result, "channelId", channelId);
	}

	public void csReward(int type, int channelId) {
		send(11, "csReward", rows -> {
			if (csRewardDo != null)
				csRewardDo.doCsReward(rows[0][0], Integer.parseInt(rows[0][1]));
		}, "type", type, "channelId", channelId);
	}

	public void getAllActivityList() {
		send(12, "getAllActivityList", rows -> {
			List<GameActivity> list = new ArrayList<GameActivity>();
			// Row 0 is a header and is skipped; each later row becomes one GameActivity.
			for (int i = 1; i < rows.length; i++)
				list.add(new GameActivity(rows[i]));
			if (allActivityListDo != null)
				allActivityListDo.doGameActities(list);
		});
	}

	public void getCsFriedNianTop(int type, int damage) {
		send(13, "getCsFriedNianTop", rows -> {
			List<FriedNian> top = new ArrayList<FriedNian>();
			for (int i = 1; i < rows.length; i++)
				top.add(new FriedNian(rows[i]));
			if (friedNianDo != null)
				friedNianDo.doRanking(Integer.parseInt(rows[0][0]), top);
		}, "type", type, "damage", damage);
	}

	public void doNetWorkError(INetworkErrorDo networkErrorDo) {
		// Each setter keeps one handler and replaces the previous one; passing null stops that
		// kind of reply from being handled.
		this.networkErrorDo = networkErrorDo;
	}

	public void callBack_Dropped(IDroppedDo droppedDo) {
		this.droppedDo = droppedDo;
	}

	public void callBack_LoginMac(ILoginMacDo loginMacDo) {
		this.loginMacDo = loginMacDo;
	}

	public void callBack_SignUp(ISignUpDo signUpDo) {
		this.signUpDo = signUpDo;
	}

	public void callBack_SumitGamePoint(ISumitGamePointDo sumitGamePointDo) {
		this.sumitGamePointDo = sumitGamePointDo;
	}

	public void callBack_SubmitFJPoint(ISubmitFJPointDo submitFJPointDo) {
		this.submitFJPointDo = submitFJPointDo;
	}

	public void callBack_ShowRanking(IShowRankingDo showRankingDo) {
		this.showRankingDo = showRankingDo;
	}

	public void callBack_CompleteInfo(ICompleteInfoDo completeInfoDo) {
		this.completeInfoDo = completeInfoDo;
	}

	public void callBack_RivalList(ICsRivalListDo rivalListDo) {
		this.rivalListDo = rivalListDo;
	}

	public void doCsPvpSubmit(ICsPvpDo csPvpDo) {
		this.csPvpDo = csPvpDo;
	}

	public void doCsReward(ICsRewardDo csRewardDo) {
		this.csRewardDo = csRewardDo;
	}

	public void callBack_AllActivityList(GameActivityHolidayDo allActivityListDo) {
		this.allActivityListDo = allActivityListDo;
	}

	public void doFriedNian(ICsFriedNianDo friedNianDo) {
		this.friedNianDo = friedNianDo;
	}

	/**
	 * Sends action with the player's mac, gameId, appId and userId and the given name, value pairs.
	 * A server out of reach reports messageId to the network-error handler; a reply "DROPPED" goes
	 * to the dropped handler.
	 */
	private void send(final int messageId, String action, final Reply reply, Object... params) {
		// url is read now, so an init made after this call doesn't affect this request.
		final String target = url;
		final StringBuilder body = new StringBuilder("action=" + action);
		// The fixed pairs come first, then the caller's pairs; a signUp with no user sends
		// "action=signUp&mac=…&gameId=…&appId=…&userId=-1". params must come in pairs, or the loop
		// throws before any thread starts.
		Object[] all = { "mac", mac, "gameId", gameId, "appId", appId, "userId",
				user == null ? -1 : user.getUserId() };
		for (Object[] pairs : new Object[][] { all, params })
			for (int i = 0; i < pairs.length; i += 2)
				body.append('&').append(pairs[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(pairs[i + 1]), StandardCharsets.UTF_8));
		// A new thread for each call means replies can arrive in any order, and every handler runs
		// off the main thread.
		new Thread() {
			public void run() {
				String text;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
					// Connecting longer than 5 s, or waiting more than 10 s between reads, throws
					// and is handled as a network error.
					c.setConnectTimeout(5000);
					c.setReadTimeout(10000);
					// Enabling output makes HttpURLConnection send a POST.
					c.setDoOutput(true);
					try (OutputStream out = c.getOutputStream()) {
						out.write(body.toString().getBytes(StandardCharsets.UTF_8));
					}
					try (InputStream in = c.getInputStream()) {
						text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
				} catch (Exception e) {
					if (networkErrorDo != null)
						networkErrorDo.doNetworkError(messageId);
					return;
				}
				// Trailing empty lines are dropped, while the -1 limit keeps empty fields inside a
				// line, so "a\t\t" gives ["a", "", ""].
				String[] lines = text.split("\n");
				String[][] rows = new String[lines.length][];
				for (int i = 0; i < lines.length; i++)
					rows[i] = lines[i].split("\t", -1);
				// Only the first line is checked, and a dropped reply never reaches the call's own
				// parser.
				if (lines[0].equals("DROPPED")) {
					if (droppedDo != null)
						droppedDo.doDropped();
				} else {
					reply.on(rows);
				}
			}
		}.start();
	}

	/**
	 * Gives the first non-loopback interface with a six-byte address, written as lowercase hex
	 * pairs joined by colons; it returns "" when there is none or when the lookup throws.
	 */
	private static String localMac() {
		try {
			for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] a = n.getHardwareAddress();
				if (a != null && !n.isLoopback() && a.length == 6) {
					StringBuilder s = new StringBuilder();
					for (byte b : a)
						s.append(String.format(s.length() == 0 ? "%02x" : ":%02x", b));
					return s.toString();
				}
			}
		} catch (Exception e) {
		}
		return "";
	}
}
