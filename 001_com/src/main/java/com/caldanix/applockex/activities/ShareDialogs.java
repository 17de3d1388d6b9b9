/*
 * Creates a yes/no dialog offering to share the app, without showing it; the caller must call
 * show. Yes runs Setting.shareApp via ShareDialogListener, and no only dismisses.
 */
package com.caldanix.applockex.activities;

import android.app.AlertDialog;
import android.content.Context;

import com.caldanix.applockex.R;

public final class ShareDialogs {
    public static AlertDialog createShareDialog(Context context) {
        return new AlertDialog.Builder(context)
            .setTitle("Share Super AppLock?")
            .setMessage("Share Super AppLock with others using one of the many share methods.")
            .setPositiveButton(R.string.yes, new ShareDialogListener(context))
            .setNegativeButton(R.string.no, null)
            .create();
    }
}
