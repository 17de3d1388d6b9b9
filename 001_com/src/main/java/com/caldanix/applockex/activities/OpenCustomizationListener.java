/*
 * Dialog button handler on ThemeDownload that opens the Customization activity, whatever button or
 * row was clicked, with ThemeDownload as the launching context.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenCustomizationListener implements DialogInterface.OnClickListener {
    final ThemeDownload activity;

    OpenCustomizationListener(ThemeDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, Customization.class));
    }
}
