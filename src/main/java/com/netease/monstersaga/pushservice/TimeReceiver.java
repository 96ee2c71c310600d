/*
 * Receives the alarm broadcasts set by PushManager and posts one notification with the message
 * from the intent extra, using the app name as title, lights, sound and vibration; tapping it
 * opens MonsterSaga.
 */
package com.netease.monstersaga.pushservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.monstersaga.MonsterSaga;
import com.netease.monstersaga.R;

public class TimeReceiver extends BroadcastReceiver { 
    /**
     * Increments after each notification, so every notification gets its own ID and none replaces
     * another; the count starts again at 1000 when the process restarts.
     */
    private static int messageNotificationID = 1000;
    
    @Override 
    public void onReceive(Context context, Intent intent) { 
    	// String concatenation turns a missing extra into the text "null" rather than a null
    	// reference.
    	String message = "" + intent.getStringExtra("message");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        n.icon = R.drawable.ic_launcher;
        n.tickerText = message;
        n.when = System.currentTimeMillis();
        n.defaults |= Notification.DEFAULT_LIGHTS;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.flags |= Notification.FLAG_SHOW_LIGHTS;
        Intent notificationIntent = new Intent(context, MonsterSaga.class);
        // Uses request code 0 and no flags, so every notification shares the same PendingIntent,
        // which launches MonsterSaga.
        PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        // recoverBuilder carries over the icon, ticker, time, defaults and flags set above, and
        // the chain then adds the title, text and tap intent.
        n = Notification.Builder.recoverBuilder(context, n).setContentTitle(context.getText(R.string.app_name))
                .setContentText(message).setContentIntent(contentItent).build();
        notificationManager.notify(messageNotificationID++, n);
    } 
}
