/*
 * Handles the four items of the passcode recovery menu, chosen by index: show the hint, ask the
 * challenge question, email a recovery code, or open dialog 5. Each branch either shows a toast or
 * asks the LockScreenActivity to show one of its numbered dialogs. Any other index does nothing.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.caldanix.applockex.R;

import java.security.SecureRandom;

final class RecoveryOptionsListener implements DialogInterface.OnClickListener {
    final LockScreenActivity activity;
    private final SharedPreferences preferences;


    RecoveryOptionsListener(LockScreenActivity activity, SharedPreferences preferences)
    {
        this.activity = activity;
        this.preferences = preferences;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        if(which == 0)
            Toast.makeText(activity, activity.hint, Toast.LENGTH_LONG).show();
        else
        if(which == 1)
        {
            // Item 1 needs a stored challenge. Without one a toast explains; with one, dialog 2
            // asks the question.
            String challenge = preferences.getString("challenge", null);
            if(challenge == null)
            {
                Toast.makeText(activity, R.string.no_challenge_question_answer_was_set_, Toast.LENGTH_LONG).show();
            } else
            {
                activity.showDialog(2);
                return;
            }
        } else
        if(which == 2)
        {
            // Item 2 needs a non-empty recovery email before any code is created.
            if(TextUtils.isEmpty(preferences.getString("recoveryemail", "")))
            {
                Toast.makeText(activity, R.string.no_recovery_email_was_set_, Toast.LENGTH_LONG).show();
            } else
            {
                String code = preferences.getString("recoverycode", "");
                // A new code is generated when none exists or the previous one is older than 2 hours
                if(TextUtils.isEmpty(code) || System.currentTimeMillis() - preferences.getLong("recoverytime", 0L) > 2 * 60 * 60 * 1000L)
                {
                    android.content.SharedPreferences.Editor editor = preferences.edit();
                    SecureRandom random = new SecureRandom();
                    // nextInt(10000) yields 0 to 9999, so the code is always five digits from
                    // 10000 to 19999; a draw of 4821 gives 14821.
                    String newCode = String.valueOf(10000 + random.nextInt(10000));
                    editor.putString("recoverycode", newCode);
                    // The creation time is saved with the code so the two-hour test can expire it.
                    // A missing time reads as 0, so the stored code then counts as expired.
                    editor.putLong("recoverytime", System.currentTimeMillis());
                    editor.commit();
                    // Dialog 4 follows a newly created code, and dialog 3 follows a code that is
                    // still under two hours old.
                    activity.showDialog(4);
                    return;
                } else
                {
                    activity.showDialog(3);
                    return;
                }
            }
        } else
        if(which == 3)
            activity.showDialog(5);
    }
}
