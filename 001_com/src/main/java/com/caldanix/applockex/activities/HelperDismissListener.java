package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

/**
 * Saves the dialog checkbox's state as "nohelper" when the dialog goes away. This fires on every
 * dismissal, whether by a button, back or touching outside.
 */
final class HelperDismissListener implements DialogInterface.OnDismissListener {
  private final CheckBox checkBox;
  final Setting setting;

  HelperDismissListener(Setting setting, CheckBox checkBox) {
    this.setting = setting;
    this.checkBox = checkBox;
  }

  public final void onDismiss(DialogInterface dialog) {
    PreferenceManager.getDefaultSharedPreferences(setting).edit()
        .putBoolean("nohelper", checkBox.isChecked()).commit();
  }
}
