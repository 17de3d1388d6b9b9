/*
 * Action bar item for the restore screen that closes it and uses the home title icon.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class RestoreHomeActionListener implements Action {
  private final RestoreActivity activity;

  RestoreHomeActionListener(RestoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void performAction() {
    activity.finish();
  }

  @Override
  public final int getDrawable() {
    return R.drawable.ic_title_home;
  }
}
