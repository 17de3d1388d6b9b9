package com.caldanix.applockex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reloads the theme list when a package is added or removed, so install states stay current. */
final class PackageChangeReceiver extends BroadcastReceiver {
    private final ThemeDownload activity;

    PackageChangeReceiver(ThemeDownload activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadThemes();
    }
}
