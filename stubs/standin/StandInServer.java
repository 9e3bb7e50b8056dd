/*
 * Answers each HTTP request by merging the query string and the form body into one parameter map,
 * where a body value wins over a query value with the same name, and then switching on the action
 * in one synchronized method, so requests are handled one at a time. Login, sign-in, logging,
 * activities, codes and config need no login; every other action first looks for an online player
 * with that userId and answers DROPPED if there is none. Players are keyed by mac and gameId, and
 * each ranking is rebuilt by sorting all players on every request. An unknown action gets a 404
 * with an empty body, and a numeric parameter that is not a number makes Integer.parseInt throw.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the game server and the pay SDK's server (not the real ones): a small server on the
 * JDK's HTTP server that answers GameClient's and PaySdk's requests from what clients sent, held in
 * memory, and from stubs/standin/data.properties (activities, exchange codes, server items, store
 * config, newest version). One region for all players. Replies are text, one row a line, fields
 * split by tabs; a request without action gets the activities page.
 */
public class StandInServer {
	private static final String REGION = "Region 1";

	static class Player {
		int userId, gameId, point = -1, csPoint = -1, sceneId, level, experience, beatStar, damage;
		String nickname;
		boolean online;
		Set<Integer> rewards = new HashSet<Integer>();
	}

	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	/** Exchange codes and server items given, by device. */
	private final Set<String> given = new HashSet<String>();
	private final Map<String, long[]> signIns = new HashMap<String, long[]>();
	/** Every logged action as "mac, logType, title, content", tab-separated. */
	public final List<String> actions = new ArrayList<String>();
	private final Properties data = new Properties();
	private final HttpServer http;

	public StandInServer(int port) throws Exception {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/standin/data.properties"),
				StandardCharsets.UTF_8)) {
			data.load(in);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("stand-in server on http://127.0.0.1:" + s.getPort() + "/");
	}

	private void handle(HttpExchange ex) throws java.io.IOException {
		Map<String, String> p = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String s : ((query == null ? "" : query) + "&" + body).split("&")) {
			int i = s.indexOf('=');
			if (i > 0)
				p.put(s.substring(0, i), URLDecoder.decode(s.substring(i + 1), StandardCharsets.UTF_8));
		}
		String reply = answer(p);
		byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type",
				(reply != null && reply.startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8");
		ex.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String answer(Map<String, String> p) {
		String action = String.valueOf(p.get("action"));
		String mac = p.getOrDefault("mac", "");
		int gameId = num(p, "gameId");
		String key = mac + "/" + gameId;
		switch (action) {
		case "loginMac":
			if (mac.isEmpty())
				return "-1";
			Player n = players.get(key);
			if (n == null) {
				n = new Player();
				n.userId = players.size() + 1;
				n.gameId = gameId;
				n.nickname = "player" + n.userId;
				players.put(key, n);
			}
			n.online = true;
			return System.currentTimeMillis() + "\t" + n.userId + "\t" + n.nickname + "\t" + gameId;
		case "signUp":
			long today = LocalDate.now().toEpochDay();
			long[] s = signIns.computeIfAbsent(key, k -> new long[] { Long.MIN_VALUE, 0, 0 });
			boolean gift = s[0] != today;
			if (gift) {
				s[1] = s[0] == today - 1 ? s[1] + 1 : 1;
				s[2]++;
				s[0] = today;
			}
			return gameId + "\t" + s[1] + "\t" + s[2] + "\t" + (gift ? 1 : 0);
		case "logAction":
			actions.add(mac + "\t" + p.get("logType") + "\t" + p.get("title") + "\t" + p.get("content"));
			return "1";
		case "getAllActivityList":
			StringBuilder list = new StringBuilder("" + activities().size());
			for (String[] a : activities())
				list.append('\n').append(String.join("\t", a));
			return list.toString();
		case "payCode":
			String code = "code." + p.get("code");
			return data.containsKey(code) && given.add(p.get("imei") + "/" + code) ? items(data.getProperty(code)) : "";
		case "serverConfig":
			return given.add(p.get("imei") + "/serverItems") ? items(data.getProperty("serverItems")) : "";
		case "storeConfig":
			return data.getProperty("storeConfig");
		case "newestVersion":
			return data.getProperty("newestVersion").replace('|', '\t');
		case "null":
			StringBuilder page = new StringBuilder("<html><body><h1>活动</h1><ul>");
			for (String[] a : activities())
				page.append("<li><b>" + a[1] + "</b> " + a[2] + "</li>");
			return page + "</ul></body></html>";
		}
		Player me = null;
		for (Player q : players.values())
			if (q.userId == num(p, "userId") && q.online)
				me = q;
		if (me == null)
			return "DROPPED";
		switch (action) {
		case "loginOut":
			me.online = false;
			return "1";
		case "sumitGamePoint":
			me.point = Math.max(me.point, num(p, "point"));
			return "" + place(me, 0, false);
		case "sumitCsPoint":
			me.csPoint = Math.max(me.csPoint, num(p, "headShot") + num(p, "hitRate") + num(p, "combat"));
			me.sceneId = num(p, "sceneId");
			int all = place(me, 1, false);
			return place(me, 1, true) + ":" + all + ":" + all + "#ok";
		case "showRanking":
			int at = place(me, 0, false);
			String mine = row(me, 0, at);
			StringBuilder top = new StringBuilder();
			List<Player> byPoint = ranked(me, 0, false);
			for (Player q : byPoint.subList(0, Math.min(10, byPoint.size())))
				top.append('\n').append(row(q, 0, place(q, 0, false)));
			return at + ":" + at + ":" + REGION + "\n" + mine + "\n" + mine + top + "\n-1\t\t0\t0" + top;
		case "completeInfo":
			String nick = p.getOrDefault("nickname", "").trim();
			if (nick.isEmpty())
				return "0";
			me.nickname = nick;
			return "1\t" + nick;
		case "submitCsPvp":
		case "getRivalList":
			me.level = num(p, "level");
			me.experience = num(p, "experience");
			me.beatStar = num(p, "beatStar");
			if (action.equals("submitCsPvp"))
				return "1";
			List<Player> byStars = ranked(me, 2, false);
			String reward = "" + reward(place(me, 2, false));
			String champion = byStars.isEmpty() ? "" : byStars.get(0).nickname;
			StringBuilder rivals = new StringBuilder();
			for (Player q : byStars)
				if (q != me)
					rivals.append('\n').append(info(q));
			return "1\t" + reward + "\t" + champion + "\t" + reward + "\t" + champion + "\n" + info(me) + rivals
					+ "\n-1" + rivals;
		case "csReward":
			int type = num(p, "type");
			if (!me.rewards.add(type))
				return "already taken\t0";
			int starPlace = place(me, 2, false);
			return (type == 1 ? REGION : "country") + " place " + starPlace + "\t" + reward(starPlace);
		case "getCsFriedNianTop":
			me.damage += num(p, "damage");
			StringBuilder fried = new StringBuilder("" + me.damage);
			List<Player> byDamage = ranked(me, 3, false);
			for (Player q : byDamage.subList(0, Math.min(10, byDamage.size())))
				fried.append('\n').append(q.userId + "\t" + q.nickname + "\t" + q.damage);
			return fried.toString();
		}
		return null;
	}

	private List<String[]> activities() {
		List<String[]> list = new ArrayList<String[]>();
		for (int i = 1; data.containsKey("activity." + i); i++)
			list.add(data.getProperty("activity." + i).split("\\|"));
		return list;
	}

	/** "a:1,b:2" as rows "a TAB 1" and "b TAB 2". */
	private static String items(String list) {
		return list.replace(':', '\t').replace(',', '\n');
	}

	private static int num(Map<String, String> p, String name) {
		return Integer.parseInt(p.getOrDefault(name, "0"));
	}

	/** What is ranked: 0 game points, 1 CS points, 2 beat stars, 3 fried-nian damage. */
	private static int score(Player q, int what) {
		return what == 0 ? q.point : what == 1 ? q.csPoint : what == 2 ? q.beatStar : q.damage;
	}

	/** The players of me's game that have a score, best first; with sameScene, of me's scene only. */
	private List<Player> ranked(Player me, int what, boolean sameScene) {
		List<Player> list = new ArrayList<Player>();
		for (Player q : players.values())
			if (q.gameId == me.gameId && score(q, what) > (what < 2 ? -1 : 0)
					&& (!sameScene || q.sceneId == me.sceneId))
				list.add(q);
		list.sort((a, b) -> score(b, what) - score(a, what));
		return list;
	}

	/** 1 for the best; 0 when me has no score. */
	private int place(Player me, int what, boolean sameScene) {
		return ranked(me, what, sameScene).indexOf(me) + 1;
	}

	private static String row(Player q, int what, int place) {
		return q.userId + "\t" + q.nickname + "\t" + Math.max(0, score(q, what)) + "\t" + place;
	}

	private static String info(Player q) {
		return q.userId + "\t" + q.nickname + "\t" + q.level + "\t" + q.beatStar + "\t" + REGION;
	}

	/** Gold for a place: 100 for the first, 10 less for each place below, none past the tenth. */
	private static int reward(int place) {
		return place < 1 ? 0 : Math.max(0, 11 - place) * 10;
	}
}
