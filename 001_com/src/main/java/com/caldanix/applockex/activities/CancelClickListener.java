/*
 * Cancels the pattern screen: a click sets RESULT_CANCELED and finishes the activity, so the
 * caller gets a cancelled result and this path writes no pattern.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final LockPatternActivity activity;


    CancelClickListener(LockPatternActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
