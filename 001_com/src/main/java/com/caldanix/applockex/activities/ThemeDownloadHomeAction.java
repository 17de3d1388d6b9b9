package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class ThemeDownloadHomeAction implements a_2 {
    final ThemeDownload activity;

    ThemeDownloadHomeAction(ThemeDownload activity) {
        this.activity = activity;
    }

    /**
     * Finishes ThemeDownload, which returns to the screen below it on the back stack.
     */
    @Override
    public final void a() {
        activity.finish();
    }

    @Override
    public final int b() {
        return R.drawable.ic_title_home;
    }
}
