package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class CustomizationHelpActionListener implements a_2 {
  private final Customization customization;

  CustomizationHelpActionListener(Customization customization) {
    this.customization = customization;
  }

  @Override
  public final void a() {
    customization.showDialog(1);
  }

  @Override
  public final int b() {
    return R.drawable.ic_title_color;
  }
}
