package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class PinHelpActionListener implements a_2 {
  private final PinPreference preference;

  PinHelpActionListener(PinPreference preference) {
    this.preference = preference;
  }

  @Override
  public final void a() {
    preference.showDialog(1);
  }

  @Override
  public final int b() {
    return R.drawable.ic_title_help;
  }
}
