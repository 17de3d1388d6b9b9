/*
 * Saves the inverse of its checkbox as "lock_everyday" and then refreshes the day table. It
 * mirrors EverydayOnListener, which saves the state directly.
 */
package com.caldanix.applockex.activities;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

final class EverydayOffListener implements CompoundButton.OnCheckedChangeListener {
  private final View view;
  final Setting setting;

  EverydayOffListener(Setting setting, View view) {
    this.setting = setting;
    this.view = view;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    PreferenceManager.getDefaultSharedPreferences(setting).edit()
        .putBoolean("lock_everyday", !isChecked).commit();
    // Runs after the commit, so the stored value is already written when the refresh is called.
    setting.updateDayTableVisibility(view);
  }
}
