/*
 * Emails the stored recovery code without blocking the UI thread. onPreExecute shows a sending
 * toast. doInBackground then builds the message from string resources and the recoverycode and
 * recoveryemail preferences, and sends it through MailSender. onPostExecute reports success or
 * failure with a toast.
 */
package com.caldanix.applockex.activities;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caldanix.applockex.MailSender;
import com.caldanix.applockex.R;

final class RecoveryEmailTask extends AsyncTask {
    final LockScreenActivity activity;
    private final SharedPreferences preferences;


    RecoveryEmailTask(LockScreenActivity activity, SharedPreferences preferences)
    {
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * Reduces every outcome to a Boolean: true only when send returns normally, and false for any
     * exception thrown while building or sending the mail.
     */
    private Boolean sendRecoveryEmail()
    {
        try
        {
            MailSender mailsender = new MailSender();
            String subject = activity.getString(R.string.applock_passcode_recovery);
            String code = preferences.getString("recoverycode", "");
            String body = activity.getString(R.string.recovery_instructions) + code + "\n\n This verifcation code is only valid for 2 hours.";
            // The same recoveryemail preference serves as both the sender and the recipient
            // address.
            String sender = preferences.getString("recoveryemail", "");
            String recipient = preferences.getString("recoveryemail", "");
            mailsender.send(subject, body, sender, recipient);
        }
        catch(Exception exception)
        {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
    }

    /**
     * Runs on a worker thread. The Boolean comes back as Object because the class extends the raw
     * AsyncTask type.
     */
    protected final Object doInBackground(Object params[])
    {
        return sendRecoveryEmail();
    }

    /**
     * Runs on the UI thread, where toasts may be shown. The success toast names the address read
     * again from preferences.
     */
    protected final void onPostExecute(Object obj)
    {
        Boolean sent = (Boolean)obj;
        super.onPostExecute(sent);
        if(sent.booleanValue())
        {
            String email = preferences.getString("recoveryemail", "");
            Toast.makeText(activity, "Done. Check " + email + " for verification code...", Toast.LENGTH_LONG).show();
            return;
        } else
        {
            Toast.makeText(activity, R.string.failed_to_email_passcode_recovery_code_contact_developer_, Toast.LENGTH_LONG).show();
            return;
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        Toast.makeText(activity, R.string.emailing_recovery_code_, Toast.LENGTH_LONG).show();
    }
}
