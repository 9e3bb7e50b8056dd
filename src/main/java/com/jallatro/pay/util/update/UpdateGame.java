/*
 * Checks the pay server for a newer build and starts its download. setShowUpgrade compares the
 * reply's version with the installed one and hands the fields to an IShowUpgrade; download queues
 * the file with DownloadManager.
 */
package com.jallatro.pay.util.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.jallatro.mpay.SendCode;
import com.jallatro.utils.PubUtils;

/**
 * Asks the pay server for the newest version, and downloads it.
 */
public class UpdateGame {
	private final Activity activity;

	public UpdateGame(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The server answers "versionCode TAB updateType TAB url TAB title TAB content TAB apkName";
	 * show is true only when that version is newer than this one's.
	 */
	public void setShowUpgrade(final IShowUpgrade showUpgrade) {
		SendCode.get(new SendCode.Answer() {
			public void on(String text) {
				// A failed request gives "", which is one field, so the handler is not called; the
				// same holds for any reply without exactly six fields.
				String[] f = text.split("\t");
				if (f.length == 6)
					showUpgrade.showUpgrade(Integer.parseInt(f[0]) > PubUtils.getVserionCode(activity), f[2], f[1],
							f[3], f[4], f[5]);
			}
		}, "newestVersion", "vc", "" + PubUtils.getVserionCode(activity));
	}

	public void updateDownLoad(String url, String version, String label) {
		// The saved file is named after the url's last path segment, so ".../files/game.apk" is
		// saved as game.apk.
		download(activity, url, label + " " + version, Uri.parse(url).getLastPathSegment());
	}

	/** Hands url to Android's DownloadManager, saved as apkName in Downloads. */
	public static void download(Context context, String url, String title, String apkName) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setTitle(title)
				.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
