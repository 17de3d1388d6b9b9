package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class CustomizationHomeAction implements a_2 {
    final Customization customization;

    CustomizationHomeAction(Customization customization) {
        this.customization = customization;
    }

    @Override
    public final void a() {
        // Finishes Customization, which returns to the screen that opened it.
        customization.finish();
    }

    @Override
    public final int b() {
        return R.drawable.ic_title_home;
    }
}
