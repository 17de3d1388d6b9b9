/*
 * Turns locking on when its broadcast arrives: it commits autolock as true, starts AppLockService
 * and refreshes the lock notification. The widgets use it as their click target while locking is
 * off.
 */
package com.caldanix.applockex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.caldanix.applockex.activities.Setting;

public class EnableLock extends BroadcastReceiver
{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor edit = settings.edit();
				edit.putBoolean("autolock", true);
				edit.commit();
				context.startService(new Intent(context, AppLockService.class));
				Setting.updateLockNotification(context);
			}
	}
