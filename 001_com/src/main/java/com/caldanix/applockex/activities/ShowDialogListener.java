/*
 * On any button, asks Setting to show its dialog with id 15394999.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;

final class ShowDialogListener implements DialogInterface.OnClickListener {
  private final Setting setting;

  ShowDialogListener(Setting setting) {
    this.setting = setting;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    setting.showDialog(15394999);
  }
}
