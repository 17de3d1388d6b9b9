/*
 * Opens a store details page for one of two package ids, chosen by the clicked row.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketLaunchListener implements DialogInterface.OnClickListener {
    final ThemeDownload activity;

    MarketLaunchListener(ThemeDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Row 0 picks the first id and every other value picks the second.
        final String pname = which == 0 ? "com.caldanix.superkeyboard.free"
                : "com.caldanix.superkeyboard.pro";
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname));
        // The flags start the viewer in a new task, clearing activities above it and resetting
        // that task if it is already running.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        activity.startActivity(intent);
    }
}
