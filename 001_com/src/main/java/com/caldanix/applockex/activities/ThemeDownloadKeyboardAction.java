package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class ThemeDownloadKeyboardAction implements a_2 {
    final ThemeDownload activity;

    ThemeDownloadKeyboardAction(ThemeDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Dialog id 3 must match a case in ThemeDownload's onCreateDialog.
        activity.showDialog(3);
    }

    @Override
    public final int b() {
        return R.drawable.ic_title_keyboard;
    }
}
