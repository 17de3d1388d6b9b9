/*
 * Turns off the reminder notification from a dialog button. It saves "notification2" as false,
 * unchecks the preference on screen, starts AppLockService with the BACKGROUND action, and cancels
 * the notification whose id is R.layout.pin_screen.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.caldanix.applockex.AppLockService;
import com.caldanix.applockex.R;

final class ReminderDialogListener implements DialogInterface.OnClickListener {
  private final Preference preference;
  private final Setting setting;

  ReminderDialogListener(Setting setting, Preference preference) {
    this.setting = setting;
    this.preference = preference;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    PreferenceManager.getDefaultSharedPreferences(setting).edit().putBoolean("notification2",
        false).commit();

    ((CheckBoxPreference) preference).setChecked(false);
    // The action string is set before setClass, so the service is named explicitly and the action
    // arrives as the intent's action.
    Intent intent = new Intent("com.caldanix.applockex.BACKGROUND");
    intent.setClass(setting, AppLockService.class);
    setting.startService(intent);
    setting.notificationManager.cancel(R.layout.pin_screen);
  }
}
