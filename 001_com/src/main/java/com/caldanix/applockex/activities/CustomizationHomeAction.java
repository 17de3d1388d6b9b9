/*
 * Home button in the Customization action bar: a tap finishes the activity, returning to the
 * activity below it in the task. It draws the home icon.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class CustomizationHomeAction implements Action {
    final Customization customization;

    CustomizationHomeAction(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void performAction() {
        customization.finish();
    }

    @Override
    public final int getDrawable() {
        return R.drawable.ic_title_home;
    }
}
