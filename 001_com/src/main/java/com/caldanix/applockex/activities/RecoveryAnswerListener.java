/*
 * Checks a recovery answer typed into a dialog against the stored answer, and reveals the passcode
 * when the two match.
 */
package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanix.applockex.R;

final class RecoveryAnswerListener implements DialogInterface.OnClickListener {
    final LockScreenActivity activity;
    private final String answer;
    private final TextView answerView;


    RecoveryAnswerListener(LockScreenActivity activity, TextView answerView, String answer)
    {
        this.activity = activity;
        this.answerView = answerView;
        this.answer = answer;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // Both sides are trimmed and compared ignoring case, so " Blue " typed against a stored
        // "blue" counts as a match.
        if(answerView.getText().toString().trim().equalsIgnoreCase(answer.trim()))
        {
            activity.revealPasscode();
            // The field is emptied only after a match; a wrong answer shows a toast and leaves the
            // typed text in place.
            answerView.setText("");
            return;
        } else
        {
            Toast.makeText(activity, R.string.incorrect_answer, Toast.LENGTH_LONG).show();
            return;
        }
    }
}
