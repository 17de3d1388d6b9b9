/*
 * Refresh button for WebViewActivity: each tap reloads the activity's WebView in place, and the
 * drawable is the refresh icon.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar.Action;

final class WebViewRefreshAction implements Action {
    final WebViewActivity activity;

    WebViewRefreshAction(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void performAction() {
        activity.webView.reload();
    }

    @Override
    public final int getDrawable() {
        return R.drawable.ic_title_refresh;
    }
}
