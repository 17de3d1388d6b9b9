package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class ToggleAction implements Action {
    final Customization customization;

    ToggleAction(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void performAction() {
        // Each tap calls showOptionsDialog on the same Customization. The action itself keeps no
        // state.
        Customization.showOptionsDialog(customization);
    }

    @Override
    public final int getDrawable() {
        return R.drawable.ic_title_toggle;
    }
}
