package com.caldanix.applockex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Registered by AppLockService for SCREEN_OFF. With relockafterscreen on it forgets the last
 * app, so the USER_PRESENT pass locks the top app again.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    final AppLockService service;

    ScreenOffReceiver(AppLockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PreferenceManager.getDefaultSharedPreferences(service).getBoolean("relockafterscreen", true)) {
            AppLockService.lastPackage = "";
        }
    }
}
