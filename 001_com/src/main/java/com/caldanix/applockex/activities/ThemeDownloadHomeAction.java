/*
 * Home button for the ThemeDownload action bar. A tap finishes that activity, and the drawable is
 * the same home icon the other home actions use.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class ThemeDownloadHomeAction implements Action {
    final ThemeDownload activity;

    ThemeDownloadHomeAction(ThemeDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void performAction() {
        activity.finish();
    }

    @Override
    public final int getDrawable() {
        return R.drawable.ic_title_home;
    }
}
