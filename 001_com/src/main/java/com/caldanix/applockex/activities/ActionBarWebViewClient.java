/*
 * Swaps the action bar title while a WebView page loads: it shows a loading string when a page
 * starts, then the activity's title field once the page finishes. The activity and the action bar
 * are fixed at construction.
 */
package com.caldanix.applockex.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldanix.applockex.R;
import com.markupartist.android.widget.ActionBar;

final class ActionBarWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    private final ActionBar actionBar;

    ActionBarWebViewClient(WebViewActivity activity, ActionBar actionBar) {
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // activity.title is read only when the page finishes, so a title set while the page was
        // loading is picked up.
        actionBar.setTitle(activity.title);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        actionBar.setTitle(R.string.loading_page_please_wait_);
    }
}
