/*
 * Schedules local reminder alarms when the game goes to the background and clears them when it
 * becomes active again. applicationDidEnterBackground reads the push switch and the energy values
 * from native code through ShareManager. While energy is below its maximum, it sets a repeating
 * alarm for the moment energy would be full, and it always sets a return reminder three days out
 * at 20:00. Both alarms broadcast to TimeReceiver, which shows the notification.
 * applicationDidBecomeActive clears all notifications and cancels every alarm whose request code
 * falls in 1000 to 1002.
 */
package com.netease.monstersaga.pushservice;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.monstersaga.MonsterSaga;
import com.netease.monstersaga.ShareManager;

import java.util.Calendar;
import java.util.TimeZone;

public class PushManager {
	private static PushManager instance = null;
	/**
	 * Created lazily on first call; the scheduling methods are all static and do not use this
	 * instance.
	 */
	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public static final int DAILY_TIME_PM_HOUR = 20;
	public static final int DAILY_TIME_PM_MIN = 0;

	public static final int DAILY_TIME_AM_HOUR = 12;
	public static final int DAILY_TIME_AM_MIN = 30;

	/**
	 * Three days in milliseconds is 259,200,000, which fits in an int.
	 */
	public static final int DAILY_TIME_INTERVAL = 3 * 24 * 60 * 60 * 1000;

	public static final int ALARM_ENERGY_CODE = 1000;
	/**
	 * Request codes separate the two alarms: 1000 for energy and 1001 for the return reminder; the
	 * cancel loop covers 1000 through 1002.
	 */
	public static final int ALARM_CALLBACK_CODE = ALARM_ENERGY_CODE + 1;

	public static void applicationDidEnterBackground() {
		int isCanPush = ShareManager.GetIntForKey("IsCanPush"); 
		// A value of zero skips all scheduling, so any alarms left from before stay as they are.
		if (isCanPush != 0) {
			Log.i("push", "push switch is on");
			AlarmManager alarmMgr = (AlarmManager) MonsterSaga.getContext().getSystemService(Context.ALARM_SERVICE);

			int userEnergyMax = ShareManager.GetIntForKey("UserEnergyMax");
			int userEnergy = ShareManager.GetIntForKey("UserEnergy"); 

			if (userEnergy < userEnergyMax) {
				int userEnergyInterval = ShareManager.GetIntForKey("UserEnergyInterval");
				// Computed in int: with an interval of 300 s, a maximum of 50 and energy at 40,
				// this is 300 * 10 * 1000 = 3,000,000 ms, or 50 minutes; products above
				// 2,147,483,647 ms wrap before they are added to the long time.
				int lastTime = userEnergyInterval * (userEnergyMax - userEnergy) * 1000;
				long timeOnNext = System.currentTimeMillis() + lastTime;

				Intent intent = new Intent(MonsterSaga.getContext(), TimeReceiver.class);
				intent.putExtra("message", ShareManager.LanguageForKey("Push_Text_2"));
				// FLAG_UPDATE_CURRENT reuses the PendingIntent for the same request code and
				// updates its message, so going to the background again replaces the earlier
				// energy alarm instead of adding a second one.
				PendingIntent pending = PendingIntent.getBroadcast(MonsterSaga.getContext(), ALARM_ENERGY_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// An RTC alarm does not wake the device, and after the first firing it repeats
				// every three days.
				alarmMgr.setRepeating(AlarmManager.RTC, timeOnNext, DAILY_TIME_INTERVAL, pending);
				Log.i("energy", "alarm will start at " + timeOnNext);

			}

			int CALLBACK_ALARM_COUNT = 1;
			// Each slot i is scheduled under request code 1001 + i, so raising the count past 2
			// would use codes that the cancel loop never reaches.
			Long[] timeOnNextCallpack = new Long[CALLBACK_ALARM_COUNT];
			Calendar ca = Calendar.getInstance();
			ca.setTimeInMillis(System.currentTimeMillis());

			//天数加3
			ca.set(Calendar.DAY_OF_YEAR, ca.get(Calendar.DAY_OF_YEAR) + 3);
			ca.set(Calendar.HOUR_OF_DAY, DAILY_TIME_PM_HOUR);
			ca.set(Calendar.MINUTE, DAILY_TIME_PM_MIN);
			ca.set(Calendar.SECOND, 0);
			ca.set(Calendar.MILLISECOND, 0);
			ca.setTimeZone(TimeZone.getDefault());
			timeOnNextCallpack[0] = ca.getTimeInMillis();
			
			for (int i = 0; i < CALLBACK_ALARM_COUNT; i = i + 1) {
				Intent intent = new Intent(MonsterSaga.getContext(), TimeReceiver.class);
				intent.putExtra("message", ShareManager.LanguageForKey("Push_Text_1"));

				PendingIntent pending = PendingIntent.getBroadcast(MonsterSaga.getContext(), ALARM_CALLBACK_CODE + i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmMgr.setRepeating(AlarmManager.RTC, timeOnNextCallpack[i], DAILY_TIME_INTERVAL, pending);

				Log.i("call back", "alarm will start at " + timeOnNextCallpack[i]);
			}
		}

	}

	public static void applicationDidBecomeActive() {
		// Clears every notification that TimeReceiver has posted for this app.
		NotificationManager notificationManager = (NotificationManager) MonsterSaga.getContext().getSystemService(MonsterSaga.getContext().NOTIFICATION_SERVICE);
		notificationManager.cancelAll();

		AlarmManager alarmMgr = (AlarmManager) MonsterSaga.getContext().getSystemService(Context.ALARM_SERVICE);
		// Extras take no part in PendingIntent matching, so this bare intent to TimeReceiver
		// matches the scheduled ones by component and request code.
		Intent intent = new Intent(MonsterSaga.getContext(), TimeReceiver.class);

		for (int i = 0; i < 3; i = i + 1) {
			// FLAG_NO_CREATE returns null when no PendingIntent exists for that code, so only
			// alarms that were actually scheduled get cancelled.
			PendingIntent pending = PendingIntent.getBroadcast(MonsterSaga.getContext(), ALARM_ENERGY_CODE + i, intent, PendingIntent.FLAG_NO_CREATE);
			if (pending != null) {
				alarmMgr.cancel(pending);
				// The PendingIntent is cancelled as well as the alarm, so a later getBroadcast
				// creates a fresh one.
				pending.cancel();
				Log.i("alarm", "cancel alarm " + (ALARM_ENERGY_CODE + i));
			}
		}
	}
}
