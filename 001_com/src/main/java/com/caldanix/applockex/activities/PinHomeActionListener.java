/*
 * Action bar item for the PIN screen that closes it with finish() and uses the home title icon.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class PinHomeActionListener implements Action {
  private final PinPreference preference;

  PinHomeActionListener(PinPreference preference) {
    this.preference = preference;
  }

  @Override
  public final void performAction() {
    preference.finish();
  }

  @Override
  public final int getDrawable() {
    return R.drawable.ic_title_home;
  }
}
