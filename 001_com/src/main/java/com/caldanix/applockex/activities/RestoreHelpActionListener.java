package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class RestoreHelpActionListener implements a_2 {
  private final RestoreActivity activity;

  RestoreHelpActionListener(RestoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    activity.showDialog(1);
  }

  @Override
  public final int b() {
    return R.drawable.ic_title_help;
  }
}
