/*
 * Phone state listener for AppLockService that, once a call starts ringing, schedules a
 * LockAfterCallTask 2500 ms later.
 */
package com.caldanix.applockex;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class IncomingCallListener extends PhoneStateListener {
    final AppLockService owner;
    
    IncomingCallListener(AppLockService appLockService) {
        owner = appLockService;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(owner);
        // Both preferences are read on every state change, so toggling either one applies at once;
        // autolock defaults to on and l-incoming to off.
        boolean autoLock = sp.getBoolean("autolock", true);
        boolean lockOnRinging = sp.getBoolean("l-incoming", false);
        if (autoLock && lockOnRinging && state == TelephonyManager.CALL_STATE_RINGING) {
            // Each RINGING event with both preferences enabled schedules its own task.
            new Handler().postDelayed(new LockAfterCallTask(this), 2500);
        }
    }
}
