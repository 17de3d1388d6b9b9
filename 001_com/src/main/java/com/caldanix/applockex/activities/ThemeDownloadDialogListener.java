/*
 * Dialog button handler that chains to ThemeDownload's managed dialog 2, so confirming one dialog
 * opens the next, whichever button fired.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;

final class ThemeDownloadDialogListener implements DialogInterface.OnClickListener {

    final ThemeDownload activity;

    ThemeDownloadDialogListener(ThemeDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showDialog(2);
    }
}
