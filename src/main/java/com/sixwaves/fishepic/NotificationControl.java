/*
 * Posts one reminder of a series carried in the intent and chains the next one. The index n is
 * kept in the "notification" shared preferences, not in the intent, and onCreate only reads it, so
 * whoever schedules the series must store it through saveCurrentNotificationNumber. Every reminder
 * of the series uses notification id 1, so each replaces the one before. post is shared with
 * NotificationControlOfPower, which uses id 2.
 */
package com.sixwaves.fishepic;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jallatro.mpay.PaySdk;
import com.jallatro.utils.PubUtils;

/**
 * Started by PaySdk's alarm: posts reminder n from the intent's title and content, schedules
 * reminder n + 1 while any remain, and finishes.
 */
public class NotificationControl extends Activity {
	public static void saveCurrentNotificationNumber(Context context, int number) {
		// commit() writes synchronously, so the index is stored before the next alarm can start
		// this activity again.
		context.getSharedPreferences("notification", MODE_PRIVATE).edit().putInt("number", number).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String[] title = intent.getStringArrayExtra("title");
		String[] content = intent.getStringArrayExtra("content");
		// Gives 0 when nothing has been saved; an index at or past title.length, or a content
		// array shorter than title, throws ArrayIndexOutOfBoundsException.
		int n = getSharedPreferences("notification", MODE_PRIVATE).getInt("number", 0);
		post(this, 1, title[n], content[n]);
		// With three titles and n = 2, the test 3 < 3 fails, so nothing more is scheduled after
		// the last reminder.
		if (n + 1 < title.length)
			PaySdk.showNotification(this, intent.getLongArrayExtra("delayTimeMills"), title, content, n + 1);
		finish();
	}

	/** Posts a reminder that opens MainActivity when tapped. */
	static void post(Context context, int id, String title, String text) {
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
		// The icon is looked up by resource name at run time; setAutoCancel removes the reminder
		// once it is tapped.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(PubUtils.getIdentifier(context, "icon", "drawable")).setContentTitle(title)
				.setContentText(text).setContentIntent(open).setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
