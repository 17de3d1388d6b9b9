/*
 * Long-click handler that returns true, consuming every long press so the view performs no default
 * long-click handling.
 */
package com.caldanix.applockex.activities;

import android.view.View;

final class WebViewLongClickListener implements View.OnLongClickListener {
    final WebViewActivity activity;

    WebViewLongClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
