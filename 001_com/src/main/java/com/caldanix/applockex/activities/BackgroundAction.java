package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class BackgroundAction implements a_2 {
    final Customization customization;

    BackgroundAction(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void a() {
        // Dialog id 2 must match a case in Customization's onCreateDialog.
        customization.showDialog(2);
    }

    @Override
    public final int b() {
        return R.drawable.ic_title_bg;
    }
}
