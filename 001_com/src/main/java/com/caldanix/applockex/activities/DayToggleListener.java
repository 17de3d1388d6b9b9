/*
 * Keeps one weekday's lock setting in step with its checkbox: it enables or disables that day's
 * two related views and saves the state.
 */
package com.caldanix.applockex.activities;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

final class DayToggleListener implements CompoundButton.OnCheckedChangeListener {
  private final View view;
  final Setting setting;
  final int dayIndex;

  public DayToggleListener(Setting setting, int dayIndex, View view) {
    this.setting = setting;
    this.dayIndex = dayIndex;
    this.view = view;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Columns 1 and 2 of the day's row in dayViewIds are the views that only make sense while the
    // day is checked.
    view.findViewById(setting.dayViewIds[dayIndex][1]).setEnabled(isChecked);
    view.findViewById(setting.dayViewIds[dayIndex][2]).setEnabled(isChecked);
    // Key is the day index appended, e.g. "lock_day_3". commit() writes synchronously.
    PreferenceManager.getDefaultSharedPreferences(setting).edit()
        .putBoolean("lock_day_" + dayIndex, isChecked).commit();
  }
}
