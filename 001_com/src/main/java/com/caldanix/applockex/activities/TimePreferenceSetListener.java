package com.caldanix.applockex.activities;

import android.app.TimePickerDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TimePicker;

/**
 * Saves the time chosen in the picker under the key as minutes after midnight, then redraws the
 * row's time text.
 */
final class TimePreferenceSetListener implements TimePickerDialog.OnTimeSetListener {

  private final String key;
  private final View item;
  final TimePreferenceClickListener owner;

  TimePreferenceSetListener(TimePreferenceClickListener owner, String key, View item) {
    this.owner = owner;
    this.key = key;
    this.item = item;
  }

  @Override
  public final void onTimeSet(TimePicker view, int hour, int minute) {
    // 22:30 is stored as 22 * 60 + 30 = 1350, the form TimePreferenceClickListener splits back.
    long time = hour * 60 + minute;
    PreferenceManager.getDefaultSharedPreferences(this.owner.setting).edit().putLong(this.key,
        time).commit();
    this.owner.setting.setTimeText(this.item, time);
  }
}
