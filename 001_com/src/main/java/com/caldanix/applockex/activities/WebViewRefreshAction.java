package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.a_2;

final class WebViewRefreshAction implements a_2 {
    final WebViewActivity activity;

    WebViewRefreshAction(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Reloads whatever page the WebView shows now, not the one it first opened.
        activity.webView.reload();
    }

    @Override
    public final int b() {
        return R.drawable.ic_title_refresh;
    }
}
