package com.sixwaves;

/**
 * Stand-in for the game engine's native bridge (not the engine): keeps what PaySdk sets, and the
 * heart recovery time in seconds that the engine would report, which its caller sets.
 */
public class JallatroInterface {
	public static boolean isShowShopPurchaseLabel, isShowPurchaseSurePanel, controlGiftsDialog;
	public static boolean isDianxinVersion, isShowNormalExitDialog;
	public static int heartRecoveryTime;

	public static void nativeSetIsShowShopPurchaseLabel(boolean b) {
		isShowShopPurchaseLabel = b;
	}

	public static void nativeSetIsShowPurchaseSurePanel(boolean b) {
		isShowPurchaseSurePanel = b;
	}

	public static void nativeSetControlGiftsDialog(boolean b) {
		controlGiftsDialog = b;
	}

	public static void nativeSetIsDianxinVersion(boolean b) {
		isDianxinVersion = b;
	}

	public static void nativeSetIsShowNormalExitDialog(boolean b) {
		isShowNormalExitDialog = b;
	}

	public static int nativeGetHeartRecoveryTime() {
		return heartRecoveryTime;
	}
}
