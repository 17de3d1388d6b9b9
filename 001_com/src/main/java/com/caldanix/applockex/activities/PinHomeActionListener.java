package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class PinHomeActionListener implements a_2 {
  private final PinPreference preference;

  PinHomeActionListener(PinPreference preference) {
    this.preference = preference;
  }

  @Override
  public final void a() {
    preference.finish();
  }

  @Override
  public final int b() {
    return R.drawable.ic_title_home;
  }
}
