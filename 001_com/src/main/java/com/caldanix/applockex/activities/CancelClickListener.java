package com.caldanix.applockex.activities;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final LockPatternActivity activity;


    CancelClickListener(LockPatternActivity lockpatternactivity)
    {
        activity = lockpatternactivity;
    }

    public final void onClick(View view)
    {
        // 0 is Activity.RESULT_CANCELED, so the caller sees this step as cancelled.
        activity.setResult(0);
        activity.finish();
    }
}
