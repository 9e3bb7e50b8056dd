/*
 * Device and app helpers used by the pay and dialog code: an id for the device, the version code,
 * resource lookup by name, connectivity, toasts and the SIM operator.
 */
package com.jallatro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class PubUtils {
	/** The device's IMEI, or its Android id where the IMEI can't be read. */
	public static String getIMEI(Context context) {
		try {
			// Without phone permission this throws SecurityException, and some devices return null
			// or ""; both fall back to ANDROID_ID.
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (imei != null && imei.length() > 0)
				return imei;
		} catch (SecurityException e) {
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static int getVserionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Any failure gives 0, so UpdateGame treats any positive server version as newer.
			return 0;
		}
	}

	public static String getPackageLabel(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static int getIdentifier(Context context, String name, String type) {
		// Gives 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean IsHaveInternet(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showTextToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** The SIM's operator: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or other. */
	public static int getPhoneNumberType(Context context) {
		String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// The operator code is a three-digit country part followed by a network part; only codes
		// starting with 460 and at least five characters long are read further.
		if (op == null || !op.startsWith("460") || op.length() < 5)
			return 0;
		// Only the network part is compared: "46001" gives "01" and returns 2, while a three-digit
		// part such as "460011" matches no case and returns 0.
		switch (op.substring(3)) {
		case "00": case "02": case "04": case "07":
			return 1;
		case "01": case "06": case "09":
			return 2;
		case "03": case "05": case "11":
			return 3;
		}
		return 0;
	}
}
