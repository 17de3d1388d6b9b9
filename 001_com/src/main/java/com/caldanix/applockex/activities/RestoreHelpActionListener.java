/*
 * Action bar item for the restore screen that shows its dialog 1 and uses the help title icon.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class RestoreHelpActionListener implements Action {
  private final RestoreActivity activity;

  RestoreHelpActionListener(RestoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void performAction() {
    activity.showDialog(1);
  }

  @Override
  public final int getDrawable() {
    return R.drawable.ic_title_help;
  }
}
