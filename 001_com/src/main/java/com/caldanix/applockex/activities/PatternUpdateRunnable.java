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
     * messageId 0 means no message to show. Both branches refresh the views with the slide
     * animations, and the lock time is stamped with the current time after every run.
     */
    public final void run()
    {
        if(messageId == 0)
        {
            activity.setAnimations(activity.slideInAnimation, activity.slideOutAnimation);
            activity.updateViews();
        } else
        {
            activity.setAnimations(activity.slideInAnimation, activity.slideOutAnimation);
            activity.updateViews();
            activity.showMessage(messageId);
        }
        AppLockService.markLockTime(System.currentTimeMillis());
    }
}
