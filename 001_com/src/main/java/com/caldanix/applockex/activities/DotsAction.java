package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class DotsAction implements Action {
    final Customization customization;

    DotsAction(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void performAction() {
        // Dialog id 4 must match a case in Customization's onCreateDialog.
        customization.showDialog(4);
    }

    @Override
    public final int getDrawable() {
        return R.drawable.ic_title_dots;
    }
}
