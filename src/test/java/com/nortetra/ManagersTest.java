/*
 * Plain JUnit tests that run each manager, obtained through getInstance, through the calls its
 * main would make and judge the results by what is printed. System.out is swapped for a byte
 * buffer for the whole class, and tests wait until the expected text appears in it. reset points
 * GameClient back at the local StandInServer before every test, because some tests point it at a
 * throwaway HttpServer instead. The buffer is never cleared, so text printed by earlier tests
 * stays visible to later ones.
 */
package com.nortetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortetra.pojo.activity.GameActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/** The six managers as their mains use them, against the stand-in server. */
public class ManagersTest {
	private static StandInServer server;
	private static String url;
	/**
	 * Collects everything printed by all tests and is never reset, so each check must look for
	 * text that only its own test prints.
	 */
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static final PrintStream console = System.out;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandInServer(0);
		url = "http://127.0.0.1:" + server.getPort() + "/client/index.jsp";
		System.setProperty(GameClient.URL_PROPERTY, url);
		// Autoflush makes each println reach the buffer at once, and UTF-8 matches how printed()
		// decodes, which the Chinese text checks depend on.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@AfterClass
	public static void stop() {
		// Restores the real console so that output after the class is visible again.
		System.setOut(console);
		server.stop();
	}

	@Before
	public void reset() {
		point(url);
		// Sets a fixed MAC with zero ids, so an identity changed by one test, as in
		// csRankingPlaysARound, cannot carry into the next.
		GameClient.getInstance().setInfo("00:11:22:33:44:55", 0, 0);
	}

	private static void point(String to) {
		System.setProperty(GameClient.URL_PROPERTY, to);
		// init follows every change of the property rather than relying on the property alone.
		GameClient.getInstance().init(null, null);
	}

	private static String printed() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Up to 200 polls 50 ms apart, about 10 s, then a final assert so that a timeout fails the
		// test.
		for (int i = 0; i < 200 && !done.call(); i++)
			Thread.sleep(50);
		assertTrue(done.call());
	}

	private static void awaitPrinted(final String text) throws Exception {
		await(() -> printed().contains(text));
	}

	/** Points the client at a server that answers every request with reply. */
	private static HttpServer answering(String reply) throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		s.createContext("/", ex -> {
			// The length is the byte count, not the character count, so multi-byte UTF-8 replies
			// arrive whole.
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		s.start();
		// Also repoints GameClient; the caller must stop the server, and reset restores the main
		// address for the next test.
		point("http://127.0.0.1:" + s.getAddress().getPort() + "/");
		return s;
	}

	@Test
	public void carSignsUpDaily() throws Exception {
		CarClientManager m = CarClientManager.getInstance();
		m.initAction();
		m.signUp("12345");
		// Checked through SignUpInfo.toString, so that format must match exactly.
		awaitPrinted("SignUpInfo[gameId=0, continueNum=1, totalNum=1, getGift=true]");
	}

	@Test
	public void csRankingPlaysARound() throws Exception {
		CsRankingManager m = CsRankingManager.getInstance(null);
		m.initAction();
		// Changes the identity in the middle of the test; reset puts it back afterwards.
		GameClient.getInstance().setInfo("cs-player", 301, 1);
		m.loginGame();
		awaitPrinted("gameId=301]");
		m.submitPoint(10, 20, 30, 9);
		// The point reply is printed with its "#ok" result part;
		// csPointReplyWithoutResultIsNotPrinted shows that a reply without that part prints
		// nothing.
		awaitPrinted("1:1:1#ok");
		m.changeNickName("Ace");
		awaitPrinted("改变成---\nAce");
		m.getRivalList(3, 40, 5, 9);
		awaitPrinted("我的信息:Ace");
		m.submitPvp(4, 50, 6, 9, 3, 1, 1, 1);
		awaitPrinted("提交结果：1");
		m.getReward(1);
		awaitPrinted("Region 1 place 1 100");
		m.submitFried(70);
		awaitPrinted("my::70");
		m.getAllActivityList();
		awaitPrinted("Snow cup");
		m.loginOut();
		// Logout clears the user, and the wait allows for that happening after the call returns.
		await(() -> m.getUser() == null);
	}

	@Test
	public void csPointReplyWithoutResultIsNotPrinted() throws Exception {
		// Every request is answered with "1:1:1", which has no result part.
		HttpServer s = answering("1:1:1");
		try {
			CsRankingManager m = CsRankingManager.getInstance(null);
			m.initAction();
			m.submitPoint(1, 1, 1, 1);
			// With no text to wait for, a fixed half-second pause lets the reply arrive before the
			// check that nothing was printed.
			Thread.sleep(500);
			assertTrue(!printed().contains("1:1:1"));
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void fjRankingSubmitsRanksAndLogsOut() throws Exception {
		FJRankingManager m = FJRankingManager.getInstance();
		m.initAction();
		m.loginGame("000000000000000n0", "i9100");
		awaitPrinted("登陆成功");
		m.submitPoint(3861, 44);
		awaitPrinted("争霸赛---：1");
		m.showRanking();
		awaitPrinted("我的地区排名1");
		// From the region heading on, no separator row, which toString prints as "(-1)", may
		// appear.
		assertTrue(!printed().substring(printed().indexOf("所在地：Region 1")).contains("(-1)"));
		m.logAction("share", "title", "content");
		// The MAC and the three logged values must reach the server tab-separated.
		await(() -> server.actions.contains("00:11:22:33:44:55\tshare\ttitle\tcontent"));
		m.loginOut();
		// loginOut drops the instance, so getInstance then builds a new one.
		assertNotSame(m, FJRankingManager.getInstance());
	}

	@Test
	public void fjRankingSplitsAtSeparatorAndCapsCountryAtTen() throws Exception {
		// The reply is a header, two rows for me, twelve country rows c1 to c12 with places 1 to
		// 12, a separator row with userId -1, and one area row a1.
		StringBuilder reply = new StringBuilder("7:2:North\n1\tme\t5\t7\n1\tme\t5\t2");
		for (int i = 1; i <= 12; i++)
			reply.append("\n" + (100 + i) + "\tc" + i + "\t9\t" + i);
		reply.append("\n-1\t\t0\t0\n201\ta1\t9\t1");
		HttpServer s = answering(reply.toString());
		try {
			FJRankingManager.getInstance().showRanking();
			awaitPrinted("我的地区排名2");
			String shown = printed().substring(printed().indexOf("所在地：North"));
			// Each list is cut between its heading and its rank line, so one list's checks cannot
			// match text from the other.
			String country = shown.substring(shown.indexOf("国家\n"), shown.indexOf("我的国家排名"));
			String area = shown.substring(shown.indexOf("地区\n"), shown.indexOf("我的地区排名"));
			// Only the first ten country rows, c1 to c10, may stay in the country list.
			assertTrue(country.contains("c10 ") && !country.contains("c11 "));
			// past the cap, a later separator is listed with the area
			assertTrue(area.contains("c11 ") && area.contains("c12 ") && area.contains("(-1)")
					&& area.contains("a1 "));
		} finally {
			s.stop(0);
		}
	}

	@Test
	public void unreachableServerIsReportedExceptForLogging() throws Exception {
		HttpServer s = answering("");
		// Stopping the server at once leaves an address with nothing listening, so every request
		// fails to connect.
		s.stop(0);
		FJRankingManager m = FJRankingManager.getInstance();
		m.initAction();
		// A failing log action must print nothing; the pause lets it fail before submitPoint runs.
		m.logAction("a", "b", "c");
		Thread.sleep(300);
		m.submitPoint(1);
		awaitPrinted("网络异常！！");
		Thread.sleep(300);
		// Equal first and last positions mean the network-error text was printed exactly once, by
		// submitPoint alone.
		assertEquals(printed().indexOf("网络异常！！"), printed().lastIndexOf("网络异常！！"));
	}

	@Test
	public void ninjaCatLogsInSubmitsAndRanks() throws Exception {
		NinjaCatManager m = NinjaCatManager.getInstance(null);
		m.initAction();
		m.loginGame();
		// The user is set some time after the call returns, so the test waits for it.
		await(() -> m.getUser() != null);
		m.submitPoint(1000);
		awaitPrinted("我的排名:1");
		m.showRanking();
		awaitPrinted("我的名次:1:1:Region 1");
		// With an empty MAC, the next login must end with no user.
		GameClient.getInstance().setInfo("", 0, 0);
		m.loginGame();
		await(() -> m.getUser() == null);
	}

	@Test
	public void salamanderAndSkiingFillTheirActivities() throws Exception {
		SalamanderManager salamander = SalamanderManager.getInstance(null);
		// Activities load after the call returns, so the test waits until type 17 is present.
		salamander.getAllActivityList("1233", "123");
		await(() -> salamander.getGameActivity(17) != null);
		SkiingManager skiing = SkiingManager.getInstance(null);
		skiing.getAllActivityList("");
		await(() -> skiing.getGameActivity(SkiingManager.AC_TYPE_1) != null);
		GameActivity snow = skiing.getGameActivity(SkiingManager.AC_TYPE_1);
		assertEquals("Snow cup", snow.getTitle());
		// An unknown type gives null rather than throwing.
		assertNull(skiing.getGameActivity(99));
	}
}
