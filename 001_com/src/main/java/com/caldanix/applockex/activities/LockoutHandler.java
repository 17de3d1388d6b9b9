package com.caldanix.applockex.activities;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.caldanix.applockex.R;

final class LockoutHandler extends Handler {
    final LockScreenActivity activity;


    LockoutHandler(LockScreenActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs once a second while a lockout is active. l is what remains of the two minutes since
     * failedLockTime; e.g. 90,000 ms after 30 s.
     */
    public final void handleMessage(Message message)
    {
        long l = 120000L - (System.currentTimeMillis() - activity.failedLockTime);
        // A remaining time beyond the lockout period means the clock moved back; restart the lockout
        if(l > 180000L)
        {
            // l exceeds 180,000 only when failedLockTime lies more than a minute ahead
            // of the clock. Setting it to now starts the two minutes over.
            activity.failedLockTime = System.currentTimeMillis();
            l = 120000L;
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("failed_attempt_lock_time", activity.failedLockTime).commit();
        }
        if(l > 0L)
        {
            activity.lcdText.setText(R.string.wait_);
            activity.lcdView.getBackground().setColorFilter(0xffff0000, PorterDuff.Mode.MULTIPLY);
            activity.hintView.setTextColor(activity.errorColor);
            activity.hintView.setText("Too many failed attempts, wait " + l / 1000L + " seconds to try again.");
            sendEmptyMessageDelayed(0, 1000L);
            return;
        } else
        {
            LockScreenActivity.refreshLcdLabel(activity);
            activity.lcdView.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
            activity.hintView.setTextColor(activity.hintColor);
            activity.hintView.setText(activity.getDefaultHint());
            return;
        }
    }
}
