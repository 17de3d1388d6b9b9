/*
 * Applies the passcode mask change to the PIN screen at once and saves it as "mask_passcode".
 */
package com.caldanix.applockex.activities;

import android.widget.CompoundButton;

final class MaskPasscodeListener implements CompoundButton.OnCheckedChangeListener {
  private final PinPreference preference;

  MaskPasscodeListener(PinPreference preference) {
    this.preference = preference;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    preference.setMaskEnabled(isChecked);
    preference.prefs.edit().putBoolean("mask_passcode", isChecked).commit();
  }
}
