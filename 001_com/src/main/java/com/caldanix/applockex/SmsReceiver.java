/*
 * Turns app locking on or off when the body of an incoming text equals a configured phrase. Each
 * PDU in the broadcast becomes one SmsMessage, whose trimmed body is compared case-insensitively
 * with the lock phrase and then the unlock phrase. A match updates autolock, the notification text
 * and AppLockService. Any throwable, such as one from missing extras, is swallowed, so the
 * receiver ends quietly.
 */
package com.caldanix.applockex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import com.caldanix.applockex.activities.Setting;

public class SmsReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{

		try
		{
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

			boolean remote_command_locking = settings.getBoolean("remote_lock", false);
			boolean remote_command_unlocking = settings.getBoolean("remote_unlock", false);

			if (remote_command_locking || remote_command_unlocking)
			{

				String locking = settings.getString("lock_phrase", "!superapplock!");
				String unlocking = settings.getString("unlock_phrase", "");

				// With both phrases empty no message can match, so the PDUs are not parsed.
				if (TextUtils.isEmpty(locking) && TextUtils.isEmpty(unlocking)) return;

				Bundle bundle = intent.getExtras();
				Object[] pdusObj = (Object[]) bundle.get("pdus");
				List<Object> pduList = Arrays.asList(pdusObj);

				for (Object p : pduList)
				{
					byte[] pdus = (byte[]) p;
					// Because each PDU is checked on its own, a phrase split across message parts
					// does not match.
					SmsMessage msg = SmsMessage.createFromPdu(pdus);
					String msgBody = msg.getMessageBody();

					if (msgBody != null)
					{
						msgBody = msgBody.trim();

						// The lock phrase is checked first, so a body equal to both phrases locks.
						if (remote_command_locking && !TextUtils.isEmpty(locking) && locking.equalsIgnoreCase(msgBody))
						{

							boolean all_apps = "all".equals(settings.getString("remote_lock_command", "all"));

							final SharedPreferences.Editor edit = settings.edit();
							edit.putBoolean("autolock", true).commit();
							// lock_all_apps is only ever set to true here; a remote_lock_command
							// other than all leaves its stored value as it was.
							if (all_apps) edit.putBoolean("lock_all_apps", all_apps).commit();
							Setting.updateLockNotificationMessage(context, all_apps?context.getString(R.string.all_apps_locked_by_remote):context.getString(R.string.super_applock_is_enabled_by_remote_control_));
							context.startService(new Intent(context, AppLockService.class));

						}
						else if (remote_command_unlocking && !TextUtils.isEmpty(unlocking) && unlocking.equalsIgnoreCase(msgBody))
						{
							settings.edit().putBoolean("autolock", false).commit();
							Setting.updateLockNotificationMessage(context, context.getString(R.string.super_applock_is_disabled_by_remote));
							context.stopService(new Intent(context, AppLockService.class));
						}
					}

				}

			}
		}
		catch (Throwable t)
		{
			
		}

	}

}
