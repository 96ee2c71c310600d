/*
 * Receives broadcasts, logging a running count, and posts one notification that opens the
 * MonsterSaga activity when tapped.
 */
package com.netease.touchparkour;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.netease.monstersaga.MonsterSaga;
import com.netease.monstersaga.R;

public class ActionBroadCast extends BroadcastReceiver{
	
	/**
	 * Static, so the count is shared by every receiver instance but resets when the process
	 * restarts; the post-increment logs 0 first.
	 */
	private static int messageCount = 0;
	public void showNotification(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// Clears all of this app's notifications, not only id 124, before the new one is posted.
		manager.cancelAll();
		
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon);
		
		Intent intent = new Intent(context, MonsterSaga.class);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 123, so a tap
        // always uses this fresh intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 123,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);		
		Notification n = new Notification.Builder(context)
        .setContentTitle("指尖跑酷")
        .setContentText("快来偷练手上功夫！")
        .setSmallIcon(R.drawable.logo)
        .setLargeIcon(bmp)
        .setTicker("快来偷练手上功夫！")
        .setWhen(System.currentTimeMillis())
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
        .build();
		// The fixed id 124 makes a repeated post replace the shown notification instead of adding
		// another.
		manager.notify(124, n);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("ActionBroadCast", "New Message !"+(messageCount++));
		showNotification(context);
	}
}
