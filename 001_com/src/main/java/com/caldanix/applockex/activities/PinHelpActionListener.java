/*
 * Action bar item for the PIN screen that shows the screen's dialog 1 and uses the help title
 * icon.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class PinHelpActionListener implements Action {
  private final PinPreference preference;

  PinHelpActionListener(PinPreference preference) {
    this.preference = preference;
  }

  @Override
  public final void performAction() {
    preference.showDialog(1);
  }

  @Override
  public final int getDrawable() {
    return R.drawable.ic_title_help;
  }
}
