package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class ThemeDownloadRefreshAction implements a_2 {
    final ThemeDownload activity;

    ThemeDownloadRefreshAction(ThemeDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Calls loadThemes() again on every tap. This action keeps no state of its own.
        activity.loadThemes();
    }

    @Override
    public final int b() {
        return R.drawable.ic_title_refresh;
    }
}
