/*
 * Opens the pattern screen's dialog with id 1 on click; the activity's onCreateDialog decides what
 * that dialog holds.
 */
package com.caldanix.applockex.activities;

import android.view.View;

final class HelpDialogClickListener implements android.view.View.OnClickListener {
    final LockPatternActivity activity;


    HelpDialogClickListener(LockPatternActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.showDialog(1);
    }
}
