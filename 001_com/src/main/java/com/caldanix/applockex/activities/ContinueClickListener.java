/*
 * Drives the confirm button of the pattern screen. It moves from an accepted first pattern to the
 * confirm step, and from there to a finished activity with RESULT_OK.
 */
package com.caldanix.applockex.activities;

import android.app.Activity;
import android.view.View;

import com.caldanix.applockex.R;

final class ContinueClickListener implements android.view.View.OnClickListener {
    final LockPatternActivity activity;


    ContinueClickListener(LockPatternActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The button works in two stages. With the "continue" label it starts the confirm step;
     * otherwise it finishes with RESULT_OK.
     */
    public final void onClick(View view)
    {
        // The stage is read from the button's label text, so the label resources and this check
        // must stay in step.
        if(activity.getString(R.string.alp_cmd_continue).equals(activity.confirmButton.getText()))
        {
            activity.lockPatternView.clearPattern();
            activity.hintView.setText(R.string.alp_msg_redraw_pattern_to_confirm);
            activity.confirmButton.setText(R.string.alp_cmd_confirm);
            activity.confirmButton.setEnabled(false);
        } else
        {
            // The stored pattern is replaced only when firstAttempt is set. commit writes
            // synchronously, so the value is stored before the result is set and the activity
            // finishes.
            if(activity.firstAttempt)
            {
                android.content.SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString("pattern_sha1", activity.firstPattern);
                editor.commit();
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
