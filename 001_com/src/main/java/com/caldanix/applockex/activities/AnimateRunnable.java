/*
 * Starts two animations together when run: the pass pad slides right while the pad is pushed up.
 */
package com.caldanix.applockex.activities;

final class AnimateRunnable implements Runnable {
    final LockPinActivity activity;


    AnimateRunnable(LockPinActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.passPad.startAnimation(activity.slideRightAnimation);
        activity.pad.startAnimation(activity.pushUpAnimation);
    }
}
