/*
 * Checks that TimeReceiver turns each alarm broadcast into its own notification: titled
 * MonsterSaga, with the message as text and ticker, auto-cancelling, and opening the game
 * activity. Two broadcasts must leave two notifications.
 */
package com.netease.monstersaga.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.monstersaga.MonsterSaga;
import com.netease.monstersaga.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TimeReceiverTest {

	@Test
	public void eachAlarmPostsItsOwnNotificationThatOpensTheGameEvenWithNoGameActivity() throws Exception {
		// The alarm may fire in a new process, where no game activity has been created.
		Field gameContext = Cocos2dxActivity.class.getDeclaredField("sContext");
		// The static game context is set to null through reflection, so the receiver has to work
		// with the context passed to onReceive alone.
		gameContext.setAccessible(true);
		gameContext.set(null, null);
		Context app = RuntimeEnvironment.getApplication();
		new TimeReceiver().onReceive(app, new Intent(app, TimeReceiver.class).putExtra("message", "energy full"));
		new TimeReceiver().onReceive(app, new Intent(app, TimeReceiver.class).putExtra("message", "come back"));

		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Two notifications mean the second broadcast did not replace the first.
		assertEquals(2, notifications.size());
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("MonsterSaga", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("energy full", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("energy full", n.tickerText.toString());
		assertEquals(R.drawable.ic_launcher, n.getSmallIcon().getResId());
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(MonsterSaga.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("come back", notifications.getAllNotifications().get(1).tickerText.toString());
	}
}
