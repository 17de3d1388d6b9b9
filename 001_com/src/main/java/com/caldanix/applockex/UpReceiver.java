/*
 * On a user-present or start-service broadcast, runs a daily update check and refreshes the lock
 * notification. When autolock is on, it also starts AppLockService with the relock-after-screen
 * choice as its isScreenOff extra.
 */
package com.caldanix.applockex;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.caldanix.applockex.activities.Setting;
import com.support.util.update.UpdateChecker;

public class UpReceiver extends BroadcastReceiver
{
			@Override
			public void onReceive(Context context, Intent intent)
			{

				// Action names are compared ignoring case; any other action does nothing.
				if (Intent.ACTION_USER_PRESENT.equalsIgnoreCase(intent.getAction())
				    || "com.androidapps.intent.action.USER_PRESENT".equalsIgnoreCase(intent.getAction())
				    || "com.caldanix.applockex.action.START_SERVICE".equalsIgnoreCase(intent.getAction())
				    || "com.teslacoilsw.widgetlocker.intent.UNLOCKED".equalsIgnoreCase(intent.getAction()))
				{
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
					long last_check_time = sp.getLong("last_version_check_time", 0);
					// 1000*60*60*24 is 86,400,000 ms, so the check runs at most once per day; a
					// stored 0 makes the first broadcast check at once.
					if (last_check_time + 1000L * 60L * 60L * 24L < System.currentTimeMillis())
					{
						// The time is saved before checking, so a failing check still waits a full
						// day before the next try.
						sp.edit().putLong("last_version_check_time", System.currentTimeMillis()).commit();
						new UpdateChecker(context, sp.getString("update_version_url", "https://updates.example/version.txt"),
								sp.getString("update_notice_url", "https://updates.example/notification.txt")).checkForUpdates();

					}

					boolean showNotification = sp.getBoolean("notification2", true);
					if (showNotification) Setting.updateLockNotification(context);

					boolean enableOnBoot = sp.getBoolean("autolock", true);
					if (enableOnBoot)
					{

						Intent serviceSchedule = new Intent(context, AppLockService.class);
						boolean relockAfterScreen = sp.getBoolean("relockafterscreen", true);
						serviceSchedule.putExtra("isScreenOff", relockAfterScreen);
						// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent
						// with the same target and request code, so the current isScreenOff value
						// is delivered.
						PendingIntent intentSchedule = PendingIntent.getService(context, 0, serviceSchedule, PendingIntent.FLAG_UPDATE_CURRENT);
						try
						{
							intentSchedule.send();
						}
						catch (PendingIntent.CanceledException e)
						{
							Log.e(getClass().toString(), e.getMessage(), e);
						}
					}

				}
			}
	}
