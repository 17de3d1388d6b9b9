/*
 * Action bar item with the color icon; performing it opens Customization's managed dialog with id
 * 1.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class ColorAction implements Action {
  private final Customization customization;

  ColorAction(Customization customization) {
    this.customization = customization;
  }

  @Override
  public final void performAction() {
    customization.showDialog(1);
  }

  @Override
  public final int getDrawable() {
    return R.drawable.ic_title_color;
  }
}
