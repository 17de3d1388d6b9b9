package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class WebViewHomeAction implements a_2 {
    final WebViewActivity activity;

    WebViewHomeAction(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes WebViewActivity, which returns to the screen that opened it.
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
