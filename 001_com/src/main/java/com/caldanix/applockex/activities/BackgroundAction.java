/*
 * Action bar button on Customization that shows the activity's managed dialog with id 2 and draws
 * the title background icon.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class BackgroundAction implements Action {
    final Customization customization;

    BackgroundAction(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void performAction() {
        customization.showDialog(2);
    }

    @Override
    public final int getDrawable() {
        return R.drawable.ic_title_bg;
    }
}
