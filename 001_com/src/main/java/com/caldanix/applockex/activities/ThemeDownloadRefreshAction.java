/*
 * Refresh button in the ThemeDownload action bar: each tap calls loadThemes on the activity to
 * fetch the theme list again. Its drawable is the refresh icon.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class ThemeDownloadRefreshAction implements Action {
    final ThemeDownload activity;

    ThemeDownloadRefreshAction(ThemeDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void performAction() {
        activity.loadThemes();
    }

    @Override
    public final int getDrawable() {
        return R.drawable.ic_title_refresh;
    }
}
