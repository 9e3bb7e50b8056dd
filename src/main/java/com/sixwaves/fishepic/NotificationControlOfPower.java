/*
 * Posts a fixed reminder under notification id 2, so it never replaces NotificationControl's id-1
 * series, then closes without showing any screen.
 */
package com.sixwaves.fishepic;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by PaySdk's alarm when the hearts have recovered: posts that reminder and finishes.
 */
public class NotificationControlOfPower extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationControl.post(this, 2, "体力已恢复", "萌主，您的体力已经满了，快来继续闯关吧！");
		finish();
	}
}
