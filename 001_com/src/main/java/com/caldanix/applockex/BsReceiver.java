/*
 * Reacts to broadcasts by refreshing the lock notification when the notification2 preference is
 * on. Only for the boot-completed action, and only with autolock on, does it also start
 * AppLockService through a PendingIntent.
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

public class BsReceiver extends BroadcastReceiver
{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);

				boolean showNotification=prefs.getBoolean("notification2", true);
				// This runs for every delivered action, not only boot.
				if(showNotification) Setting.updateLockNotification(context);

				boolean enableOnBoot=prefs.getBoolean("autolock", true);
				if(enableOnBoot && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
					Intent serviceSchedule=new Intent(context, AppLockService.class);
					PendingIntent intentSchedule=PendingIntent.getService(context, 0, serviceSchedule, PendingIntent.FLAG_UPDATE_CURRENT);
					try
					{
						// Sending the service PendingIntent starts AppLockService; a cancelled
						// intent is only logged.
						intentSchedule.send();
					}
					catch (PendingIntent.CanceledException e)
					{
						Log.e(getClass().toString(), e.getMessage(), e);
					}
				}
			}
	}
