/*
 * Animation listener that acts only when the animation ends, hiding LockPinActivity's passPad.
 */
package com.caldanix.applockex.activities;

import android.view.View;
import android.view.animation.Animation;

/** Hides the PIN boxes once they have slid out to the left. */
final class SlideLeftAnimationListener implements Animation.AnimationListener {
    private final LockPinActivity activity;

    SlideLeftAnimationListener(LockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the pad's layout space, so the surrounding views do not shift when it
        // disappears.
        activity.passPad.setVisibility(View.INVISIBLE);
    }
}
