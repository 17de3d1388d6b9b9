/*
 * Applies the launcher-icon choice from a dialog checkbox when a button is clicked. The choice is
 * saved as "no_icon". The DashBoard component is disabled when the box is checked and enabled when
 * it is not, and a toast tells the user which.
 */
package com.caldanix.applockex.activities;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Toast;

import com.caldanix.applockex.R;

final class IconVisibilityListener implements DialogInterface.OnClickListener {
  private final CheckBox checkBox;
  final Setting setting;

  IconVisibilityListener(Setting setting, CheckBox checkBox) {
    this.setting = setting;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
    prefs.edit().putBoolean("no_icon", checkBox.isChecked()).commit();

    PackageManager packageManager = setting.getPackageManager();
    ComponentName name = new ComponentName(setting, DashBoard.class);
    // DONT_KILL_APP keeps the app's process running while the component state changes.
    packageManager.setComponentEnabledSetting(name,
        checkBox.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            : PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    // The message is the fixed prefix followed by one of two endings, picked by the same checkbox
    // state used above.
    Toast
        .makeText(
            setting,
            setting.getString(R.string.super_applock_icon_will_be_)
                + (checkBox.isChecked() ? setting
                    .getString(R.string.hidden_from_home_launcher_use_super_applock_launcher_widget_to_launch)
                    : setting.getString(R.string.visible_in_home_launcher)), Toast.LENGTH_LONG)
        .show();
  }
}
