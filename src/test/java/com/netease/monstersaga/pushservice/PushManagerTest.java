/*
 * Tests the local push alarms that the game sets when it is paused and clears when it resumes.
 * launch starts the activity, then writes the preference values the push code reads and the two
 * push texts. alarm finds one scheduled alarm by its request code and checks its type, three-day
 * repeat, TimeReceiver target and message. Code 1000 is the energy-full alarm and 1001 the
 * come-back alarm.
 */
package com.netease.monstersaga.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.monstersaga.MonsterSaga;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

	private ActivityController<MonsterSaga> launch(int isCanPush, int energy) {
		ActivityController<MonsterSaga> game = Robolectric.buildActivity(MonsterSaga.class).setup();
		// Push is on when IsCanPush is 1; energy is given out of a maximum of 10, with one point
		// every 300 s.
		game.get().getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0).edit().putInt("IsCanPush", isCanPush)
				.putInt("UserEnergy", energy).putInt("UserEnergyMax", 10).putInt("UserEnergyInterval", 300).commit();
		Cocos2dxHelper.setStringForKey("Push_Text_1", "come back");
		Cocos2dxHelper.setStringForKey("Push_Text_2", "energy full");
		return game;
	}

	private ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	/** The alarm with this request code, checked to be an RTC alarm for TimeReceiver every three days with message. */
	private ScheduledAlarm alarm(List<ScheduledAlarm> scheduled, int code, String message) {
		for (ScheduledAlarm alarm : scheduled) {
			if (shadowOf(alarm.operation).getRequestCode() == code) {
				assertEquals(AlarmManager.RTC, alarm.type);
				// Three days are 3 × 86,400,000 = 259,200,000 ms.
				assertEquals(3L * 24 * 60 * 60 * 1000, alarm.interval);
				Intent intent = shadowOf(alarm.operation).getSavedIntent();
				assertEquals(TimeReceiver.class.getName(), intent.getComponent().getClassName());
				assertEquals(message, intent.getStringExtra("message"));
				return alarm;
			}
		}
		throw new AssertionError("no alarm " + code);
	}

	@Test
	public void pausingSchedulesTheEnergyAndCallbackAlarms() {
		ActivityController<MonsterSaga> game = launch(1, 5);
		long before = System.currentTimeMillis();
		game.pause();
		long after = System.currentTimeMillis();

		List<ScheduledAlarm> scheduled = alarms(game.get()).getScheduledAlarms();
		assertEquals(2, scheduled.size());
		long energyAt = alarm(scheduled, 1000, "energy full").triggerAtTime;
		// Energy 5 of 10 at 300 s a point needs (10 − 5) × 300 = 1500 s, that is 1,500,000 ms
		// after the pause. The clock is read before and after the pause to bound it.
		assertTrue(energyAt >= before + 1500000 && energyAt <= after + 1500000);
		// The come-back alarm fires at 20:00 local time three days from today.
		long eightPm = LocalDate.now().plusDays(3).atTime(20, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertEquals(eightPm, alarm(scheduled, 1001, "come back").triggerAtTime);
	}

	@Test
	public void pausingSchedulesNothingWithPushOffAndNoEnergyAlarmWhenFull() {
		// With IsCanPush 0, a pause schedules no alarm at all.
		ActivityController<MonsterSaga> game = launch(0, 5);
		game.pause();
		assertTrue(alarms(game.get()).getScheduledAlarms().isEmpty());

		// With energy already at its maximum of 10, only the come-back alarm is set.
		ActivityController<MonsterSaga> full = launch(1, 10);
		full.pause();
		List<ScheduledAlarm> scheduled = alarms(full.get()).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		alarm(scheduled, 1001, "come back");
	}

	@Test
	public void resumingClearsNotificationsAndCancelsTheAlarms() {
		ActivityController<MonsterSaga> game = launch(1, 5);
		game.pause();
		NotificationManager notifications = (NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification is posted by hand to check that resume clears every notification, not
		// only those the alarms posted.
		notifications.notify(1, new Notification());
		assertEquals(2, alarms(game.get()).getScheduledAlarms().size());

		game.resume();
		assertTrue(alarms(game.get()).getScheduledAlarms().isEmpty());
		assertEquals(0, shadowOf(notifications).size());
	}
}
