package com.caldanix.applockex.activities;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanix.applockex.R;

final class RecoveryQuestionListener implements DialogInterface.OnClickListener {
    final LockScreenActivity activity;
    private final String answer;
    private final TextView answerView;


    RecoveryQuestionListener(LockScreenActivity activity, TextView answerView, String answer)
    {
        this.activity = activity;
        this.answerView = answerView;
        this.answer = answer;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // The typed text and the stored answer are trimmed and compared case-insensitively. On a
        // match the passcode is revealed and the field emptied.
        if(answerView.getText().toString().trim().equalsIgnoreCase(answer.trim()))
        {
            activity.revealPasscode();
            answerView.setText("");
            return;
        } else
        {
            Toast.makeText(activity, R.string.incorrect_answer, Toast.LENGTH_LONG).show();
            return;
        }
    }
}
