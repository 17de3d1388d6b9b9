/*
 * Action bar button on ThemeDownload drawn with the keyboard icon. A tap shows managed dialog 3 on
 * that activity, and the action keeps no state of its own.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class ThemeDownloadKeyboardAction implements Action {
    final ThemeDownload activity;

    ThemeDownloadKeyboardAction(ThemeDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void performAction() {
        activity.showDialog(3);
    }

    @Override
    public final int getDrawable() {
        return R.drawable.ic_title_keyboard;
    }
}
