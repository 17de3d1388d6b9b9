/*
 * Home button for WebViewActivity's action bar. A tap finishes that activity, and getDrawable
 * supplies the same home icon resource.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class WebViewHomeAction implements Action {
    final WebViewActivity activity;

    WebViewHomeAction(WebViewActivity activity) {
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
