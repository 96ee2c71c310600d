/*
 * Runs ActionBroadCast's onReceive under Robolectric and checks, through the notification
 * manager's shadow, that afterwards only notification 124 is left, with the expected title, text,
 * small icon and tap target.
 */
package com.netease.touchparkour;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.monstersaga.MonsterSaga;
import com.netease.monstersaga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionBroadCastTest {

	@Test
	public void broadcastReplacesEarlierNotificationsWithNotification124() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// An unrelated notification is posted first, so the count of 1 below shows the receiver
		// removes it rather than only adding its own.
		manager.notify(1000, new Notification());
		new ActionBroadCast().onReceive(app, new Intent(app, ActionBroadCast.class));

		assertEquals(1, shadowOf(manager).size());
		Notification n = shadowOf(manager).getNotification(124);
		assertEquals("指尖跑酷", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("快来偷练手上功夫！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.logo, n.getSmallIcon().getResId());
		// The shadow returns the intent wrapped in the PendingIntent, so this checks that a tap
		// opens the MonsterSaga activity.
		assertEquals(MonsterSaga.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
