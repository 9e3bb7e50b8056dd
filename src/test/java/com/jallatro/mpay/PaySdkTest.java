/*
 * Robolectric tests that drive PaySdk the way the game engine does, with MainActivity already
 * launched and the pay and game-client URLs pointed at a local StandInServer. Results are read
 * back through shadows and through the StatService, MobileAgent, PushManager and WXAPIFactory
 * classes on the test path: dialogs, toasts, shared preferences, alarms, notifications and
 * download requests. launch runs before every test and blocks until the start-up work has
 * finished, so tests may assume that state. await, shown, view and type wrap main-looper idling
 * and resource-id lookup.
 */
package com.jallatro.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.chinaMobile.MobileAgent;
import com.igexin.sdk.PushManager;
import com.jallatro.pay.PayCallback;
import com.jallatro.ui.DownLoadDialog;
import com.jallatro.ui.ExchangeDialogShow;
import com.jallatro.ui.GetExchangeRewardDialog;
import com.jallatro.ui.GiveFreeFlowMessageDialog;
import com.jallatro.ui.SubUserMessageDialog;
import com.jallatro.ui.TakeAcitvityByPhoneNumberDialog;
import com.jallatro.ui.TakeFreeFlowByPhoneNumberDialog;
import com.jallatro.ui.WebViewDialog;
import com.jallatro.utils.FishGameManager;
import com.jallatro.utils.GetRewardActivityModel;
import com.jallatro.utils.GiveFreeActivityModel;
import com.nortetra.GameClient;
import com.sixwaves.JallatroInterface;
import com.sixwaves.fishepic.MainActivity;
import com.sixwaves.fishepic.NotificationControl;
import com.sixwaves.fishepic.NotificationControlOfPower;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** PaySdk as the engine calls it, after MainActivity starts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
	/**
	 * One server for the whole class, started in start and stopped in stop.
	 */
	private static StandInServer server;
	/**
	 * Rebuilt by launch before every test, so each test gets a newly created MainActivity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandInServer(0);
		// The port is read back through getPort rather than fixed, so both URLs follow whatever
		// port the server took.
		String base = "http://127.0.0.1:" + server.getPort() + "/";
		// Set once, before the first launch, so the addresses are in place when MainActivity
		// starts PaySdk.
		System.setProperty(Const.URL_PROPERTY, base + "pay/");
		System.setProperty(GameClient.URL_PROPERTY, base + "client/index.jsp");
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Before
	public void launch() throws Exception {
		// setup() runs create, start and resume, so both initPaySdk and PaySdk.onResume have run
		// when it returns.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The pay server answers in the order asked: once this answer is in, so are the start's.
		final boolean[] answered = { false };
		// The flag sits in a one-element array because a lambda can only capture effectively final
		// locals.
		SendCode.get(text -> answered[0] = true, "storeConfig");
		// Waits for three start-up effects: this answer, activity type 10 loaded into
		// FishGameManager, and the update offer being the latest dialog.
		await(() -> answered[0] && FishGameManager.getInstance(activity).getGameActivity(10) != null
				&& shown() instanceof DownLoadDialog);
	}

	/**
	 * Polls up to 200 times, idling the main looper and sleeping 25 ms each round (about 5 s plus
	 * idle time), then asserts once more, so a timeout fails the test instead of passing silently.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.call());
	}

	/**
	 * Idles first so dialogs posted to the main thread exist; the latest dialog is returned even
	 * after it is dismissed, which is why assertSame(old, shown()) proves that no new dialog
	 * appeared.
	 */
	static Dialog shown() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	static View view(Dialog dialog, String id) {
		// Looks up an id name such as "ok" in the resources of package com.sixwaves.fishepic;
		// getIdentifier gives 0 for an unknown name, so a misspelt id finds no view.
		return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", "com.sixwaves.fishepic"));
	}

	/**
	 * Fills the input, presses ok, then idles so that any toast or dialog posted by the click
	 * exists before the caller checks.
	 */
	static void type(Dialog dialog, String text) {
		((EditText) view(dialog, "input")).setText(text);
		view(dialog, "ok").performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startSetsEverythingGoing() throws Exception {
		// The store configuration must equal the server's text exactly; the flags below are
		// checked only once it is in place.
		await(() -> PaySdk.getStoreConfig().equals("showGift=1;discount=0"));
		assertTrue(JallatroInterface.isShowShopPurchaseLabel && JallatroInterface.isShowPurchaseSurePanel
				&& JallatroInterface.controlGiftsDialog);
		// These checks read what the WeChat, push and analytics classes recorded during initPaySdk
		// and onResume.
		assertEquals(Const.wxAppID, WXAPIFactory.created.registeredAppId);
		assertNotNull(PushManager.getInstance().context);
		assertEquals(Const.BaiDuApiKey, StatService.appKey);
		assertEquals("1003", StatService.appChannel);
		assertSame(activity, StatService.resumed);
		assertSame(activity, MobileAgent.resumed);
		// Pausing through the controller runs MainActivity.onPause, after which both recorded
		// contexts must be cleared.
		controller.pause();
		assertTrue(StatService.resumed == null && MobileAgent.resumed == null);
		PaySdk.setIsDianxinVersion();
		PaySdk.setShowNormalExitDialog();
		assertTrue(JallatroInterface.isDianxinVersion && JallatroInterface.isShowNormalExitDialog);
		// The test expects the other exit dialog to switch the normal one back off.
		PaySdk.setShowOtherExitDialog();
		assertFalse(JallatroInterface.isShowNormalExitDialog);
	}

	@Test
	public void payReachesBillingWhichAnswersUnpaid() throws Exception {
		final List<String> answers = new ArrayList<String>();
		// Joins obtainType and paid into one string, so coin2 with false becomes "coin2false".
		PayCallback callback = (obtainType, paid, message) -> answers.add(obtainType + paid);
		PaySdk.showPaySDK(600, PaySdk.Coin2, callback);
		PaySdk.showAlipaySdk(5990, PaySdk.Cash6, callback);
		// Billing on this path always answers unpaid; the wait also covers answers that arrive
		// after the call returns.
		await(() -> answers.size() == 2);
		assertEquals("[coin2false, cash6false]", answers.toString());

		PaySdk.showPayConfirmDialog(PaySdk.Coin2);
		Dialog confirm = shown();
		assertEquals("1890金币", ((TextView) view(confirm, "title")).getText().toString());
		assertEquals("6.00元", ((TextView) view(confirm, "message")).getText().toString());
		// Confirming goes to billing, whose "未支付" message must come back as a toast.
		view(confirm, "ok").performClick();
		await(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
		PaySdk.showPayConfirmDialog(PaySdk.Cash1);
		Dialog cancelled = shown();
		// Cancel must close the dialog without starting a payment.
		view(cancelled, "cancel").performClick();
		assertFalse(cancelled.isShowing());
	}

	@Test
	public void payCodeTablesAnswer() {
		// Static table lookups with no network, including the string code "-1001", which must give
		// bombs at 2900.
		assertEquals(PaySdk.diamonds2, PaySdk.getPayCode(PaySdk.Cash1));
		assertEquals(PaySdk.bombs, PaySdk.getPayCode("-1001"));
		assertEquals(2900, PaySdk.getPayCodeRmb("-1001"));
		assertEquals("600金币", PaySdk.getPayNumberMessage(PaySdk.Coin7));
		assertEquals("coin", PaySdk.getChargeType(PaySdk.Coin3));
		// StartPackage has no charge type and must give an empty string, not null.
		assertEquals("", PaySdk.getChargeType(PaySdk.StartPackage));
		assertTrue(PaySdk.getIsPayForItem("-1023") && !PaySdk.getIsPayForItem(PaySdk.Cash1));
		assertTrue(PaySdk.getIsPayForCoinDiamonds(PaySdk.jingxi2) && !PaySdk.getIsPayForCoinDiamonds(PaySdk.Coin1));
		assertTrue(PaySdk.isPayCodeAlipay(PaySdk.Coin7) && !PaySdk.isPayCodeAlipay(PaySdk.Coin5));
		// Must pass through the billing class's channel, which is "1003" on this path.
		assertEquals("1003", PaySdk.getAppid());
	}

	@Test
	public void exchangeCodeGivesItemsOnceAndRefusesEmptyAndUnknownCodes() throws Exception {
		PaySdk.showExchangeView();
		Dialog exchange = shown();
		// A blank code must be refused with a toast, which shows that " " counts as empty.
		type(exchange, " ");
		assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
		// An unknown code is answered by the server, so its refusal toast is awaited.
		type(exchange, "NOPE");
		await(() -> "兑换码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
		// FISH2026 is accepted: the item dialog must list "golds x1000", and 1000 must be stored
		// under the golds key in the exchange_item preferences.
		type(exchange, "FISH2026");
		await(() -> shown() instanceof ExchangeDialogShow);
		assertTrue(((TextView) view(shown(), "message")).getText().toString().contains("golds x1000"));
		assertEquals(1000, prefs("exchange_item").getInt(Const.ExchangeItemPrefixS + "golds", 0));
	}

	/**
	 * Opens an app-private preferences file by name, the same files PaySdk writes.
	 */
	private android.content.SharedPreferences prefs(String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void serverItemsAreSavedAndShownOnce() throws Exception {
		// A fixed device id, set before getServerConfig, so the request is made for a known
		// device.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000011");
		PaySdk.getServerConfig();
		// doServerSendItem is called again on every poll because the server's items may not have
		// arrived yet.
		await(() -> {
			PaySdk.doServerSendItem();
			return shown() instanceof ExchangeDialogShow;
		});
		Dialog items = shown();
		assertTrue(((TextView) view(items, "message")).getText().toString().contains("harpoon x1"));
		// Server-sent items use their own key prefix, so missile's count of 2 is kept apart from
		// exchange-code counts.
		assertEquals(2, prefs("exchange_item").getInt(Const.ExchangeItemPrefixSForServer + "missile", 0));
		// A second call must not show another dialog, so the items are delivered only once.
		PaySdk.doServerSendItem();
		assertSame(items, shown());
	}

	@Test
	public void shareSendsTheShareAddressToWeChat() {
		PaySdk.shareToFriend();
		// Reads back the first request handed to the WeChat API object.
		SendMessageToWX.Req req = WXAPIFactory.created.sent.get(0);
		String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
		// The link must carry appid 1003, version 1 and the device imei, and end with the game id;
		// the url itself is the failure message.
		assertTrue(url, url.startsWith(Const.wxWebPageUrl + "?appid=1003&vc=1&imei="));
		assertTrue(url, url.endsWith("&gameid=" + Const.gameId));
		assertNotNull(req.message.thumb);
	}

	@Test
	public void activitiesPageNeedsTheNetwork() {
		PaySdk.showActivitiesView();
		Dialog page = shown();
		assertTrue(page instanceof WebViewDialog);
		// The WebView is taken as the first child of the dialog's content frame.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Const.BASE_URL + "activities?imei="));
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&appid=1003&vc=1"));
		// With no active network the next call must show the network toast and no new dialog,
		// which assertSame then proves.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		PaySdk.showActivitiesView();
		assertSame(page, shown());
		assertEquals("网络异常,请检查网络连接!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missionDialogsShowOnceAndAreMarkedWhenTaken() throws Exception {
		// With no SIM operator set, no free-data dialog may appear.
		PaySdk.showGiveFreeFlowActivity("3", "", "1");
		assertFalse("no SIM", shown() instanceof GiveFreeFlowMessageDialog);
		// Once an operator is set, the same call must show the offer.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		PaySdk.showGiveFreeFlowActivity("3", "", "1");
		Dialog free = shown();
		assertTrue(free instanceof GiveFreeFlowMessageDialog);
		assertEquals("Pass level 10 and get 30 MB of free mobile data.",
				((TextView) view(free, "message")).getText().toString());
		// Taking the offer marks mission 3 in GiveFreeActivityModel; after that, the same call
		// brings up nothing new.
		view(free, "ok").performClick();
		assertTrue(GiveFreeActivityModel.getInstance().isGetFreeAcitivty("3"));
		PaySdk.showGiveFreeFlowActivity("3", "", "1");
		assertSame(free, shown());

		PaySdk.showPassRewardActivity("2", "", "1");
		Dialog reward = shown();
		assertTrue(reward instanceof GetExchangeRewardDialog);
		view(reward, "ok").performClick();
		PaySdk.showPassRewardActivity("2", "", "1");
		assertSame(reward, shown());
		// Mission 10 must instead bring up SubUserMessageDialog and stay unmarked in
		// GetRewardActivityModel.
		PaySdk.showPassRewardActivity("10", "", "1");
		assertTrue(shown() instanceof SubUserMessageDialog);
		assertFalse(GetRewardActivityModel.getInstance().isGetFreeAcitivty("10"));
	}

	@Test
	public void phoneNumbersAreCheckedAndSentToTheGameServer() throws Exception {
		// Set to false before the call, which this test needs in order to get the dialog.
		PaySdk.showActivityByPhoneNumberDialog = false;
		PaySdk.doShowTakeActivityByPhoneNumberDialog();
		Dialog take = shown();
		assertTrue(take instanceof TakeAcitvityByPhoneNumberDialog);
		// Ten digits are refused with a toast; the eleven-digit number below is accepted.
		type(take, "1380013800");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(take, "13800138000");
		// The server's action log must hold the tab-separated record "phone\t10\t13800138000".
		await(() -> server.actions.toString().contains("phone\t10\t13800138000"));
		// Once the number is sent, the dialog is not shown again.
		PaySdk.doShowTakeActivityByPhoneNumberDialog();
		assertSame(take, shown());

		// With another operator and TAKEINMISSIONID, the phone-number form comes up instead of the
		// plain offer.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		PaySdk.showGiveFreeFlowActivity(PaySdk.TAKEINMISSIONID, "", "1");
		Dialog flow = shown();
		assertTrue(flow instanceof TakeFreeFlowByPhoneNumberDialog);
		type(flow, "13900139000");
		await(() -> server.actions.toString().contains("phone\t10\t13900139000"));
		// Sending the number also marks that mission as taken.
		assertTrue(GiveFreeActivityModel.getInstance().isGetFreeAcitivty(PaySdk.TAKEINMISSIONID));
	}

	@Test
	public void remindersAreScheduledPostedAndCancelled() {
		// With a recovery time set, quitNotificationControl must schedule two alarms.
		JallatroInterface.heartRecoveryTime = 60;
		PaySdk.quitNotificationControl();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(2, alarms.getScheduledAlarms().size());
		Intent first = null;
		// Keeps the intent whose target ends in ".NotificationControl";
		// ".NotificationControlOfPower" does not end that way, so that alarm is skipped.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith(".NotificationControl"))
				first = shadowOf(alarm.operation).getSavedIntent();
		// Starting the activity with that intent stands in for the alarm firing: reminder 0 is
		// posted under id 1, and the saved index must then be 1.
		Robolectric.buildActivity(NotificationControl.class, first).setup();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("连续登录领礼包！", shadowOf(notifications).getNotification(1).extras.getString("android.title"));
		assertEquals(1, prefs("notification").getInt("number", 0));
		// Run again with the same intent, it reads index 1 from preferences and replaces id 1 with
		// the next title, since the intent never carries the index.
		Robolectric.buildActivity(NotificationControl.class, first).setup();
		assertEquals("萌主，签到奖励还木有领", shadowOf(notifications).getNotification(1).extras.getString("android.title"));
		// The hearts reminder uses id 2, so it sits beside the series rather than replacing it.
		Robolectric.buildActivity(NotificationControlOfPower.class).setup();
		assertNotNull(shadowOf(notifications).getNotification(2));
		// Must remove every posted notification and every scheduled alarm.
		PaySdk.cancelAllNotification();
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		// launch already waited for this dialog; the wait repeats it as this test's own
		// precondition.
		await(() -> shown() instanceof DownLoadDialog);
		Dialog update = shown();
		// An optional update shows cancel; the true passed to showDownLoadDialog below must hide
		// it.
		assertEquals(View.VISIBLE, view(update, "cancel").getVisibility());
		// Pressing ok must queue a download of the offered apk address.
		view(update, "ok").performClick();
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals("http://127.0.0.1:8099/fishepic.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		// The second argument must appear after the game name in the download title.
		PaySdk.updateDownLoad("http://127.0.0.1:8099/fishepic.apk", "2");
		assertEquals("小鱼消消乐 2", shadowOf(shadowOf(downloads).getRequest(1)).getTitle().toString());
		PaySdk.showDownLoadDialog("http://127.0.0.1:8099/fishepic.apk", true, "t", "c", "fishepic.apk");
		assertEquals(View.GONE, view(shown(), "cancel").getVisibility());
	}
}
