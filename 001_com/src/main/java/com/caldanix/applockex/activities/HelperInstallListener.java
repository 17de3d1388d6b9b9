package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.widget.Toast;

final class HelperInstallListener implements DialogInterface.OnClickListener {
  private final Setting setting;

  HelperInstallListener(Setting setting) {
    this.setting = setting;
  }

  /**
   * Index 0 installs the helper from the market. Any other index tries the direct install, and a
   * failure there shows the exception message in a toast.
   */
  @Override
  public final void onClick(final DialogInterface dialog, int which) {
    if (which == 0) {
      setting.installHelperFromMarket();
    } else { // Try install it
      try {
        setting.installHelperApk();
      } catch (Exception e) {
        Toast.makeText(setting, "Unable to install helper: " + e.getMessage(), Toast.LENGTH_SHORT)
            .show();
      }
    }
  }
}
