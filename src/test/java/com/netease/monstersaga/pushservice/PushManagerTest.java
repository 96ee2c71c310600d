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
		game.get().getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0).edit().putInt("IsCanPush", isCanPush)
				.putInt("UserEnergy", energy).putInt("UserEnergyMax", 10).putInt("UserEnergyInterval", 300).commit();
		Cocos2dxHelper.setStringForKey("Push_Text_1", "come back");
		Cocos2dxHelper.setStringForKey("Push_Text_2", "energy full");
		return game;
	}

	private ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	private ScheduledAlarm alarm(List<ScheduledAlarm> scheduled, int code) {
		for (ScheduledAlarm alarm : scheduled) {
			if (shadowOf(alarm.operation).getRequestCode() == code) {
				return alarm;
			}
		}
		return null;
	}

	private void assertAlarm(ScheduledAlarm alarm, int code, String message, long triggerAt) {
		assertEquals(AlarmManager.RTC, alarm.type);
		assertEquals(triggerAt, alarm.triggerAtTime);
		assertEquals(3L * 24 * 60 * 60 * 1000, alarm.interval);
		assertEquals(code, shadowOf(alarm.operation).getRequestCode());
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TimeReceiver.class.getName(), intent.getComponent().getClassName());
		assertEquals(message, intent.getStringExtra("message"));
	}

	@Test
	public void pausingSchedulesTheEnergyAndCallbackAlarms() {
		ActivityController<MonsterSaga> game = launch(1, 5);
		long before = System.currentTimeMillis();
		game.pause();
		long after = System.currentTimeMillis();

		List<ScheduledAlarm> scheduled = alarms(game.get()).getScheduledAlarms();
		assertEquals(2, scheduled.size());
		ScheduledAlarm energy = alarm(scheduled, 1000);
		assertTrue(energy.triggerAtTime >= before + 1500000 && energy.triggerAtTime <= after + 1500000);
		assertAlarm(energy, 1000, "energy full", energy.triggerAtTime);
		long eightPm = LocalDate.now().plusDays(3).atTime(20, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertAlarm(alarm(scheduled, 1001), 1001, "come back", eightPm);
	}

	@Test
	public void pausingSchedulesNothingWithPushOffAndNoEnergyAlarmWhenFull() {
		ActivityController<MonsterSaga> game = launch(0, 5);
		game.pause();
		assertTrue(alarms(game.get()).getScheduledAlarms().isEmpty());

		ActivityController<MonsterSaga> full = launch(1, 10);
		full.pause();
		List<ScheduledAlarm> scheduled = alarms(full.get()).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(1001, shadowOf(scheduled.get(0).operation).getRequestCode());
	}

	@Test
	public void resumingClearsNotificationsAndCancelsTheAlarms() {
		ActivityController<MonsterSaga> game = launch(1, 5);
		game.pause();
		NotificationManager notifications = (NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE);
		notifications.notify(1, new Notification());
		assertEquals(2, alarms(game.get()).getScheduledAlarms().size());

		game.resume();
		assertTrue(alarms(game.get()).getScheduledAlarms().isEmpty());
		assertEquals(0, shadowOf(notifications).size());
	}
}
