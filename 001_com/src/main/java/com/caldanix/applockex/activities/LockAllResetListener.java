/*
 * On any button, stores false under the preference key taken from the lock_all_apps string
 * resource.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.caldanix.applockex.R;

final class LockAllResetListener implements DialogInterface.OnClickListener {
  private final SharedPreferences preferences;
  private final Setting setting;

  LockAllResetListener(Setting setting, SharedPreferences preferences) {
    this.setting = setting;
    this.preferences = preferences;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The key is read from resources, so it must match the key the preference itself uses.
    preferences.edit().putBoolean(setting.getString(R.string.lock_all_apps), false).commit();
  }
}
