/*
 * Reacts to pattern-view events on the lock pattern screen and routes them by the activity's mode.
 * A start or a clear sets the view back to the Correct display. In create mode these events also
 * keep the confirm button disabled and update the hint. A finished pattern goes to recordPattern
 * in create mode, or is converted to a string and passed to verifyPattern in compare mode.
 */
package com.caldanix.applockex.activities;

import com.caldanix.applockex.R;
import com.caldanix.applockex.ui.lockpattern.DisplayMode;
import com.caldanix.applockex.ui.lockpattern.PatternHashUtil;
import com.caldanix.applockex.ui.lockpattern.PatternListener;

import java.util.List;

final class LockPatternListener implements PatternListener {
    final LockPatternActivity activity;


    LockPatternListener(LockPatternActivity activity)
    {
        this.activity = activity;
    }

    /**
     * In create mode the confirm button stays disabled while drawing. A "continue" label means a
     * first pattern was already accepted, and resetFirstPattern is called before the new attempt.
     */
    public final void onPatternStart()
    {
        activity.lockPatternView.setDisplayMode(DisplayMode.Correct);
        if(activity.mode == PatternMode.CreatePattern)
        {
            activity.hintView.setText(R.string.alp_msg_release_finger_when_done);
            activity.confirmButton.setEnabled(false);
            if(activity.getString(R.string.alp_cmd_continue).equals(activity.confirmButton.getText()))
                LockPatternActivity.resetFirstPattern(activity);
        }
    }

    public final void onPatternCleared()
    {
        activity.lockPatternView.setDisplayMode(DisplayMode.Correct);
        // There are cases for the two modes only. In compare mode only the hint changes, and the
        // confirm button is left alone.
        switch(activity.mode)
        {
        case CreatePattern:
            activity.confirmButton.setEnabled(false);
            // A continue label means a first pattern is held, so clearing drops it and asks for a
            // fresh pattern. With any other label, the hint asks for a redraw to confirm.
            if(activity.getString(R.string.alp_cmd_continue).equals(activity.confirmButton.getText()))
            {
                LockPatternActivity.resetFirstPattern(activity);
                activity.hintView.setText(R.string.alp_msg_draw_an_unlock_pattern);
            } else
            {
                activity.hintView.setText(R.string.alp_msg_redraw_pattern_to_confirm);
            }
            break;

        case ComparePattern:
            activity.hintView.setText(R.string.alp_msg_draw_pattern_to_unlock);
            break;
        }
    }

    public final void onPatternDetected(List list)
    {
        switch(activity.mode)
        {
        case CreatePattern: 
            // The raw point list is passed on unchanged; only the compare path converts it with
            // PatternHashUtil.
            LockPatternActivity.recordPattern(activity, list);
            return;

        case ComparePattern: 
            LockPatternActivity.verifyPattern(activity, PatternHashUtil.patternToString(list));
            break;
        }
    }
}
