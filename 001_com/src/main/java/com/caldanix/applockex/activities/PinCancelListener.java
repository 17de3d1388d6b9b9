/*
 * Cancel button for the PIN screen: returns RESULT_CANCELED to the caller and closes.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.view.View;

final class PinCancelListener implements View.OnClickListener {

  private final PinPreference preference;

  PinCancelListener(PinPreference preference) {
    this.preference = preference;
  }

  @Override
  public final void onClick(View v) {
    // The result is set before finish() so it reaches the caller's onActivityResult.
    preference.setResult(Activity.RESULT_CANCELED);
    preference.finish();
  }
}
