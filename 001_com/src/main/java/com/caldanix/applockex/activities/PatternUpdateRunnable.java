package com.caldanix.applockex.activities;

import com.caldanix.applockex.AppLockService;

final class PatternUpdateRunnable implements Runnable {
    final LockPatternActivity activity;
    private final int messageId;


    PatternUpdateRunnable(LockPatternActivity lockpatternactivity, int i)
    {
        activity = lockpatternactivity;
        messageId = i;
    }

    /**
     * Unlocks as the pro path does at once: applies the app's rotation and brightness, finishes,
     * then plays the screen animation messageId unless it is 0. The lock time is stamped after
     * every run.
     */
    public final void run()
    {
        activity.applyRotationBrightnessLock(activity.unusedIntTwo, activity.unusedInt);
        activity.onUnlockSuccess();
        if(messageId != 0)
            activity.overrideTransition(messageId);
        AppLockService.markLockTime(System.currentTimeMillis());
    }
}
