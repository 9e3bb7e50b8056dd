/*
 * Static facade that the game calls for payments, server configuration, usage statistics, WeChat
 * sharing, update checks, activity dialogs and reminder alarms. initPaySdk must run first, because
 * it stores the Activity and creates the Handler, Payment and SendCode that almost every other
 * method reads; calling the others before it dereferences null. Purchase identifiers (Cash1–7,
 * Coin1–7, StartPackage, negative numeric strings, blocker, jingxi) are translated by three
 * parallel if-chains into a pay code, a price and a display text. Dialogs, pay calls and server
 * requests are posted through mHandler, so they run on the thread that called initPaySdk. Server
 * item grants come back through sSendCodeResult into ServerSendCodeItemMap, which doServerSendItem
 * later consumes and clears.
 */
package com.jallatro.mpay;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.baidu.mobstat.StatService;
import com.chinaMobile.MobileAgent;
import com.nortetra.pojo.activity.GameActivity;
import com.sixwaves.JallatroInterface;
import com.sixwaves.fishepic.NotificationControl;
import com.sixwaves.fishepic.NotificationControlOfPower;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.update.IShowUpgrade;
import com.jallatro.pay.util.update.UpdateGame;
import com.jallatro.ui.DownLoadDialog;
import com.jallatro.ui.ExchangeDialog;
import com.jallatro.ui.ExchangeDialogShow;
import com.jallatro.ui.GetExchangeRewardDialog;
import com.jallatro.ui.GiveFreeFlowMessageDialog;
import com.jallatro.ui.PayConfirmDialog;
import com.jallatro.ui.SubUserMessageDialog;
import com.jallatro.ui.TakeAcitvityByPhoneNumberDialog;
import com.jallatro.ui.TakeFreeFlowByPhoneNumberDialog;
import com.jallatro.ui.WebViewDialog;
import com.jallatro.utils.FishGameManager;
import com.jallatro.utils.GetRewardActivityMessage;
import com.jallatro.utils.GetRewardActivityModel;
import com.jallatro.utils.GiveFreeActivityModel;
import com.jallatro.utils.GiveFreeFlowActivityMessage;
import com.jallatro.utils.PubUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;

/**
 * Holds only static state, so one configuration is shared by the whole process and is overwritten
 * if initPaySdk is called again with another Activity.
 */
public class PaySdk {
	private static final String TAG = "XOPaySdk";
	/**
	 * Created lazily by whichever of isNeedDownLoad or updateDownLoad runs first, and reused by
	 * the other after that.
	 */
	public static UpdateGame uGame;
	public static final String StartPackage = "start_package";
	/**
	 * Pay code strings returned by getPayCode; the number in each name matches its price constant,
	 * e.g. golds29 pairs with golds29rmb = 2900.
	 */
	public static final String golds2 = "golds2";
	public static final String golds6 = "golds6";
	public static final String golds10 = "golds10";
	public static final String golds19 = "golds19";
	public static final String golds29 = "golds29";
	public static final String golds59 = "golds59";
	public static final String golds99 = "golds99";
	public static final String diamonds2 = "diamonds2";
	public static final String diamonds6 = "diamonds6";
	public static final String diamonds10 = "diamonds10";
	public static final String diamonds19 = "diamonds19";
	public static final String diamonds29 = "diamonds29";
	public static final String diamonds59 = "diamonds59";
	public static final String diamonds99 = "diamonds99";
	public static final String gift01 = "gift01";
	public static final String jingxi = "jingxi";
	public static final String jingxi2 = "jingxi2";
	public static final String harpoon = "harpoon";
	public static final String missile = "missile";
	public static final String rocket = "rocket";
	public static final String paints = "paints";
	public static final String nets = "nets";
	public static final String fishfood = "fishfood";
	public static final String scissors = "scissors";
	public static final String sun = "sun";
	public static final String bombs = "bombs";
	public static final String vip = "vip";
	public static final String step5 = "step5";

	// server sendcode itemid

	public static final String blocker = "blocker";

	// 钻石价格及数量
	public static final int diamonds2rmb = 200;
	/**
	 * Each Number constant is the amount granted for the price above it; getPayNumberMessage
	 * prints it followed by the diamond label, so Cash3 gives 35 and Cash5 gives 113.
	 */
	public static final int diamonds2rmbNumber = 6;
	public static final int diamonds6rmb = 600;
	public static final int diamonds6rmbNumber = 19;
	public static final int diamonds10rmb = 1000;
	public static final int diamonds10rmbNumber = 35;
	public static final int diamonds19rmb = 1900;
	public static final int diamonds19rmbNumber = 68;
	public static final int diamonds29rmb = 2900;
	public static final int diamonds29rmbNumber = 113;
	public static final int diamonds59rmb = 5990;
	public static final int diamonds59rmbNumber = 0;
	public static final int diamonds99rmb = 9990;
	public static final int diamonds99rmbNumber = 0;

	// 金币价格及数量
	public static final int golds2rmb = 200;
	/**
	 * Gold amounts read by getPayNumberMessage, e.g. Coin4 → golds19rmbNumber → 6840 followed by
	 * the gold label.
	 */
	public static final int golds2rmbNumber = 600;
	public static final int golds6rmb = 600;
	public static final int golds6rmbNumber = 1890;
	public static final int golds10rmb = 1000;
	public static final int golds10rmbNumber = 3300;
	public static final int golds19rmb = 1900;
	public static final int golds19rmbNumber = 6840;
	public static final int golds29rmb = 2900;
	public static final int golds29rmbNumber = 11310;
	public static final int golds59rmb = 5990;
	public static final int golds59rmbNumber = 600;
	public static final int golds99rmb = 9990;
	public static final int golds99rmbNumber = 600;

	/**
	 * Price returned by getPayCodeRmb for StartPackage, whose pay code is gift01.
	 */
	public static final int gift01rmb = 100;

	// 除了钻石金币，其他物品价格(物品价格)
	public static final int viprmb = 1900;
	public static final int jingxi2rmb = 1900;
	public static final int jingxirmb = 1900;
	public static final int harpoonrmb = 200;
	public static final int missilermb = 300;
	public static final int rocketrmb = 400;
	public static final int paintsrmb = 300;
	public static final int netsrmb = 400;
	public static final int fishfoodrmb = 500;
	public static final int scissorsrmb = 500;
	public static final int sunrmb = 600;
	public static final int bombsrmb = 2900;
	public static final int blockerrmb = 100;
	public static final int step5rmb = 300;

	// 商店的支付点
	public static final String CodeTypeBlocker = "blocker";
	// 除了钻石金币，其他物品(ids id由游戏决定 游戏内统一就OK状态)
	public static final String CodeTypeDiamond = "diamond";
	/**
	 * Same values as some of the pay code strings above, e.g. CodeTypeHarpoon and harpoon are both
	 * "harpoon", so comparisons made with either constant give the same result.
	 */
	public static final String CodeTypeGold = "gold";

	public static final String CodeTypeHarpoon = "harpoon";
	public static final String CodeTypeMissile = "missile";
	public static final String CodeTypeRocket = "rocket";
	public static final String CodeTypePaints = "paints";
	public static final String CodeTypeNets = "nets";
	public static final String CodeTypeFishfood = "fishfood";
	public static final String CodeTypeScissors = "scissors";
	public static final String CodeTypeSun = "sun";
	public static final String CodeTypeBombs = "bombs";

	/**
	 * getChargeType returns TypeCash or TypeCoin, or an empty string; it never returns TypeItem.
	 */
	public static final String TypeCash = "cash";
	public static final String TypeCoin = "coin";
	public static final String TypeItem = "item";

	/**
	 * getPayCode maps Cash1..Cash7 to diamonds2..diamonds99 in rising price order, and
	 * isPayCodeAlipay treats Cash6 and Cash7 specially.
	 */
	public static final String Cash1 = "cash1";
	public static final String Cash2 = "cash2";
	public static final String Cash3 = "cash3";
	public static final String Cash4 = "cash4";
	public static final String Cash5 = "cash5";
	public static final String Cash6 = "cash6";
	public static final String Cash7 = "cash7";

	/**
	 * Coin1..Coin7 map to golds2..golds99 in the same order as the Cash identifiers map to the
	 * diamond codes.
	 */
	public static final String Coin1 = "coin1";
	public static final String Coin2 = "coin2";
	public static final String Coin3 = "coin3";
	public static final String Coin4 = "coin4";
	public static final String Coin5 = "coin5";
	public static final String Coin6 = "coin6";
	public static final String Coin7 = "coin7";

	// 是否显示调试信息
	private static boolean debug = false;
	/**
	 * The Activity passed to initPaySdk, used for system services, resources, dialogs and
	 * identifiers; it stays null until then.
	 */
	static Activity mContext = null;

	/**
	 * Stays null until initPaySdk; showPaySDK and showAlipaySdk silently do nothing while it is
	 * null, and getAppid falls back to its default.
	 */
	static Payment payment = null;
	/**
	 * Created by initPaySdk with no Looper argument, so it is bound to the calling thread's
	 * Looper, and every posted runnable runs on that thread.
	 */
	public static Handler mHandler;

	/**
	 * 自来增支付号码
	 */

	static int payNumber = 0;

	/**
	 * Changed only through setStoreConfig; getStoreConfig returns an empty string until that
	 * happens, because getStoreConfigFromServer passes no callback that writes it here.
	 */
	private static String storeConfig = "";
	// SendCode 方法返回值处理接口类的实例 用来获取服务器返回值后的处理
	private static SendCodeResult sSendCodeResult = new SendCodeResult() {
		@Override
		public void getCodeItem(HashMap<String, Integer> map) {
			debugPrint("XOPaySdk:getCodeItem" + map);
			// Keeps the server's map reference, replacing any earlier unconsumed map;
			// doServerSendItem is what reads and clears it.
			ServerSendCodeItemMap = map;
		}
	};

	/**
	 * Rebuilds PendingIntents with the same target class and request code 0 as showNotification
	 * and showNotificationOfPower, so AlarmManager.cancel matches them; intent extras are not part
	 * of that match. The power alarm is always cancelled as well, whatever cls is.
	 */
	public static void cancelAlarm(Class cls) {
		Intent intent = new Intent(mContext, cls);
		PendingIntent sender = PendingIntent
				.getActivity(mContext, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);

		intent = new Intent(mContext, NotificationControlOfPower.class);
		sender = PendingIntent.getActivity(mContext, 0, intent, 0);
		alarmManager.cancel(sender);
	}

	/**
	 * Removes notifications already shown and both pending alarms; initPaySdk calls it so
	 * reminders scheduled on quit are dropped once the game starts again.
	 */
	public static void cancelAllNotification() {
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		cancelAlarm(NotificationControl.class);
	}

	public static void clickMoreButton() {
	}

	public static void debugPrint(String str) {
		if (debug) {
			// Prefixes every line with TAG so that this class's output can be filtered.
			System.out.println(TAG + ":" + str);
		}
	}

	/**
	 * 获取渠道号，默认是1003
	 */
	public static String getAppid() {
		// Returns "1003" until initPaySdk has created payment; after that it returns
		// Payment.getAppid(), which is static, so the null check only serves as a readiness gate.
		String appid = "1003";
		if (payment != null) {
			appid = Payment.getAppid();
		}
		return appid;
	}

	/**
	 * 判断是金币还是现金
	 * 
	 * @param obtainType
	 */
	public static String getChargeType(String obtainType) {
		// Returns an empty string for anything other than Cash1–7 or Coin1–7, including
		// StartPackage and item identifiers; a null argument throws NullPointerException.
		String type = "";
		if (obtainType.equals(Cash1) || obtainType.equals(Cash2)
				|| obtainType.equals(Cash3) || obtainType.equals(Cash4)
				|| obtainType.equals(Cash5) || obtainType.equals(Cash6)
				|| obtainType.equals(Cash7))
			type = TypeCash;
		else if (obtainType.equals(Coin1) || obtainType.equals(Coin2)
				|| obtainType.equals(Coin3)
				|| obtainType.equals(Coin4) || obtainType.equals(Coin5)
				|| obtainType.equals(Coin6) || obtainType.equals(Coin7))
			type = TypeCoin;
		return type;
	}

	public static Activity getContext() {
		return mContext;
	}

	public static int getDailyBonusRestTime() {
		// The two daily bonus values are only stored and returned here; their setters below are
		// the only writers in this class.
		return DailyBonusRestTime;
	}

	public static int getDailyBonusState() {
		return DailyBonusState;
	}

	public static PendingIntent getDefalutIntent(int flags) {
		// Request code 1 keeps this PendingIntent distinct from the alarm intents, which use
		// request code 0.
		return PendingIntent.getActivity(mContext, 1,
				new Intent(), flags);
	}

	public static boolean getIsPayForCoinDiamonds(String obtainType) {
		boolean isPayForCoinDiamonds = false;
		// True only for StartPackage, jingxi and jingxi2; every other identifier, including Cash
		// and Coin, gives false.
		if (obtainType.equals(PaySdk.StartPackage)
				|| obtainType.equals(PaySdk.jingxi)
				|| obtainType.equals(PaySdk.jingxi2))
			isPayForCoinDiamonds = true;
		return isPayForCoinDiamonds;
	}

	/**
	 * 判断是购买道具还是现金
	 * 
	 * @param obtainType
	 */
	public static boolean getIsPayForItem(String obtainType) {
		boolean isPayForItem = false;
		// Covers exactly the nine negative numeric identifiers that getPayCode maps to item codes;
		// blocker and the gift packs are not counted as items.
		if (obtainType.equals("-1010") || obtainType.equals("-1011")
				|| obtainType.equals("-1013") || obtainType.equals("-1020")
				|| obtainType.equals("-1012") || obtainType.equals("-1021")
				|| obtainType.equals("-1022") || obtainType.equals("-1023")
				|| obtainType.equals("-1001"))
			isPayForItem = true;
		return isPayForItem;
	}

	// 获取商品的IDS
	public static int getItemId(String obtainType) {
		// Returns 0 for every input.
		return 0;
	}

	/**
	 *根据额外支付ID 获取额外赠送金币
	 */
	public static int getPayCodeAdditional(String obtainType) {
		// Returns 0 for every input, so no extra gold is added for any identifier.
		return 0;
	}

	/**
	 *根据支付类型ID 获取支付码
	 */
	public static String getPayCode(String obtainType) {
		// Returns an empty string for unknown identifiers. Keep this chain, getPayCodeRmb and
		// getPayNumberMessage in step when adding an identifier; for example "-1013" must give
		// rocket here and 400 in getPayCodeRmb.
		String codeItem = "";
		if (obtainType.equals(PaySdk.Cash1)) {
			codeItem = diamonds2;
		} else if (obtainType.equals(PaySdk.Cash2)) {
			codeItem = diamonds6;
		} else if (obtainType.equals(PaySdk.Cash3)) {
			codeItem = diamonds10;
		} else if (obtainType.equals(PaySdk.Cash4)) {
			codeItem = diamonds19;
		} else if (obtainType.equals(PaySdk.Cash5)) {
			codeItem = diamonds29;
		} else if (obtainType.equals(PaySdk.Cash6)) {
			codeItem = diamonds59;
		} else if (obtainType.equals(PaySdk.Cash7)) {
			codeItem = diamonds99;
		} else if (obtainType.equals(PaySdk.Coin1)) {
			codeItem = golds2;
		} else if (obtainType.equals(PaySdk.Coin2)) {
			codeItem = golds6;
		} else if (obtainType.equals(PaySdk.Coin3)) {
			codeItem = golds10;
		} else if (obtainType.equals(PaySdk.Coin4)) {
			codeItem = golds19;
		} else if (obtainType.equals(PaySdk.Coin5)) {
			codeItem = golds29;
		} else if (obtainType.equals(PaySdk.Coin6)) {
			codeItem = golds59;
		} else if (obtainType.equals(PaySdk.Coin7)) {
			codeItem = golds99;
		} else if (obtainType.equals(PaySdk.StartPackage)) {
			codeItem = gift01;
		} else if (obtainType.equals("-1010")) {
			codeItem = harpoon;
		} else if (obtainType.equals("-1011")) {
			codeItem = missile;
		} else if (obtainType.equals("-1013")) {
			codeItem = rocket;
		} else if (obtainType.equals("-1020")) {
			codeItem = paints;
		} else if (obtainType.equals("-1012")) {
			codeItem = nets;
		} else if (obtainType.equals("-1021")) {
			codeItem = fishfood;
		} else if (obtainType.equals("-1022")) {
			codeItem = scissors;
		} else if (obtainType.equals("-1023")) {
			codeItem = sun;
		} else if (obtainType.equals("-1001")) {
			codeItem = bombs;
		} else if (obtainType.equals(PaySdk.blocker)) {
			codeItem = blocker;
		} else if (obtainType.equals(PaySdk.jingxi)) {
			codeItem = jingxi;
		} else if (obtainType.equals(PaySdk.jingxi2)) {
			codeItem = jingxi2;
		}
		return codeItem;
	}

	// 根据支付id获取支付金额
	public static int getPayCodeRmb(String obtainType) {
		// Returns 0 for unknown identifiers; for example Coin4 gives golds19rmb = 1900 and Cash7
		// gives 9990.
		int rmb = 0;
		if (obtainType.equals(PaySdk.Cash1)) {
			rmb = diamonds2rmb;
		} else if (obtainType.equals(PaySdk.Cash2)) {
			rmb = diamonds6rmb;
		} else if (obtainType.equals(PaySdk.Cash3)) {
			rmb = diamonds10rmb;
		} else if (obtainType.equals(PaySdk.Cash4)) {
			rmb = diamonds19rmb;
		} else if (obtainType.equals(PaySdk.Cash5)) {
			rmb = diamonds29rmb;
		} else if (obtainType.equals(PaySdk.Cash6)) {
			rmb = diamonds59rmb;
		} else if (obtainType.equals(PaySdk.Cash7)) {
			rmb = diamonds99rmb;
		} else if (obtainType.equals(PaySdk.Coin1)) {
			rmb = golds2rmb;
		} else if (obtainType.equals(PaySdk.Coin2)) {
			rmb = golds6rmb;
		} else if (obtainType.equals(PaySdk.Coin3)) {
			rmb = golds10rmb;
		} else if (obtainType.equals(PaySdk.Coin4)) {
			rmb = golds19rmb;
		} else if (obtainType.equals(PaySdk.Coin5)) {
			rmb = golds29rmb;
		} else if (obtainType.equals(PaySdk.Coin6)) {
			rmb = golds59rmb;
		} else if (obtainType.equals(PaySdk.Coin7)) {
			rmb = golds99rmb;
		} else if (obtainType.equals(PaySdk.StartPackage)) {
			rmb = gift01rmb;
		} else if (obtainType.equals("-1010")) {
			rmb = harpoonrmb;
		} else if (obtainType.equals("-1011")) {
			rmb = missilermb;
		} else if (obtainType.equals("-1013")) {
			rmb = rocketrmb;
		} else if (obtainType.equals("-1020")) {
			rmb = paintsrmb;
		} else if (obtainType.equals("-1012")) {
			rmb = netsrmb;
		} else if (obtainType.equals("-1021")) {
			rmb = fishfoodrmb;
		} else if (obtainType.equals("-1022")) {
			rmb = scissorsrmb;
		} else if (obtainType.equals("-1023")) {
			rmb = sunrmb;
		} else if (obtainType.equals("-1001")) {
			rmb = bombsrmb;
		} else if (obtainType.equals(PaySdk.blocker)) {
			rmb = blockerrmb;
		} else if (obtainType.equals(PaySdk.jingxi)) {
			rmb = jingxirmb;
		} else if (obtainType.equals(PaySdk.jingxi2)) {
			rmb = jingxi2rmb;
		}
		return rmb;
	}

	// 获取支付内容
	public static String getPayNumberMessage(String obtainType) {
		// StartPackage has no branch here, so it gets an empty message even though it has a pay
		// code and a price; Cash and Coin messages join a number and a label, e.g. Coin2 gives
		// "1890" followed by the gold label.
		String message = "";
		if (obtainType.equals(PaySdk.Cash1)) {
			message = diamonds2rmbNumber + "钻石";
		} else if (obtainType.equals(PaySdk.Cash2)) {
			message = diamonds6rmbNumber + "钻石";
		} else if (obtainType.equals(PaySdk.Cash3)) {
			message = diamonds10rmbNumber + "钻石";
		} else if (obtainType.equals(PaySdk.Cash4)) {
			message = diamonds19rmbNumber + "钻石";
		} else if (obtainType.equals(PaySdk.Cash5)) {
			message = diamonds29rmbNumber + "钻石";
		} else if (obtainType.equals(PaySdk.Cash6)) {
			message = diamonds59rmbNumber + "钻石";
		} else if (obtainType.equals(PaySdk.Cash7)) {
			message = diamonds99rmbNumber + "钻石";
		} else if (obtainType.equals(PaySdk.Coin1)) {
			message = golds2rmbNumber + "金币";
		} else if (obtainType.equals(PaySdk.Coin2)) {
			message = golds6rmbNumber + "金币";
		} else if (obtainType.equals(PaySdk.Coin3)) {
			message = golds10rmbNumber + "金币";
		} else if (obtainType.equals(PaySdk.Coin4)) {
			message = golds19rmbNumber + "金币";
		} else if (obtainType.equals(PaySdk.Coin5)) {
			message = golds29rmbNumber + "金币";
		} else if (obtainType.equals(PaySdk.Coin6)) {
			message = golds59rmbNumber + "金币";
		} else if (obtainType.equals(PaySdk.Coin7)) {
			message = golds99rmbNumber + "金币";
		} else if (obtainType.equals("-1010")) {
			message = "鱼叉道具";
		} else if (obtainType.equals("-1011")) {
			message = "十字导弹道具";
		} else if (obtainType.equals("-1013")) {
			message = "横竖三火箭道具";
		} else if (obtainType.equals("-1020")) {
			message = "喷绘道具";
		} else if (obtainType.equals("-1012")) {
			message = "彩色渔网道具";
		} else if (obtainType.equals("-1021")) {
			message = "鱼食道具";
		} else if (obtainType.equals("-1022")) {
			message = "剪刀道具";
		} else if (obtainType.equals("-1023")) {
			message = "太阳道具";
		} else if (obtainType.equals("-1001")) {
			message = "无尽炸弹道具";
		} else if (obtainType.equals(PaySdk.blocker)) {
			message = "解锁新关卡";
		} else if (obtainType.equals(PaySdk.jingxi)) {
			message = "超值惊喜礼包";
		} else if (obtainType.equals(PaySdk.jingxi2)) {
			message = "超值惊喜礼包";
		}
		return message;
	}

	public static void getServerConfig() {
		// Posted so the request runs on the handler thread; the result arrives in sSendCodeResult,
		// which stores the item map for doServerSendItem.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Const.gameId + "" turns the id into the string form that the SendCode methods
				// take.
				sendCode.serverConfig(PaySdk.getAppid(), Const.gameId + "",
						PubUtils.getIMEI(mContext),
						PubUtils.getVserionCode(mContext), sSendCodeResult);
			}
		});
	}

	public static String getStoreConfig() {
		debugPrint("XOPaySdkgetStoreConfig:" + storeConfig);
		return storeConfig;
	}

	public static void getStoreConfigFromServer() {
		// Sends the same app id, game id, IMEI and version triple as getServerConfig, but without
		// a result callback.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				sendCode.storeConfig(PaySdk.getAppid(), Const.gameId + "",
						PubUtils.getIMEI(mContext),
						PubUtils.getVserionCode(mContext));
			}
		});
	}

	public static void initBaiDuStatistics() {
		// Prefers the key returned by getBDID and falls back to Const.BaiDuApiKey when it is null;
		// getBDID is called twice, once for the check and once for the value.
		String baiduApikey = "";
		if (com.jallatro.pay.util.PubUtils.getBDID(mContext) != null) {
			baiduApikey = com.jallatro.pay.util.PubUtils.getBDID(mContext);
			StatService.setAppKey(baiduApikey);
		} else {
			StatService.setAppKey(Const.BaiDuApiKey);
		}
		
		// 设置渠道
		StatService.setAppChannel(PaySdk.getAppid());
		// 设置session超时间隔时间为30秒
		StatService.setSessionTimeOut(30);

	}

	public static void initPaySdk(Activity context) {

		// Context and Handler must be set first, because every later step and every posted
		// runnable reads them.
		mContext = context;
		mHandler = new Handler();
		payment = Payment.getInstance(mContext, -1);
		
		payment.setPayTimeInterval30s(100L);

		// Assigned before getServerConfig and getStoreConfigFromServer post runnables that
		// dereference it.
		sendCode = new SendCode();
		initBaiDuStatistics();
		getServerConfig();// 获取shell 中配置参数
		getStoreConfigFromServer();// 获取服务器上商店属性
		initwxApi();// 初始化微信相关
		// 初始化自赠免费相关
		GiveFreeActivityModel.init(mContext);
		GetRewardActivityModel.init(mContext);
		// Turns on the shop purchase label, the purchase confirm panel and the gifts dialog
		// control in native code at every start.
		JallatroInterface.nativeSetIsShowShopPurchaseLabel(true);
		JallatroInterface.nativeSetIsShowPurchaseSurePanel(true);
		JallatroInterface.nativeSetControlGiftsDialog(true);
		
		FishGameManager.getInstance(mContext).getAllActivityList();

		//--加入个推初始化
		Const.initGeTui(mContext);

		// Runs after all setup so that pending reminders from the previous quit are cancelled as
		// soon as the game is open.
		cancelAllNotification();
		isNeedDownLoad(mContext);
	}


	static SendCode sendCode = null;

	public static void SendCode(final String paycode, final SendCodeResult cb) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// The result goes to the caller's cb, not to sSendCodeResult, so a pay-code
				// request does not replace ServerSendCodeItemMap.
				sendCode.payCode(paycode, mContext, PaySdk.getAppid(),
						Const.gameId + "", PubUtils.getIMEI(mContext),
						PubUtils.getVserionCode(mContext), cb);
			}
		});

	}


	private static HashMap<String, Integer> ServerSendCodeItemMap;

	public static void doServerSendItem() {
		debugPrint("XOPaySdkdoServerSendItem");
		// Returns at once when no server grant is pending, so calling this repeatedly is cheap.
		if(ServerSendCodeItemMap == null || ServerSendCodeItemMap.isEmpty())
			return;
		debugPrint("XOPaySdkdoServerSendItem:" + ServerSendCodeItemMap);

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				
				// The map is saved under the server prefix before it is cleared, so a later call
				// with no new server result grants nothing again; the returned text is what the
				// dialog shows.
				String saveExchangeItemResult = ExchangeDialog.saveExchangeItem(Const.ExchangeItemPrefixSForServer,ServerSendCodeItemMap);
				ServerSendCodeItemMap.clear();
				new ExchangeDialogShow(mContext, PubUtils.getIdentifier(mContext, "Dialog_Fullscreen", "style"), saveExchangeItemResult,Const.ExchangeDialogShowTitle).show();
			}
		});
	}

	public static void doShowTakeActivityByPhoneNumberDialog() {
		// Activity id 10 must exist in FishGameManager's list; the flag is set before posting, so
		// the dialog is shown at most once per process unless other code resets the public flag.
		GameActivity takeActivity = FishGameManager.getInstance(mContext).getGameActivity(10);
		if (showActivityByPhoneNumberDialog==false&&takeActivity!=null) {
			showActivityByPhoneNumberDialog = true;
			showTakeActivityByPhoneNumberDialog();
		}
	}

	private static void initwxApi() {

		// wxApi stays null until initPaySdk calls this, so both share methods must run after
		// initialization.
		wxApi = WXAPIFactory
				.createWXAPI(mContext, Const.wxAppID);
		wxApi.registerApp(Const.wxAppID);
	}

	public static void isNeedDownLoad(final Activity context) {
		// Registers the upgrade callback on the shared UpdateGame; updateType "1" is passed on as
		// the dialog's upgrade-type flag and any other value as false.
		if (uGame == null) {
			uGame = new UpdateGame(context);
		}
		debugPrint("@#$  2334232 ");
		// 回调检测版本信息 回调参数依次是是否显示，url，updatetype，title，content，apkName
		uGame.setShowUpgrade(new IShowUpgrade() {
			@Override
			public void showUpgrade(boolean show, String url,
					String updateType, String title, String content,String apkName) {
				debugPrint("@#$  2334232 arg0=" + show);
				// showDownLoadDialog posts to mHandler, so the dialog is built on the handler
				// thread whichever thread fires this callback.
				if (show)
					showDownLoadDialog(url, updateType.equals("1"), title,
							content,apkName);
			}
		});

	}

	// 判断用什么支付方式
	public static boolean isPayCodeAlipay(final String payCode) {
		boolean isUseAlipay = false;
		// True for the two highest Cash and Coin tiers, whose prices are 5990 and 9990; all lower
		// tiers give false.
		if (payCode.equals(PaySdk.Cash6) || payCode.equals(PaySdk.Cash7)
				|| payCode.equals(PaySdk.Coin6) || payCode.equals(PaySdk.Coin7))
			isUseAlipay = true;
		return isUseAlipay;
	}

	private static int DailyBonusState = 0;
	private static int DailyBonusRestTime = 0;
	
	/**
	 * Forwards lifecycle events to both statistics SDKs and should be called from the host
	 * Activity's onPause and onResume.
	 */
	public static void onPause(Context context) {
		StatService.onPause(context);
		MobileAgent.onPause(context);
	}

	public static void onResume(Context context) {
		StatService.onResume(context);
		MobileAgent.onResume(context);
	}

	public static void quitNotificationControl() {
		// Each delay is 1000·60·60·24 = 86,400,000 ms, one day; the three arrays are read by the
		// same index, so they must stay the same length.
		long[] delayTimeMills = { 1000 * 60 * 60 * 24, 1000 * 60 * 60 * 24,
				1000 * 60 * 60 * 24, 1000 * 60 * 60 * 24, 1000 * 60 * 60 * 24,

		};
		String[] title = { "连续登录领礼包！", "萌主，签到奖励还木有领", "登陆有礼包惊喜",
				"打BOSS，保卫家园", "土豪，有您的金币" };

		String[] content = { "小伙伴们喊你领签到奖励呢，不要错过了",
				"很多小伙伴都超过了您，加快脚步拒绝落后！", "小鱼消消乐里充满惊喜的新一天开始啦！ ",
				"萌主，您的小鱼英雄严阵以待，快来领导他们打败BOSS吧。", "签到金币免费领，连续签到得礼包喔。" };
		// Starts at index 0, so the first reminder fires one day after quitting; the full arrays
		// go into the intent extras for NotificationControl.
		showNotification(mContext, delayTimeMills, title, content, 0);
		// Schedules the separate energy-recovery alarm, which is set only when native code reports
		// a positive recovery time.
		showNotificationOfPower();
	}

	public static void setDailyBonusRestTime(int restTime) {
		DailyBonusRestTime = restTime;
	}

	public static void setDailyBonusState(int state) {
		DailyBonusState = state;
	}

	public static void setIsDianxinVersion() {
		// Each setter below only forwards a fixed boolean to native code; setShowOtherExitDialog
		// is setShowNormalExitDialog with false.
		JallatroInterface.nativeSetIsDianxinVersion(true);
	}

	public static void setShowNormalExitDialog() {
		JallatroInterface.nativeSetIsShowNormalExitDialog(true);
	}

	public static void setShowOtherExitDialog() {
		JallatroInterface.nativeSetIsShowNormalExitDialog(false);
	}

	public static void setStoreConfig(String storeConfig) {
		// Overwrites the value with no check, so null is stored and later returned as given.
		PaySdk.storeConfig = storeConfig;
	}

	private static void shareImageToFriend() {
		// Downloads the image with a blocking stream read on whatever thread calls this method.
		String shareImageUrl = "http://203.0.113.10:8080/GameServer/file/01.png";
		debugPrint("shareImage");
		WXImageObject imgObj = new WXImageObject();

		imgObj.imageUrl = shareImageUrl;
		try {

			// 下载图片数据
			URL url = new URL(shareImageUrl);
			InputStream in = url.openStream();

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			// Copies the stream in 1 KB chunks until read returns -1, so images of any size end up
			// fully in imageData.
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);

			imgObj.imageData = out.toByteArray();

			WXMediaMessage msg = new WXMediaMessage(imgObj);
			// nextInt(length) picks an index from 0 to length−1, so wxMsgTitle must never be
			// empty.
			msg.title = wxMsgTitle[new Random().nextInt(wxMsgTitle.length)];
			msg.description = wxMsgDescription;

			// 设置缩略图
			Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(),
					PubUtils.getIdentifier(mContext, "icon", "drawable"));
			msg.setThumbImage(thumb);
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds acts as the request's transaction id, so two shares
			// in the same millisecond get the same id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = 1;
			wxApi.sendReq(req);
			debugPrint("shareImage end");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while downloading or sending falls back to the webpage share, so the
			// user still gets a share attempt.
			wechatShare();
		}
	}
	private static IWXAPI wxApi;

	/**
	 * Both share methods pick one title at random; entries can be added or removed freely because
	 * the index is derived from the length.
	 */
	public static String[] wxMsgTitle = {
			"2015年最有爱的休闲小游戏清新来袭~~~激爽这个夏天！",
			"萌鱼海底大冒险，快乐消除保家园~我在小鱼消消乐等你一起来！",
			"萌萌哒小鱼儿快被大鲨鱼吃掉啦，快来解救她们吧，小鱼儿需要你~~~",
			"不一样的三消，不一样的快感就在小鱼消消乐！",
			"风靡Facebook最受欢迎榜前10的经典大作《小鱼消消乐》向国内玩友请安咯！" };
	public static String wxMsgDescription = "清新可爱的画风，创新的玩法，众多萌到任性的小鱼陪伴你游戏，每一只都有着丰富的表情，卡哇依的声音，点点她有惊喜喔！";

	public static void shareToFriend() {
		// Goes straight to the webpage share; the image share is used only through its own method.
		wechatShare();
	}
	private static void wechatShare() {

		WXWebpageObject webPage = new WXWebpageObject();
		
		
		// Query values are appended without URL encoding, and the code assumes Const.wxWebPageUrl
		// has no query of its own; for example it yields "…?appid=1003&vc=…&imei=…&gameid=…"
		// before payment exists.
		webPage.webpageUrl = Const.wxWebPageUrl+"?appid="+PaySdk.getAppid()+"&vc="+PubUtils.getVserionCode(mContext)+"&imei=" + PubUtils.getIMEI(mContext)+"&gameid="+Const.gameId;
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = wxMsgTitle[new Random().nextInt(wxMsgTitle.length)];
		msg.description = wxMsgDescription;

		// The thumbnail is the "icon" drawable looked up by name, so renaming that resource breaks
		// both shares.
		Bitmap thumb = BitmapFactory.decodeResource(
				mContext.getResources(),
				PubUtils.getIdentifier(mContext,
						"icon", "drawable"));
		msg.setThumbImage(thumb);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System
				.currentTimeMillis());
		req.message = msg;
		req.scene = 1;
		wxApi.sendReq(req);
		debugPrint("wechatShare()"+webPage.webpageUrl);
	}
	
	
	public static void showActivitiesView() {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// The connectivity check runs on the handler thread at the moment of display; with
				// no network a toast is shown and no dialog is created.
				if (!PubUtils.IsHaveInternet(mContext)) {
					PubUtils.showTextToast(mContext, "网络异常,请检查网络连接!");
					return;
				}
				new WebViewDialog(mContext, PubUtils.getIMEI(mContext),
						PaySdk.getAppid(), PubUtils.getVserionCode(mContext),
						PubUtils.getIdentifier(mContext, "Dialog_Fullscreen",
								"style")).show();
			}
		});
	}

	/**
	 * 显示支付接口
	 * 
	 * @param money
	 * @param obtainType
	 * @param payCallback
	 */
	public static int showAlipaySdk(final int money,
			final String obtainType, final PayCallback payCallback) {
		// Returns 0 as soon as the request is queued, whether or not payment exists and whatever
		// the outcome; the real result reaches payCallback later.
		debugPrint("XOPaySdk.showAlipaySdk...");
		if (payment != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					payment.payByAlipay(payNumber++, money, obtainType, PaySdk.getAppid(),
							payCallback);
				}
			});
		}

		return 0;
	}

	public static void showDownLoadDialog(final String url,
			final Boolean updgradetype, final String upgradetitle, final String upgradeContent,final String apkName) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Built inside the posted runnable, so callers on any thread end up creating the
				// dialog on the handler thread.
				new DownLoadDialog(mContext, url, updgradetype, upgradetitle,
						upgradeContent,apkName).show();
			}
		});

	}

	public static void showExchangeView() {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Passes the same IMEI, app id and version triple as the other server dialogs,
				// with the full-screen style found by name.
				new ExchangeDialog(mContext, PubUtils.getIMEI(mContext),
						PaySdk.getAppid(), PubUtils.getVserionCode(mContext),
						PubUtils.getIdentifier(mContext, "Dialog_Fullscreen",
								"style")).show();
			}
		});
	}

	public static void showExitDialog() {
	}
	public static boolean showActivityByPhoneNumberDialog = false;
	private static void showGetExchangeRewardDialog(final String missionId,
			final String messageword) {
		// The already-claimed check runs on the calling thread before posting, so a claimed
		// mission never queues a dialog.
		debugPrint("XOPaySdk:showGetExchangeRewardDialog" + missionId
				+ messageword);
		boolean isGetFreeAcive = GetRewardActivityModel.getInstance()
				.isGetFreeAcitivty(missionId);
		if (isGetFreeAcive) {
			return;
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Exceptions from building or showing the dialog are caught and printed, so a
				// failure here does not stop the handler thread.
				try {
					  new GetExchangeRewardDialog(mContext, missionId,
							messageword).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// showGiveFreeActivity
	public static void showGiveFreeFlowActivity(String messionId,
			String messionStr, String messionFlag) {
		// Acts only when the flag is "1" and getPhoneNumberType returns nonzero; mission "10"
		// opens the phone-number dialog, any other mission with a stored message opens the plain
		// message dialog, and no stored message means nothing happens.
		if(messionFlag.equals("1")&&PubUtils.getPhoneNumberType(mContext)!=0){
			GiveFreeFlowActivityMessage giveFreeFlowActivityMessage = GiveFreeFlowActivityMessage
					.getGiveFreeFlowActivityMessageByMessionId(messionId);
			if (giveFreeFlowActivityMessage != null) {
				if (messionId.equals(TAKEINMISSIONID)) {
					showTakeFreeFlowByPhoneNumberDialog(
							giveFreeFlowActivityMessage.get_messionId(),
							giveFreeFlowActivityMessage
							.get_messionCompleteDescrptionString());
				} else {
					showGiveFreeFlowMessageDialog(
							giveFreeFlowActivityMessage.get_messionId(),
							giveFreeFlowActivityMessage.get_messionCompleteDescrptionString());
				}
			}
		}
	}

	private static void showGiveFreeFlowMessageDialog(final String messionId,
			final String messageword) {
		// Checks GiveFreeActivityModel, not GetRewardActivityModel, because free-flow missions are
		// tracked separately from reward missions.
		boolean isGetFreeAcive = GiveFreeActivityModel.getInstance()
				.isGetFreeAcitivty(messionId);
		if (isGetFreeAcive) {
			return;
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				new GiveFreeFlowMessageDialog(mContext, messionId,
						messageword).show();
			}
		});
	}
	public static void showNotification(Activity activity,
			long delayTimeMills[], String[] title, String[] content,
			int currentNotificationNumber) {
		// Saves the index before scheduling, so the alarm target can tell which reminder of the
		// sequence is due.
		NotificationControl.saveCurrentNotificationNumber(activity,
				currentNotificationNumber);

		// 进行一个Notification 的展示
		long currentTimeMils = System.currentTimeMillis();

		// currentNotificationNumber must be a valid index into delayTimeMills, otherwise
		// ArrayIndexOutOfBoundsException is thrown; index 0 with one-day delays gives now +
		// 86,400,000 ms.
		currentTimeMils = currentTimeMils
				+ delayTimeMills[currentNotificationNumber];

		Intent notificationIntent = new Intent(activity,
				NotificationControl.class);
		notificationIntent.putExtra("title", title);
		notificationIntent.putExtra("content", content);
		notificationIntent.putExtra("delayTimeMills", delayTimeMills);
		// 通过上面的代码就完成Notification的封装
		PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) activity
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device, and a new set replaces any earlier
		// alarm with a matching intent.
		alarmManager.set(AlarmManager.RTC_WAKEUP, currentTimeMils,
				contentIntent);
		debugPrint("@#$ showNotification alarm");
	}

	public static void showNotificationOfPower() {
		debugPrint("@#$ showNotificationOfPower alarm JallatroInterface.nativeGetHeartRecoveryTime()= " + JallatroInterface.nativeGetHeartRecoveryTime());
		
		
		// The native value is treated as seconds; zero or negative schedules nothing, and the cast
		// to long before multiplying keeps large values from overflowing int, e.g. 1800 becomes
		// 1,800,000 ms.
		if (JallatroInterface.nativeGetHeartRecoveryTime() > 0) {
			// 进行一个Notification 的展示
			long currentTimeMils = System.currentTimeMillis()
					+ (long) JallatroInterface.nativeGetHeartRecoveryTime() * 1000;

			Intent notificationIntent = new Intent(mContext,
					NotificationControlOfPower.class);
			// 通过上面的代码就完成Notification的封装
			PendingIntent contentIntent = PendingIntent.getActivity(mContext,
					0, notificationIntent, 0);
			AlarmManager alarmManager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, currentTimeMils,
					contentIntent);
			debugPrint("@#$ showNotification alarm");
		}
	}
	/**
	 * 奖励相关的活动
	 * @param messionId
	 * @param messionStr
	 * @param messionFlag
	 */
	  		public static void showPassRewardActivity(String messionId,String messionStr,String messionFlag){
	  			// Acts only when the flag is "1" and a stored message exists; mission "2" opens
	  			// the exchange reward dialog, "10" opens the sub-user dialog, and other ids do
	  			// nothing.
	  			debugPrint("XOPaySdk:showPassRewardActivity" + messionId + ":"
	  					+ messionFlag);
	  			if(messionFlag.equals("1")){
	  				GetRewardActivityMessage getRewardActivityMessage = GetRewardActivityMessage
	  						.getGiveFreeFlowActivityMessageByMessionId(messionId);
	  				if (getRewardActivityMessage != null) {
	  					if (messionId.equals(GETEXCHANGEREWARD)) {
	  						showGetExchangeRewardDialog(
	  								getRewardActivityMessage.get_messionId(),
	  								getRewardActivityMessage
	  										.get_messionCompleteDescrptionString());
	  					}else if(messionId.equals(TAKEINMISSIONID)){
	  						
	  						showSubUserMessageDialog(
	  								getRewardActivityMessage.get_messionId(),
	  								getRewardActivityMessage
	  										.get_messionCompleteDescrptionString());
	  					}
	  				}
	  			}
	  		}
	public static void showPayConfirmDialog(final String prodId) {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// prodId is passed unchanged to PayConfirmDialog; nothing here checks it against
				// the known identifiers.
				new PayConfirmDialog(mContext, prodId).show();
			}
		});

	}

	// 显示支付接口，返回值为0表示开启支付View成功
	public static int showPaySDK(final int money,
			final String obtainType, final PayCallback payCallback) {
		// Same contract as showAlipaySdk: 0 means only that a request was queued or skipped, and
		// payment.pay receives the next payNumber.
		debugPrint("XOPaySdk.showpaysdk...");
		if (payment != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					payment.pay(payNumber++, money, obtainType, PaySdk.getAppid(),
							payCallback);
				}
			});
		}
		return 0;
	}

	/**
	 * Mission ids compared as strings by showPassRewardActivity and showGiveFreeFlowActivity; "10"
	 * is used by both.
	 */
	public static final String GETEXCHANGEREWARD = "2";
	public static final String TAKEINMISSIONID = "10";

	private static void showSubUserMessageDialog(final String messionId,
			final String messageword) {
		// Reward missions are checked in GetRewardActivityModel, so a mission already claimed
		// there gets no dialog.
		boolean isGetFreeAcive = GetRewardActivityModel.getInstance()
				.isGetFreeAcitivty(messionId);
		if (isGetFreeAcive) {
			return;
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				new SubUserMessageDialog(mContext, messionId,
						messageword).show();
			}
		});
	}

	public static void showTakeActivityByPhoneNumberDialog() {

		// Has no once-only guard of its own; doShowTakeActivityByPhoneNumberDialog supplies that
		// through showActivityByPhoneNumberDialog.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				new TakeAcitvityByPhoneNumberDialog(mContext).show();
			}
		});

	}

	private static void showTakeFreeFlowByPhoneNumberDialog(
			final String messionId, final String messageword) {
		// Same claimed check as showGiveFreeFlowMessageDialog, because both dialogs serve
		// free-flow missions.
		boolean isGetFreeAcive = GiveFreeActivityModel.getInstance()
				.isGetFreeAcitivty(messionId);
		if (isGetFreeAcive) {
			return;
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				new TakeFreeFlowByPhoneNumberDialog(mContext, messionId,
						messageword).show();
			}
		});

	}

	public static void updateDownLoad(String url, String version) {
		// Creates uGame with mContext if isNeedDownLoad has not already done so, so this needs
		// initPaySdk to have run first.
		if (uGame == null) {
			uGame = new UpdateGame(mContext);
		}
		uGame.updateDownLoad(url, version, PubUtils.getPackageLabel(mContext));
	}

	

}
