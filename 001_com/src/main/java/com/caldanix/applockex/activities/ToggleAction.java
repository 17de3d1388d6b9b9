package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class ToggleAction implements a_2 {
    final Customization customization;

    ToggleAction(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void a() {
        // Each tap calls showOptionsDialog on the same Customization. The action itself keeps no
        // state.
        Customization.showOptionsDialog(customization);
    }

    @Override
    public final int b() {
        return R.drawable.ic_title_toggle;
    }
}
