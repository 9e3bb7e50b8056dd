/*
 * Reads the statistics key stored in the app's manifest meta-data.
 */
package com.jallatro.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PubUtils {
	/** The Baidu statistics key in the manifest's meta-data BaiduMobAd_STAT_ID, or null. */
	public static String getBDID(Context context) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// A manifest with no meta-data gives a null bundle, and a missing key also gives null.
			return meta == null ? null : meta.getString("BaiduMobAd_STAT_ID");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
