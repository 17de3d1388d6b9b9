/*
 * Opens a time picker for a time preference stored as minutes after midnight. The stored value is
 * split into hour and minute for the picker. TimePreferenceSetListener writes the picked time back
 * under the same key and updates the clicked row.
 */
package com.caldanix.applockex.activities;

import android.app.TimePickerDialog;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

final class TimePreferenceClickListener implements View.OnClickListener {
  private final String key;
  private final long defaultValue;
  final Setting setting;

  TimePreferenceClickListener(Setting setting, String key, long defaultValue) {
    this.setting = setting;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final void onClick(final View item) {
    try {
      long time = PreferenceManager.getDefaultSharedPreferences(setting).getLong(key, defaultValue);
      // 615 gives hour 10 and minute 15. 1500 gives hour 25, which is reset to 0 here.
      int hour = (int) (time / 60);
      if (hour >= 24 || hour <= 0) {
        hour = 0;
      }

      int minute = (int) (time % 60);
      // A negative stored value gives a negative remainder, which is reset to 0 here.
      if (minute >= 60 || minute <= 0) {
        minute = 0;
      }

      new TimePickerDialog(setting, new TimePreferenceSetListener(this, key, item), hour, minute,
          DateFormat.is24HourFormat(setting)).show();
    } catch (Exception e) {
      Toast
          .makeText(
              setting,
              "Unknown error, please download an app named '"
                  + "Log collector"
                  + "' and send some logs to the developer after you see this message.",
              Toast.LENGTH_LONG).show();
    }
  }
}
