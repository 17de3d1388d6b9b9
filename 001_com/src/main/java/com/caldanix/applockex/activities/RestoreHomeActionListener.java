package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class RestoreHomeActionListener implements a_2 {
  private final RestoreActivity activity;

  RestoreHomeActionListener(RestoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    activity.finish();
  }

  @Override
  public final int b() {
    return R.drawable.ic_title_home;
  }
}
