/*
 * Starts call-state monitoring for each outgoing-call broadcast, but only when both autolock
 * (default on) and l-outgoing (default off) are set.
 */
package com.caldanix.applockex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class OutgoingCallsReceiver extends BroadcastReceiver
{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				SharedPreferences settings=PreferenceManager.getDefaultSharedPreferences(context);
				if(!settings.getBoolean("autolock", true)) return;
				if(!settings.getBoolean("l-outgoing", false)) return;
				final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// A fresh CallStateListener gets this broadcast's intent and the TelephonyManager,
				// so it can read the dialed number and unregister itself later.
				tm.listen(new CallStateListener(this,settings,context,intent,tm),PhoneStateListener.LISTEN_CALL_STATE);
			}
	}
