/*
 * Launch activity that hands its lifecycle to PaySdk: PaySdk is initialised once on create, then
 * told of every resume and pause.
 */
package com.sixwaves.fishepic;

import android.app.Activity;
import android.os.Bundle;

import com.jallatro.mpay.PaySdk;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PaySdk.initPaySdk(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PaySdk.onResume(this);
	}

	@Override
	protected void onPause() {
		// The order is the reverse of onResume: PaySdk is told before super.onPause runs, whereas
		// onResume calls super first.
		PaySdk.onPause(this);
		super.onPause();
	}
}
