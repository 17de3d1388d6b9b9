package com.caldanix.applockex.activities;

import com.caldanix.applockex.AppLockService;

final class UnlockRunnable implements Runnable {
    final LockScreenActivity activity;
    private final int animType;


    UnlockRunnable(LockScreenActivity activity, int animType)
    {
        this.activity = activity;
        this.animType = animType;
    }

    /**
     * Unlocks as the pro path does at once: applies the app's rotation and brightness, finishes,
     * then plays the screen animation animType unless it is 0. The lock time is stamped after
     * every run.
     */
    public final void run()
    {
        activity.applyRotationBrightnessLock(activity.rotationSetting, activity.brightnessSetting);
        activity.onUnlockSuccess();
        if(animType != 0)
            activity.overrideTransition(animType);
        AppLockService.markLockTime(System.currentTimeMillis());
    }
}
