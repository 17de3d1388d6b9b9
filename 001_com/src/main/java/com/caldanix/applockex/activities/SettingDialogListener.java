/*
 * Dialog index 0 opens the recovery email editor and index 1 the challenge editor; any other index
 * does nothing.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;

final class SettingDialogListener implements DialogInterface.OnClickListener {
  private final Setting setting;

  SettingDialogListener(Setting setting) {
    this.setting = setting;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (which == 0) {
      setting.openRecoveryEmailEditor();
    } else if (which == 1) {
      setting.openChallengeEditor();
    }
  }
}
