package com.caldanix.applockex.activities;

import android.content.DialogInterface;

final class LockScreenUnlockListener implements DialogInterface.OnClickListener {
    final LockScreenActivity activity;


    LockScreenUnlockListener(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Every button of the dialog calls requestRecoveryEmail; the button index is ignored.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        LockScreenActivity.requestRecoveryEmail(activity);
    }
}
