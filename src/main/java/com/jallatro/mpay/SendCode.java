/*
 * Sends requests to the pay server and turns the text replies into callbacks. get builds the
 * query, fetches it on one shared worker thread and posts the reply body to the main thread. items
 * parses tab rows into a map for a SendCodeResult, and storeConfig passes the raw text to PaySdk.
 */
package com.jallatro.mpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the pay server in the background, one request at a time; the answers come back on the main
 * thread in the order asked.
 */
public class SendCode {
	/**
	 * One worker runs the fetches in turn, so a slow reply delays every later request.
	 */
	private static final ExecutorService queue = Executors.newSingleThreadExecutor();

	public interface Answer {
		void on(String text);
	}

	/** Gets BASE_URL with action and the name, value pairs; a server out of reach answers "". */
	public static void get(final Answer answer, String action, String... params) {
		final StringBuilder query = new StringBuilder(Const.BASE_URL + "?action=" + action);
		// params must be name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// here, before anything is queued. Only values are encoded, so get(a, "payCode", "code",
		// "A B") asks for "?action=payCode&code=A+B".
		for (int i = 0; i < params.length; i += 2)
			query.append('&').append(params[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
		// The Handler is bound to the main looper, so the answer is always delivered there,
		// whichever thread called get.
		final Handler main = new Handler(Looper.getMainLooper());
		queue.execute(new Runnable() {
			public void run() {
				// Any exception leaves text empty, so the answer can't tell a failed request from
				// an empty reply.
				String text = "";
				try (InputStream in = new URL(query.toString()).openStream()) {
					text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				} catch (Exception e) {
				}
				final String reply = text;
				main.post(new Runnable() {
					public void run() {
						answer.on(reply);
					}
				});
			}
		});
	}

	/** Rows "item TAB count" as a map. */
	private static Answer items(final SendCodeResult cb) {
		return new Answer() {
			public void on(String text) {
				HashMap<String, Integer> map = new HashMap<String, Integer>();
				// "" splits into one empty row with no tab, so a failed request yields an empty
				// map. "gold\t3\ngem\t1" yields {gold=3, gem=1}, and a repeated item keeps its
				// last count.
				for (String row : text.split("\n"))
					if (row.contains("\t"))
						map.put(row.split("\t")[0], Integer.parseInt(row.split("\t")[1]));
				cb.getCodeItem(map);
			}
		};
	}

	public void payCode(String code, Context context, String appid, String gameid, String imei, int vc,
			SendCodeResult cb) {
		get(items(cb), "payCode", "code", code, "appid", appid, "gameid", gameid, "imei", imei, "vc", "" + vc);
	}

	public void serverConfig(String appid, String gameid, String imei, int vc, SendCodeResult cb) {
		get(items(cb), "serverConfig", "appid", appid, "gameid", gameid, "imei", imei, "vc", "" + vc);
	}

	public void storeConfig(String appid, String gameid, String imei, int vc) {
		get(new Answer() {
			public void on(String text) {
				// The reply goes to PaySdk as it came, "" included when the server was out of
				// reach.
				PaySdk.setStoreConfig(text);
			}
		}, "storeConfig", "appid", appid, "gameid", gameid, "imei", imei, "vc", "" + vc);
	}
}
