/*
 * Yes-button handler for the share dialog: it calls Setting.shareApp with the context captured at
 * construction, whatever button index arrives.
 */
package com.caldanix.applockex.activities;

import android.content.Context;
import android.content.DialogInterface;

final class ShareDialogListener implements DialogInterface.OnClickListener {

    private final Context context;

    ShareDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Setting.shareApp(this.context);
    }
}
